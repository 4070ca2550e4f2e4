// Stand-in for DoubleHeadedDragonBar (cn.bar, not served here): a range bar from 0 to 100 with
// two thumbs. The callback gives the text drawn above the bar for the current range, and is told
// the range when a drag ends.
package cn.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DoubleHeadedDragonBar extends View {
    public interface DhdBarCallBack {
        /** The text shown for the range minValue..maxValue. */
        String getMinMaxString(int minValue, int maxValue);

        /** The range (0..100) when the user lifts the finger. */
        void onEndTouch(float minPercent, float maxPercent);
    }

    private static final float MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minValue = 0;
    private float maxValue = MAX;
    private boolean draggingMin;
    private String text = "";
    private DhdBarCallBack callBack;

    public DoubleHeadedDragonBar(Context context) {
        this(context, null);
    }

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMinValue(int minValue) {
        this.minValue = Math.max(0, Math.min(minValue, maxValue));
        updateText();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.min(MAX, Math.max(maxValue, minValue));
        updateText();
    }

    public void setCallBack(DhdBarCallBack callBack) {
        this.callBack = callBack;
        updateText();
    }

    private void updateText() {
        text = callBack == null ? "" : callBack.getMinMaxString(Math.round(minValue), Math.round(maxValue));
        invalidate();
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float xOf(float value) {
        float r = thumbRadius();
        return getPaddingLeft() + r + (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r) * value / MAX;
    }

    private float valueOf(float x) {
        float r = thumbRadius();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * r;
        return width <= 0 ? 0 : Math.max(0, Math.min(MAX, (x - getPaddingLeft() - r) * MAX / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(paint.getTextSize() * 1.5f + 2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float cy = getHeight() - getPaddingBottom() - r;
        float minX = xOf(minValue);
        float maxX = xOf(maxValue);
        paint.setStrokeWidth(3 * density);
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(xOf(0), cy, xOf(MAX), cy, paint);
        paint.setColor(0xFFFF5A7E);
        canvas.drawLine(minX, cy, maxX, cy, paint);
        canvas.drawCircle(minX, cy, r, paint);
        canvas.drawCircle(maxX, cy, r, paint);
        paint.setColor(0xFF333333);
        canvas.drawText(text, (minX + maxX) / 2, cy - r - paint.getTextSize() / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb moves; on a tie, the one that still has room to go
                draggingMin = Math.abs(value - minValue) < Math.abs(value - maxValue)
                        || (minValue == maxValue && value < minValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    minValue = Math.min(value, maxValue);
                } else {
                    maxValue = Math.max(value, minValue);
                }
                updateText();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (callBack != null) {
                    callBack.onEndTouch(minValue, maxValue);
                }
                return true;
            default:
                return true;
        }
    }
}
