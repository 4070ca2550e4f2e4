/*
 * Turns OkGo's callback hooks into app behaviour: onStart and onFinish bracket the call with the
 * view's loading state, convertResponse builds T from the body, and onError shows a toast. The
 * view is held only as an Object, so any caller may pass one, and loading is shown only for
 * IBaseView views.
 */
package com.cyrorel.exclusive.http.callback;

import com.cyrorel.exclusive.base.IBaseView;
import com.cyrorel.exclusive.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply body with Gson into the subclass's type argument. With showLoading set and a
 * view that is an IBaseView, the view shows loading while the call runs. A failed call is toasted.
 */
public abstract class BaseCallback<T> extends AbsCallback<T> {
    private static final Gson GSON = new Gson();
    private final Object view;
    private final boolean showLoading;

    public BaseCallback(Object view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart(PostRequest<T> request) {
        // The same two checks gate hideLoading in onFinish, so show and hide always stay paired.
        if (showLoading && view instanceof IBaseView) ((IBaseView) view).showLoading();
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // T is taken as the first type argument of the runtime class's direct superclass, so
        // callers must subclass with a concrete type, e.g. new BaseCallback<BaseResponse<X>>(view,
        // true) {...}. A subclass that leaves T as a type variable gives Gson no usable type.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return GSON.fromJson(response.body().charStream(), type);
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        // The exception's message is appended when there is one; otherwise only the fixed text is
        // shown.
        ToastUtils.show(e == null || e.getMessage() == null ? "网络异常" : "网络异常: " + e.getMessage());
    }

    @Override
    public void onFinish() {
        if (showLoading && view instanceof IBaseView) ((IBaseView) view).hideLoading();
    }
}
