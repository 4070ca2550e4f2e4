// Stand-in for NiceRatingBar (com.kaelli.niceratingbar, not served here): a row of stars filled
// up to the rating, in half steps. Layout attributes are read by name when the app declares them:
// nrb_starTotal (integer), nrb_rating (float), nrb_starImagePadding (dimension),
// nrb_starFullResource / nrb_starEmptyResource (reference; without them the stars are drawn) and
// nrb_ratingStatus (enum 0 Disable, 1 Enable). Touch rates when enabled or when a listener is set.
package com.kaelli.niceratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NiceRatingBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starTotal = 5;
    private float rating;
    private float starPadding;
    private Drawable fullStar;
    private Drawable emptyStar;
    private boolean enabledByAttr;
    private OnRatingChangedListener onRatingChangedListener;

    public NiceRatingBar(Context context) {
        this(context, null);
    }

    public NiceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starPadding = 4 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            starTotal = attr(attrs, "nrb_starTotal", starTotal, a -> a.getInt(0, 5));
            rating = attr(attrs, "nrb_rating", 0f, a -> a.getFloat(0, 0));
            starPadding = attr(attrs, "nrb_starImagePadding", starPadding, a -> a.getDimension(0, 0));
            fullStar = attr(attrs, "nrb_starFullResource", null, a -> a.getDrawable(0));
            emptyStar = attr(attrs, "nrb_starEmptyResource", null, a -> a.getDrawable(0));
            enabledByAttr = attr(attrs, "nrb_ratingStatus", 0, a -> a.getInt(0, 0)) == 1;
        }
    }

    private interface Reader<T> {
        T read(TypedArray array);
    }

    private <T> T attr(AttributeSet attrs, String name, T fallback, Reader<T> reader) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        // An attribute that the app's package does not declare is ignored here and the fallback is
        // kept, whereas the library declares these nrb_ attributes itself and always reads them
        // from the layout.
        if (id == 0) {
            return fallback;
        }
        TypedArray array = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            return array.hasValue(0) ? reader.read(array) : fallback;
        } finally {
            array.recycle();
        }
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(starTotal, rating));
        invalidate();
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.onRatingChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = height - getPaddingTop() - getPaddingBottom();
        int width = Math.round(starTotal * starSize + (starTotal - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < starTotal; i++) {
            float left = getPaddingLeft() + i * (size + starPadding);
            float fill = Math.max(0, Math.min(1, rating - i));
            drawStar(canvas, left, size, emptyStar, 0xFFDDDDDD);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, 0, left + size * fill, getHeight());
                drawStar(canvas, left, size, fullStar, 0xFFFFB400);
                canvas.restore();
            }
        }
    }

    private void drawStar(Canvas canvas, float left, int size, Drawable drawable, int color) {
        int top = getPaddingTop();
        if (drawable != null) {
            drawable.setBounds(Math.round(left), top, Math.round(left) + size, top + size);
            drawable.draw(canvas);
            return;
        }
        star.reset();
        float r = size / 2f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI * k / 5 - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = left + r + (float) (radius * Math.cos(angle));
            float y = top + r + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        paint.setColor(color);
        canvas.drawPath(star, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabledByAttr && onRatingChangedListener == null) {
            return super.onTouchEvent(event);
        }
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        float stars = (event.getX() - getPaddingLeft() + starPadding) / (size + starPadding);
        float newRating = Math.max(0.5f, Math.min(starTotal, (float) Math.ceil(stars * 2) / 2));
        if (newRating != rating) {
            setRating(newRating);
            if (onRatingChangedListener != null) {
                onRatingChangedListener.onRatingChanged(rating);
            }
        }
        return true;
    }
}
