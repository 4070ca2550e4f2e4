/*
 * Builds the three rows in code, with no layout file: item adds each TextView to a vertical
 * LinearLayout in call order, top to bottom. The popup wraps that layout at full width. Only
 * cancel closes the popup by itself; gallery and camera do nothing until a listener is set, and
 * those listeners must call dismiss to close it.
 */
package com.cyrorel.exclusive.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A popup at the bottom of the screen: choose from the gallery, take a photo, or cancel. */
public class BottomPickerDialog {
    private final PopupWindow popup;
    private final TextView gallery;
    private final TextView camera;

    public BottomPickerDialog(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        gallery = item(activity, content, "相册");
        camera = item(activity, content, "拍照");
        TextView cancel = item(activity, content, "取消");
        // Focusable, so the popup takes the back key and touches outside it, which close it.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable must be set for outside touches to close the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cancel.setOnClickListener(v -> dismiss());
    }

    private static TextView item(Activity activity, LinearLayout parent, String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Converts 14 dp to pixels, truncated: at density 2.75 that is 38.5, so 38 px.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        parent.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setOnGalleryClickListener(View.OnClickListener listener) {
        gallery.setOnClickListener(listener);
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        camera.setOnClickListener(listener);
    }

    public void show(View anchor) {
        // The anchor only supplies the window; the popup sits at the bottom of the screen with no
        // offset.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
