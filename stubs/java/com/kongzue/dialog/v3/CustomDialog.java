// Stand-in for Kongzue DialogV3's CustomDialog (com.kongzue.dialog, not served here): a centred
// dialog showing the app's own layout, which OnBindView wires before it shows.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;

public class CustomDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private static final String TAG = "DialogV3";
    private final Dialog dialog;

    private CustomDialog(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutResId, root, false);
        root.addView(view);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (onBindView != null) {
            onBindView.onBind(this, view);
        }
    }

    /** Builds the dialog from the layout, binds it and shows it. */
    public static CustomDialog show(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog(context, layoutResId, onBindView);
        customDialog.show();
        return customDialog;
    }

    /** Shows the dialog if it is not showing already. */
    public void show() {
        if (!dialog.isShowing()) {
            if (DialogSettings.DEBUGMODE) {
                Log.d(TAG, "show CustomDialog");
            }
            dialog.show();
        }
    }

    public void doDismiss() {
        if (DialogSettings.DEBUGMODE) {
            Log.d(TAG, "dismiss CustomDialog");
        }
        dialog.dismiss();
    }
}
