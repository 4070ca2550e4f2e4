// Stand-in for ViewPagerIndicator's OnTransitionTextListener (not served here): blends a tab's
// text colour and size between the unselected and the selected values.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** Sizes in sp; 0 leaves the size as the layout gives it. */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** The TextView inside a tab; the tab itself by default. */
    public TextView getTextView(View tabItemView, int position) {
        return (TextView) tabItemView;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null) return;
        float p = Math.max(0, Math.min(1, selectPercent));
        textView.setTextColor(Color.argb(
                blend(Color.alpha(unSelectColor), Color.alpha(selectColor), p),
                blend(Color.red(unSelectColor), Color.red(selectColor), p),
                blend(Color.green(unSelectColor), Color.green(selectColor), p),
                blend(Color.blue(unSelectColor), Color.blue(selectColor), p)));
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * p);
        }
    }

    private static int blend(int from, int to, float p) {
        return Math.round(from + (to - from) * p);
    }
}
