/*
 * A TextView that puts a colored marker, by default a red "*", in front of its text, configured
 * through the RequiredTextView attributes. Constructors that receive attributes read the marker,
 * color and initial text, then route the text through the String setText overload, which builds
 * the spanned text.
 */
package com.melroza.xintiaochuangguan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melroza.xintiaochuangguan.R;

public class RequiredTextView extends TextView {

    private String marker = "*";
    private int markerColor = Color.RED;

    /**
     * Skips attribute reading, so the field defaults of "*" and red apply.
     */
    public RequiredTextView(Context context) {
        super(context);
    }

    public RequiredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public RequiredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RequiredTextView);

        // 属性下标：0 文本，1 标记，2 标记颜色
        marker = arr.getString(1);
        markerColor = arr.getInteger(2, Color.RED);
        String initialText = arr.getString(0);

        // An absent or empty marker falls back to "*" and a missing text to "", so setText below
        // never receives null.
        if (TextUtils.isEmpty(marker)) {
            marker = "*";
        }

        if (TextUtils.isEmpty(initialText)) {
            initialText = "";
        }

        arr.recycle();

        this.setText(initialText);
    }

    public void setText(String text) {
        // Only the marker characters are colored: marker "*" and text "Name" give "*Name" with the
        // span over index 0 to 1. This overloads setText(CharSequence) instead of overriding it,
        // so calls typed as CharSequence skip the marker.
        Spannable spannable = new SpannableString(marker + text);
        spannable.setSpan(new ForegroundColorSpan(markerColor), 0, marker.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spannable);
    }
}
