/*
 * The one-argument show uses the application context saved by init, so it needs no activity and
 * never holds one. The other forms take the caller's context and may set gravity.
 */
package com.cyrorel.exclusive.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(CharSequence text) {
        // Before init, or when the text is null, nothing is shown and nothing is thrown.
        if (appContext != null && text != null) Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    /** A toast in the middle of the screen when centered, else at the default place. */
    public static void show(Context context, String text, boolean centered) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (centered) toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** As above, lifted by yOffset pixels from the middle. */
    public static void show(Context context, String text, boolean centered, int yOffset) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The offset applies only when centered; otherwise the toast keeps its default position
        // and yOffset is ignored.
        if (centered) toast.setGravity(Gravity.CENTER, 0, yOffset);
        toast.show();
    }
}
