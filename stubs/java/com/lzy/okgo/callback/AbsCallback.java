/*
 * Stand-in for OkGo's AbsCallback (com.lzy.okgo, not served here). convertResponse runs on the
 * network thread; onStart on the caller's thread; onSuccess / onError and then onFinish on the
 * main looper.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public abstract class AbsCallback<T> {

    public void onStart(PostRequest<T> request) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
