// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary, not served here): shows
// its content cut to a number of lines (attr ep_max_line when the app declares it, else 4) and
// expands / collapses on click when the content is longer; tells its listener the content's line
// count and whether it can expand.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {
    public interface OnGetLineCountListener {
        void onGetLineCount(int lineCount, boolean canExpand);
    }

    private int maxLine = 4;
    private CharSequence content = "";
    private boolean expanded;
    private boolean counted = true;
    private OnGetLineCountListener onGetLineCountListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = getResources().getIdentifier("ep_max_line", "attr", context.getPackageName());
        if (attrs != null && id != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{id});
            maxLine = array.getInt(0, maxLine);
            array.recycle();
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        expanded = false;
        counted = false;
        setMaxLines(maxLine);
        setText(this.content);
    }

    public void setOnGetLineCountListener(OnGetLineCountListener listener) {
        this.onGetLineCountListener = listener;
    }

    private int contentLineCount() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return 0;
        }
        return new StaticLayout(content, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
    }

    private void toggle() {
        expanded = !expanded;
        // Only the line limit changes here. The library's ExpandableTextView also appends its
        // expand and collapse labels to the text.
        setMaxLines(expanded ? Integer.MAX_VALUE : maxLine);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!counted && getWidth() > 0) {
            counted = true;
            int lines = contentLineCount();
            // only a longer content takes clicks (expand / collapse); others leave them to the parent
            if (lines > maxLine) {
                setOnClickListener(v -> toggle());
            } else {
                setOnClickListener(null);
                setClickable(false);
            }
            if (onGetLineCountListener != null) {
                onGetLineCountListener.onGetLineCount(lines, lines > maxLine);
            }
        }
    }
}
