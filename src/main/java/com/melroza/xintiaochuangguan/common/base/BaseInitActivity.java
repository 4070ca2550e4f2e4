/*
 * Runs a fixed setup order for its subclasses and gives them toast helpers and a way to route a
 * Resource result to a ResultCallback by its status.
 */
package com.melroza.xintiaochuangguan.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.cyrorel.exclusive.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melroza.xintiaochuangguan.common.callback.ResultCallback;
import com.melroza.xintiaochuangguan.common.enums.Status;
import com.melroza.xintiaochuangguan.common.net.Resource;

/**
 * Base of the IM screens. onCreate reads the intent (parseIntent), sets the layout, binds the
 * views, sets the status bar, then calls initView, bindListeners and initData.
 */
public abstract class BaseInitActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that every hook below can use mContext.
        mContext = this;
        // Read before setContentView, so getLayoutId and the later hooks can depend on values
        // taken from the intent.
        parseIntent(getIntent());
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife finds the views in the layout that has
        // just been set.
        ButterKnife.bind(this);
        // Passing true gives dark status-bar text by default; a subclass can call
        // setImmersionBar(false) later to switch.
        setImmersionBar(true);
        initView(savedInstanceState);
        bindListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected void parseIntent(Intent intent) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void bindListeners() {
    }

    protected void initData() {
    }

    /** A status bar with dark (true) or light text. */
    public void setImmersionBar(boolean isDark) {
        ImmersionBar.with(this).statusBarDarkFont(isDark).init();
    }

    public void showToast(int resId) {
        ToastUtils.show(getString(resId));
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Hands a result to the callback: SUCCESS calls onStart then onSuccess; ERROR calls onStart,
     * toasts the message unless callback.enabled, then onError; LOADING calls onNext. Null does
     * nothing.
     */
    public <T> void parseResource(Resource<T> response, ResultCallback<T> callback) {
        if (response == null) {
            return;
        }
        // A status other than the three checked leaves the callback untouched; onStart runs before
        // onSuccess and onError but never before onNext.
        if (response.status == Status.SUCCESS) {
            callback.onStart();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            callback.onStart();
            // An empty message is never toasted, and enabled true silences the toast, so such a
            // callback gets the message only through onError.
            if (!callback.enabled && !response.getMessage().isEmpty()) {
                showToast(response.getMessage());
            }
            callback.onError(response.code, response.getMessage());
        } else if (response.status == Status.LOADING) {
            callback.onNext(response.data);
        }
    }
}
