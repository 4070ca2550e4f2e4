// Stand-in for SuperTextView (com.coorchice.library, not served here): a TextView with a rounded
// solid background, a stroke and a "state" drawable. Layout attributes are read by name from the
// app's own attrs when it declares them: stv_corner (dimension), stv_solid (color),
// stv_stroke_width (dimension), stv_stroke_color (color), stv_state_drawable (reference),
// stv_isShowState (boolean), stv_state_drawable_width / _height (dimension) and
// stv_state_drawable_mode (integer/enum: 0 left, 1 top, 2 right, 3 bottom, 4 center, 5 fill).
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SuperTextView extends TextView {
    public static final int MODE_LEFT = 0;
    public static final int MODE_TOP = 1;
    public static final int MODE_RIGHT = 2;
    public static final int MODE_BOTTOM = 3;
    public static final int MODE_CENTER = 4;
    public static final int MODE_FILL = 5;

    private float corner;
    private int solid;
    private float strokeWidth;
    private int strokeColor;
    private Drawable drawable;
    private boolean showState;
    private int drawableMode = MODE_CENTER;
    private int drawableWidth;
    private int drawableHeight;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            corner = attr(attrs, "stv_corner", 0f, a -> a.getDimension(0, 0));
            solid = attr(attrs, "stv_solid", 0, a -> a.getColor(0, 0));
            strokeWidth = attr(attrs, "stv_stroke_width", 0f, a -> a.getDimension(0, 0));
            strokeColor = attr(attrs, "stv_stroke_color", 0, a -> a.getColor(0, 0));
            drawable = attr(attrs, "stv_state_drawable", null, a -> a.getDrawable(0));
            showState = attr(attrs, "stv_isShowState", false, a -> a.getBoolean(0, false));
            drawableMode = attr(attrs, "stv_state_drawable_mode", MODE_CENTER, a -> a.getInt(0, MODE_CENTER));
            drawableWidth = attr(attrs, "stv_state_drawable_width", 0, a -> a.getDimensionPixelSize(0, 0));
            drawableHeight = attr(attrs, "stv_state_drawable_height", 0, a -> a.getDimensionPixelSize(0, 0));
        }
        updateBackground();
    }

    private interface Reader<T> {
        T read(TypedArray array);
    }

    private <T> T attr(AttributeSet attrs, String name, T fallback, Reader<T> reader) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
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

    /**
     * Corner, solid colour and stroke take effect by replacing the view's background with a new
     * GradientDrawable, unlike SuperTextView, which paints them itself in onDraw. While solid and
     * stroke width are both zero, nothing is set, so a background given in the layout stays. Each
     * of the four setters below builds the drawable again.
     */
    private void updateBackground() {
        if (solid == 0 && strokeWidth == 0) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(corner);
        background.setColor(solid);
        if (strokeWidth > 0) {
            background.setStroke(Math.round(strokeWidth), strokeColor);
        }
        setBackground(background);
    }

    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        updateBackground();
        return this;
    }

    public SuperTextView setSolid(int color) {
        this.solid = color;
        updateBackground();
        return this;
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        updateBackground();
        return this;
    }

    public SuperTextView setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        updateBackground();
        return this;
    }

    public SuperTextView setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
        return this;
    }

    public SuperTextView setDrawable(int drawableRes) {
        return setDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public SuperTextView setShowState(boolean showState) {
        this.showState = showState;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showState && drawable != null) {
            int w = getWidth();
            int h = getHeight();
            int dw = drawableWidth > 0 ? drawableWidth : Math.min(w, Math.max(drawable.getIntrinsicWidth(), 0));
            int dh = drawableHeight > 0 ? drawableHeight : Math.min(h, Math.max(drawable.getIntrinsicHeight(), 0));
            int left = (w - dw) / 2;
            int top = (h - dh) / 2;
            if (drawableMode == MODE_LEFT) {
                left = getPaddingLeft();
            } else if (drawableMode == MODE_RIGHT) {
                left = w - getPaddingRight() - dw;
            } else if (drawableMode == MODE_TOP) {
                top = getPaddingTop();
            } else if (drawableMode == MODE_BOTTOM) {
                top = h - getPaddingBottom() - dh;
            }
            if (drawableMode == MODE_FILL) {
                drawable.setBounds(0, 0, w, h);
            } else {
                drawable.setBounds(left, top, left + dw, top + dh);
            }
            drawable.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
