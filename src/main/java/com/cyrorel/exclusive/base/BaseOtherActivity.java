/*
 * Serves as an activity base without a presenter. It uses the same onCreate sequence as
 * BaseActivity, minus the presenter and the keep-screen-on flag: optional EventBus registration,
 * layout, ButterKnife binding, initData, a white status bar with dark icons, then initListeners.
 * onDestroy cancels OkGo requests tagged with this activity and unregisters from EventBus.
 */
package com.cyrorel.exclusive.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.cyrorel.exclusive.R;
import com.cyrorel.exclusive.eventbus.EventBusRegister;
import com.cyrorel.exclusive.utils.ToastUtils;
import com.cyrorel.exclusive.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseOtherActivity extends AppCompatActivity {

    protected Activity activity;
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy checks the same annotation, so only annotated subclasses register and
        // unregister.
        if (getClass().isAnnotationPresent(EventBusRegister.class)){
            EventBus.getDefault().register(this);
        }
        activity = this;
        // The layout must exist before bindViews binds views from it.
        setContentView(getLayoutId());
        bindViews();
        initData(savedInstanceState);
        initImmersionBar(true);
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected void bindViews(){
        // This must run after activity is assigned in onCreate, because it binds against that
        // field.
        ButterKnife.bind(activity);
    }

    public void initImmersionBar(boolean isChangeColor) {
        // With false the status bar is left as it is.
        if (isChangeColor)
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
    }

    public void showLoading() {
        // The dialog is created once on first call and reused afterwards.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showDialog();
    }

    public void hideLoading() {
        // This does nothing if no dialog has been shown yet.
        if(loadingDialog != null)
            loadingDialog.dismissDialog();
    }

    public void showToast(CharSequence hint) {
        ToastUtils.show(hint);
    }

    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels only OkGo requests that used this activity as their tag.
        OkGo.getInstance().cancelTag(this);
        if (getClass().isAnnotationPresent(EventBusRegister.class)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This takes a View only to match a click-handler signature; it always performs the default
     * back action.
     */
    public void back(View view) {
        onBackPressed();
    }
}
