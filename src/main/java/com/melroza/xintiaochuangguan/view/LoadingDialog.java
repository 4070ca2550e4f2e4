/*
 * Wraps a non-cancelable dialog that shows the update_loading layout with a SpinKitView spinner;
 * show makes the spinner visible and opens the dialog, and because back and outside touches are
 * disabled, hide must be called to close it.
 */
package com.melroza.xintiaochuangguan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.github.ybq.android.spinkit.SpinKitView;
import com.melroza.xintiaochuangguan.R;

public class LoadingDialog {
    Context context;
    Dialog dialog;
    SpinKitView spinner;
    public LoadingDialog(Context pcontext){
        context=pcontext;
        dialog=new Dialog(context, R.style.Mydialog);
        dialog.setContentView(R.layout.update_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        spinner=dialog.findViewById(R.id.empty_loading);
    }
    public void show(){
        spinner.setVisibility(View.VISIBLE);
        dialog.show();
    }
    public void hide(){
        spinner.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
