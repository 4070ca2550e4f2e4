/*
 * Adds showDialog and dismissDialog, which forward to the inherited show() and hide(); nothing
 * else changes.
 */
package com.cyrorel.exclusive.view;

import android.content.Context;

/** The app's loading spinner dialog under the names the base screens call. */
public class LoadingDialog extends com.melroza.xintiaochuangguan.view.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        hide();
    }
}
