/*
 * An EditText that shows a delete icon as its right compound drawable while it is enabled, focused
 * and non-empty, and clears its text when a touch is released over that icon. Text and focus
 * changes both recompute the visibility. The touch handler finds the icon by its slot in the
 * compound drawables.
 */
package com.melroza.xintiaochuangguan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.melroza.xintiaochuangguan.R;

public class DelEditText extends AppCompatEditText {

    public DelEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public DelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public DelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();

    }

    private Drawable clearIcon;

    private void initClearIcon() {
        clearIcon = getResources().getDrawable(R.mipmap.ic_delete_menu);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Clearing through the icon also passes through here with length 0, which hides the icon
        // again.
        setClearIconVisible(isEnabled() && hasFocus() && text.length() > 0);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(isEnabled() && focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable, which setClearIconVisible sets to the clear icon or
            // to null.
            Drawable drawable = getCompoundDrawables()[2];
            // The hit zone is the icon's width to the left of the right padding: with width 500,
            // padding 20 and a 40 px icon, x from 440 to 480 clears the text.
            if (drawable != null
                    && event.getX() <= (getWidth() - getPaddingRight())
                    && event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                setText("");
            }
        }

        // When the field is disabled the touch is reported as unhandled and super is not called.
        return isEnabled() && super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        // Left, top and bottom drawables are passed back unchanged, so only the right slot is
        // replaced.
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                visible ? clearIcon :  null,
                getCompoundDrawables()[3]
        );
    }

    private Boolean clickableChild=true;

    public void setClickableChild(Boolean clickableChild) {
        this.clickableChild = clickableChild;
    }
}
