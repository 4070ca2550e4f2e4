/*
 * Builds a confirm/cancel dialog from the mydialog layout once, in the constructor; setters change
 * the content and button texts, and each button first runs its registered callback, then
 * dismisses. Callers set both callbacks before show, or hide the cancel button. show then widens
 * the window to 90% of the screen.
 */
package com.melroza.xintiaochuangguan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.melroza.xintiaochuangguan.R;

public class MessageDialog {
    Context context;
    Dialog dialog;
    TextView contentText;
    TextView titleText;
    SuperTextView cancelButton;
    SuperTextView confirmButton;
    ConfirmCallback confirmCallback;

    public MessageDialog(Context pcontext){
        context=pcontext;
        //初始化弹框
        dialog=new Dialog(context,R.style.mydialog);
        dialog.setContentView(R.layout.mydialog);
        contentText=dialog.findViewById(R.id.content_txt);
        cancelButton=dialog.findViewById(R.id.cancel_btn);
        titleText=dialog.findViewById(R.id.txt_title);
        confirmButton=dialog.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

    }
    private void onConfirmClick(View view){
        // Called without a null check, so setConfirmCallback must come before any tap on confirm;
        // the callback runs before the dialog closes.
        confirmCallback.dialogConfirmcallback();
        dismiss();
    }
    private void onCancelClick(View view){
        // The same rule holds for the cancel callback, unless hideCancelButton keeps the button
        // out of reach.
        cancelCallback.dialogCancelcallback();
        dismiss();
    }
    public void setConfirmCallback(ConfirmCallback pconfirmCallback){
        confirmCallback=pconfirmCallback;
    }
    public void setCancelCallback(CancelCallback pcancelCallback){
        this.cancelCallback=pcancelCallback;
    }
    CancelCallback cancelCallback;
    public void setContent(String pcontent){
        contentText.setText(pcontent);
    }

    /**
     * 修改确定按钮
     * @param pcontent 内容
     */
    public void setConfirmText(String pcontent){
        confirmButton.setText(pcontent);
    }

    /**
     * 修改取消按钮
     * @param pcontent 内容
     */
    public void setCancelText(String pcontent){
        cancelButton.setText(pcontent);
    }

    /**
     * 隐藏取消按钮
     */
    public  void hideCancelButton(){
        cancelButton.setVisibility(View.GONE);
    }
    public void show(){
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // The attributes are adjusted after show, and every show call applies the width again.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a screen 1080 pixels wide this gives 972; only the width is changed.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(lp);
    }
    public void dismiss(){
        dialog.dismiss();
    }


    public interface ConfirmCallback{
        void dialogConfirmcallback();
    }
    public interface CancelCallback{
        void dialogCancelcallback();
    }
}
