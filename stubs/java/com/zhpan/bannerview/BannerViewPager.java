// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview, not served here): pages from a
// BaseBannerAdapter in an androidx ViewPager2, an indicator drawn over the bottom edge, optional
// auto play, rounded corners and a page click listener.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.utils.BannerUtils;

import java.util.Collections;
import java.util.List;

public class BannerViewPager<T, VH> extends RelativeLayout {

    /** Called with the index of the page that was tapped. */
    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    // indicator styles, slide modes and gravities (the library's constant values)
    private static final int STYLE_CIRCLE = 0, STYLE_DASH = 2;
    private static final int MODE_SMOOTH = 2;
    private static final int GRAVITY_START = 2, GRAVITY_END = 4;

    private final ViewPager2 viewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BaseBannerAdapter<T, ?> adapter;
    private OnPageClickListener pageClickListener;
    private int sliderGap = BannerUtils.dp2px(6);
    private int normalWidth = BannerUtils.dp2px(8);
    private int checkedWidth = BannerUtils.dp2px(8);
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = Color.WHITE;
    private int indicatorStyle = STYLE_CIRCLE;
    private int slideMode;
    private int indicatorGravity;
    private boolean autoPlay;
    private static final int INTERVAL = 3000;
    private int current;
    private float pageOffset;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = getData().size();
            if (autoPlay && count > 1) {
                // The modulo jumps from the last page back to the first with a visible backward
                // scroll, whereas the library's default looping keeps moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current = position;
                pageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                current = position;
                pageOffset = 0;
                invalidate();
            }
        });
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        sliderGap = gap;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, ?> adapter) {
        this.adapter = adapter;
        adapter.setPageClickListener(pageClickListener);
        viewPager.setAdapter(adapter);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        indicatorStyle = style;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
        slideMode = mode;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        invalidate();
        return this;
    }

    /** 0 shows one whole page; any other style lets the neighbouring pages show at the sides. */
    public BannerViewPager<T, VH> setPageStyle(int style) {
        // Every non-zero style gets the same 20 dp side reveal here, without the page scaling or
        // overlap that some of the library's multi-page styles add.
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        int reveal = style == 0 ? 0 : BannerUtils.dp2px(20);
        pages.setPadding(reveal, 0, reveal, 0);
        pages.setClipToPadding(style == 0);
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        removeCallbacks(autoPlayTask);
        if (autoPlay) postDelayed(autoPlayTask, INTERVAL);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.setPageClickListener(listener);
        return this;
    }

    /** Shows the pages of the data, from the first; setAdapter must come first. */
    public void create(List<? extends T> data) {
        if (adapter == null) throw new IllegalStateException("setAdapter must be called before create");
        adapter.setData(data);
        viewPager.setCurrentItem(0, false);
        current = 0;
        setAutoPlay(autoPlay);
        invalidate();
    }

    /** Replaces the pages with the data. */
    public void refreshData(List<? extends T> data) {
        if (adapter == null) throw new IllegalStateException("setAdapter must be called before refreshData");
        adapter.setData(data);
        if (current >= adapter.getItemCount()) {
            current = 0;
            viewPager.setCurrentItem(0, false);
        }
        invalidate();
    }

    public List<T> getData() {
        return adapter == null ? Collections.emptyList() : adapter.getData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoPlay(autoPlay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getData().size();
        if (count < 2) return;
        int slot = Math.max(normalWidth, checkedWidth);
        int height = indicatorStyle == STYLE_CIRCLE ? slot : Math.max(1, normalWidth / 2);
        int total = count * slot + (count - 1) * sliderGap;
        int margin = BannerUtils.dp2px(10);
        float left = indicatorGravity == GRAVITY_START ? margin
                : indicatorGravity == GRAVITY_END ? getWidth() - margin - total : (getWidth() - total) / 2f;
        float centerY = getHeight() - margin - height / 2f;
        for (int i = 0; i < count; i++) {
            drawSlider(canvas, left + i * (slot + sliderGap) + slot / 2f, centerY, normalWidth, height, normalColor);
        }
        // Only the smooth mode follows the scroll offset; the library's other slide modes, such as
        // worm or scale, are drawn here like the normal mode.
        float at = current + (slideMode == MODE_SMOOTH ? pageOffset : 0);
        drawSlider(canvas, left + at * (slot + sliderGap) + slot / 2f, centerY, checkedWidth, height, checkedColor);
    }

    private void drawSlider(Canvas canvas, float cx, float cy, int width, int height, int color) {
        paint.setColor(color);
        if (indicatorStyle == STYLE_CIRCLE) {
            canvas.drawCircle(cx, cy, width / 2f, paint);
        } else if (indicatorStyle == STYLE_DASH) {
            canvas.drawRect(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f, paint);
        } else {
            canvas.drawRoundRect(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f,
                    height / 2f, height / 2f, paint);
        }
    }
}
