// Stand-in for SpinKitView (com.github.ybq.android.spinkit, not served here): a loading spinner,
// a ring of dots that light up in turn while the view is drawn.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SpinKitView extends View {
    private static final int DOTS = 8;
    private static final long STEP_MS = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Style and colour attributes are ignored, and the view always draws grey dots. The
        // library's SpinKitView draws the style and colour that its SpinKit_Style and
        // SpinKit_Color attributes name.
        paint.setColor(0xFF888888);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int step = (int) (SystemClock.uptimeMillis() / STEP_MS % DOTS);
        float size = Math.min(getWidth(), getHeight());
        float dot = size / 10f;
        float radius = size / 2f - dot;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha(255 * (1 + (i - step + DOTS) % DOTS) / DOTS);
            canvas.drawCircle(getWidth() / 2f + (float) (radius * Math.cos(angle)),
                    getHeight() / 2f + (float) (radius * Math.sin(angle)), dot, paint);
        }
        // drawn again for the next step only while it is being drawn (shown)
        postInvalidateDelayed(STEP_MS);
    }
}
