/*
 * Stand-in for OkGo's PostRequest (com.lzy.okgo, not served here): a POST with a JSON body, or with
 * form fields (multipart when files are added), the common headers, and an asynchronous execute
 * whose callbacks run on the main thread.
 */
package com.lzy.okgo.request;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final String url;
    private Object tag;
    private String json;
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(HttpParams params) {
        this.params.put(params);
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String getUrl() {
        return url;
    }

    RequestBody body() {
        if (json != null) return RequestBody.create(JSON, json);
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(STREAM, e.getValue()));
        }
        return multi.build();
    }

    public void execute(AbsCallback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        Request.Builder builder = new Request.Builder().url(url).post(body());
        if (tag != null) builder.tag(tag);
        for (Map.Entry<String, String> e : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        Call pending = okGo.getOkHttpClient().newCall(builder.build());
        okGo.getPendingCalls().add(pending);
        // onStart runs on the main thread, like the answer: a call may start on any thread
        if (Looper.myLooper() == Looper.getMainLooper()) callback.onStart(this);
        else okGo.getDelivery().post(() -> {
            if (!pending.isCanceled()) callback.onStart(this);
        });
        pending.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure, including a timeout, is reported at once with code -1 here. OkGo
                // itself retries a timed-out call, three times unless set otherwise, before
                // reporting it.
                deliver(call, callback, Response.error(e, -1));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> result;
                try (okhttp3.Response r = raw) {
                    result = r.isSuccessful()
                            ? Response.success(callback.convertResponse(r), r.code())
                            : Response.error(new IOException("HTTP " + r.code()), r.code());
                } catch (Throwable t) {
                    result = Response.error(t, raw.code());
                }
                deliver(call, callback, result);
            }
        });
    }

    /** Runs the callbacks on the main thread unless the call was cancelled before they run. */
    private void deliver(Call call, AbsCallback<T> callback, Response<T> result) {
        OkGo.getInstance().getDelivery().post(() -> {
            OkGo.getInstance().getPendingCalls().remove(call);
            if (call.isCanceled()) return;
            if (result.isSuccessful()) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }
}
