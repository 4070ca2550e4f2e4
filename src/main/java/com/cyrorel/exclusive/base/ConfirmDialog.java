/*
 * Implements a title-plus-two-button dialog on BaseDialogFragment. It inflates a fixed layout,
 * fills the middle area from getMiddleLayoutId when a subclass returns a positive id, and in
 * onStart widens the window to full width with 30dp side margins. initData finds the title,
 * buttons and middle group and applies only the customization fields that were set, so the
 * layout's defaults remain otherwise. Either button dismisses the dialog first and then calls its
 * listener, if one is set.
 */
package com.cyrorel.exclusive.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.cyrorel.exclusive.R;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Unset values (empty text, colour or size 0, false) leave the layout's own values in place.
     */
    public String titleText;
    private String cancelText;
    private String confirmText;

    private int titleColor;

    public Button cancelButton;
    public Button confirmButton;
    public TextView titleView;
    private int confirmTextColor;
    public Group buttonGroup;
    private float titleSize;
    private boolean showButtonGroup;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;

    @Override
    public int getLayoutId() {
        return R.layout.demo_fragment_dialog_base2;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        int layoutId = getMiddleLayoutId();
        // With the default 0 nothing is inflated, and the middle group stays as the layout defines
        // it.
        if(layoutId > 0){
            RelativeLayout relativeLayout = rootView.findViewById(R.id.rl_dialog_middle);
            if(relativeLayout != null){
                // activity is set in onAttach, which runs before onCreateView, so it is available
                // here.
                LayoutInflater.from(activity).inflate(layoutId, relativeLayout);
                rootView.findViewById(R.id.group_middle).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width with wrapped height, so the side margins below set the visible inset.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
            View rootView = getView();
            if (rootView != null) {
                ViewGroup.LayoutParams rlp = rootView.getLayoutParams();
                // Margins apply only when the root has FrameLayout params, e.g. 30dp at density 2
                // gives 60px on each side.
                if (rlp instanceof FrameLayout.LayoutParams) {
                    int margin = (int) EaseCommonUtils.dip2px(activity, 30);
                    ((FrameLayout.LayoutParams) rlp).setMargins(margin, 0, margin, 0);
                }
            }
        } catch (Exception e) {
            // On failure, such as a missing dialog, the trace is printed and the dialog keeps its
            // default size.
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleView = findView(R.id.tv_dialog_title);
        cancelButton = findView(R.id.btn_dialog_cancel);
        confirmButton = findView(R.id.btn_dialog_confirm);
        // This is the same group_middle that initView reveals, so showButtonGroup also makes that
        // middle area visible.
        buttonGroup = findView(R.id.group_middle);

        if (!TextUtils.isEmpty(titleText))
            titleView.setText(titleText);
        // A colour of 0 means unset here, so a fully transparent colour cannot be applied.
        if (titleColor != 0)
            titleView.setTextColor(titleColor);
        // The size is read as sp, so it scales with the user's font setting.
        if (titleSize != 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        if (!TextUtils.isEmpty(confirmText))
            confirmButton.setText(confirmText);
        if (confirmTextColor != 0)
            confirmButton.setTextColor(confirmTextColor);
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
        if (showButtonGroup)
            buttonGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }


    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and clicks are dispatched by view id.
        if(v.getId() == R.id.btn_dialog_cancel){
            onCancelClick(v);
        }else if(v.getId() == R.id.btn_dialog_confirm){
            onConfirmClick(v);
        }
    }

    public void onCancelClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener always runs with the
        // dismissal already requested.
        dismiss();
        if(cancelListener != null){
            cancelListener.onClick(v);
        }
    }

    public void onConfirmClick(View v) {
        dismiss();
        if(confirmListener != null){
            confirmListener.onClick(v);
        }
    }

    /**
     * 中间区域的布局ID，大于0时填充到对话框中部
     */
    public int getMiddleLayoutId() {
        // Subclasses return a positive layout id to add content between the title and the buttons.
        return 0;
    }

    public interface OnConfirmListener {
        void onClick(View v);
    }

    public interface OnCancelListener {
        void onClick(View v);
    }
}
