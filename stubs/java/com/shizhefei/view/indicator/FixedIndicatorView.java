// Stand-in for ViewPagerIndicator's FixedIndicatorView (not served here): the adapter's tabs in one
// row sharing the width, a click selects a tab, the scroll bar is drawn under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Tabs take equal shares of the width, or their own widths when splitWidth is false; the library's
 * FixedIndicatorView picks this through a split method setting instead.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter adapter;
    private OnTransitionListener transitionListener;
    private ScrollBar scrollBar;
    private OnIndicatorItemClickListener itemClickListener;
    private OnItemSelectedListener selectListener;
    private final Runnable rebuild = this::rebuildTabs;
    private int selected;
    private int scrollPosition;
    private float scrollOffset;
    /** false when the tabs keep their own widths (RecyclerIndicatorView's strip). */
    boolean splitWidth = true;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterObserver(rebuild);
        this.adapter = adapter;
        removeAllViews();
        if (adapter != null) adapter.registerObserver(rebuild);
        rebuildTabs();
    }

    private void rebuildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getView(i, old, this);
            if (tab != old) {
                if (old != null) removeViewAt(i);
                LayoutParams lp = splitWidth ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                        : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(tab, i, lp);
            }
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
        }
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        if (selected >= count) selected = Math.max(0, count - 1);
        scrollPosition = selected;
        scrollOffset = 0;
        applyTransitions();
    }

    private void onTabClick(View tab, int position) {
        if (itemClickListener != null && itemClickListener.onItemClick(tab, position)) return;
        setCurrentItem(position, true);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        applyTransitions();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= getChildCount()) return;
        int pre = selected;
        selected = item;
        scrollPosition = item;
        scrollOffset = 0;
        applyTransitions();
        if (item != pre && selectListener != null) selectListener.onItemSelected(getChildAt(item), item, pre);
    }

    @Override
    public int getCurrentItem() {
        return selected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (transitionListener != null && position < getChildCount()) {
            transitionListener.onTransition(getChildAt(position), position, 1 - positionOffset);
            if (position + 1 < getChildCount()) {
                transitionListener.onTransition(getChildAt(position + 1), position + 1, positionOffset);
            }
        }
        invalidate();
    }

    private void applyTransitions() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selected);
            if (transitionListener != null) transitionListener.onTransition(getChildAt(i), i, i == selected ? 1 : 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition >= getChildCount()) return;
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft(), width = tab.getWidth();
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            width += (next.getWidth() - width) * scrollOffset;
        }
        int barWidth = scrollBar.getWidth((int) width);
        int barHeight = scrollBar.getHeight(getHeight());
        View bar = scrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, barWidth, barHeight);
        canvas.save();
        canvas.translate(left + (width - barWidth) / 2, getHeight() - barHeight);
        bar.draw(canvas);
        canvas.restore();
    }
}
