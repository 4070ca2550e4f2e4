/*
 * Gives EMCallBack no-op onError and onProgress, so subclasses implement only the remaining
 * callback.
 */
package com.melroza.xintiaochuangguan.common.callback;

import com.hyphenate.EMCallBack;

public abstract class CallbackAdapter implements EMCallBack {

    @Override
    public void onError(int code, String error) {

    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
