// Stand-in for EaseIMKit (io.hyphenate:ease-im-kit, built on the Hyphenate SDK that cannot run here):
// text helpers of the search screens.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class EaseEditTextUtils {
    private static final int HIGHLIGHT = 0xFF2F80ED;

    /**
     * The content as is when it fits the width (or the width is unknown); else "..." and the
     * content from the keyword on, so that the keyword shows.
     */
    public static String ellipsizeString(TextView textView, String content, String keyword, int width) {
        if (content == null || width <= 0 || keyword == null || keyword.isEmpty()
                || textView.getPaint().measureText(content) <= width) {
            return content;
        }
        int at = content.indexOf(keyword);
        return at > 0 ? "..." + content.substring(at) : content;
    }

    /** The content with every occurrence of the keyword coloured, or null when there is none. */
    public static SpannableStringBuilder highLightKeyword(Context context, String content, String keyword) {
        if (content == null || keyword == null || keyword.isEmpty() || !content.contains(keyword)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        for (int at = content.indexOf(keyword); at >= 0; at = content.indexOf(keyword, at + keyword.length())) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
