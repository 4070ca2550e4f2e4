/*
 * Provides a template for dialog fragments. onCreateView calls prepareView, inflates getLayoutId
 * without attaching it, passes the root to initView and clears the window background.
 * onViewCreated then runs initData and initListeners, and onActivityCreated runs loadData. Every
 * hook except getLayoutId defaults to doing nothing.
 */
package com.cyrorel.exclusive.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    public BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, and any other host throws ClassCastException at attach
        // time.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        prepareView();
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        makeBackgroundTransparent();
        return rootView;
    }

    /**
     * Make fragment background transparent
     */
    private void makeBackgroundTransparent() {
        // An exception, such as when there is no dialog, is printed, and the view is still
        // returned.
        try {
            // Colour int 0 has zero alpha, so the window background is fully transparent.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    /**
     * 获取布局前需要做的事情
     */
    public void prepareView(){

    }

    /**
     * 初始化控件
     */
    public void initView(View rootView) {
    }

    /**
     * 初始化数据
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 加载数据
     */
    public void loadData(){

    }

    /**
     * 初始化监听器
     */
    public void initListeners() {
    }

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    protected <T extends View> T findView(int resId) {
        // This works only after onCreateView has returned, because getView() is null until then;
        // initView gets rootView for that reason.
        return getView().findViewById(resId);
    }
}
