/*
 * Adds reportError, which passes a bare error code to onError with a null message.
 */
package com.melroza.xintiaochuangguan.common.callback;

import com.hyphenate.EMValueCallBack;

public abstract class ValueCallbackAdapter<T> implements EMValueCallBack<T> {

    public void reportError(int code) {
        onError(code, null);
    }
}
