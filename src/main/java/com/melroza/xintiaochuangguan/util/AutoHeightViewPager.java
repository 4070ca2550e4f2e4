/*
 * A ViewPager whose height follows the page at currentPosition, plus a switch that turns off swipe
 * paging. Pages register their views by position through setObjectForPosition. onMeasure measures
 * the current page at its natural height and fixes the pager to it, and selectPosition records a
 * new page and asks for a new layout. While scrolling is off, the pager takes all touches but does
 * not intercept its children's.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {

    /**
     * Last height measured for the current page. It stays 0 until a page is registered, so until
     * then the pager measures at exactly 0 px.
     */
    private int measuredHeight = 0;
    /**
     * A second registration under the same position replaces the earlier view.
     */
    private HashMap<Integer, View> viewsByPosition = new LinkedHashMap<>();
    private int currentPosition;
    private boolean scrollable = true;

    public AutoHeightViewPager(Context context) {
        super(context);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size test treats positions as the keys 0 to size-1. With three views registered,
        // position 2 is measured and position 3 is not.
        if (viewsByPosition.size() > this.currentPosition) {
            View view = viewsByPosition.get(this.currentPosition);
            // An UNSPECIFIED height lets the page report its full content height. A page that
            // wants 480 px then makes the pager measure at exactly 480 px.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredHeight = view.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.measuredHeight, MeasureSpec.EXACTLY));
    }

    public void selectPosition(int position) {
        this.currentPosition = position;
        // measuredHeight here still holds the previous page's height, but setLayoutParams requests
        // a new layout, and that layout pass runs onMeasure with the new currentPosition, which
        // sets the final height.
        if (viewsByPosition.size() > position) {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            if (params == null) {
                // No params exist before the pager has any, so width falls back to MATCH_PARENT.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.measuredHeight);
            } else {
                params.height = this.measuredHeight;
            }
            this.setLayoutParams(params);
        }
    }

    public void setObjectForPosition(View view, int position) {
        viewsByPosition.put(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            // Consuming every event while scrolling is off keeps drags from reaching ViewPager's
            // paging logic. setCurrentItem still changes pages from code.
            return true;//ViewPager拦截事件,不做任何处理
        } else {
            return super.onTouchEvent(ev); //按正常流程走
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while scrolling is off lets child views keep their own touches.
        // Short-circuiting skips ViewPager's drag tracking entirely.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
