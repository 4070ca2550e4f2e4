/*
 * Stand-in for OkGo (com.lzy.okgo, not served by any registry here): the members the app calls,
 * on the served OkHttp 3. Requests run on OkHttp's threads and their callbacks on the main looper.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    /** Calls whose callbacks have not run yet: queued, running, or answered but not delivered. */
    private final Set<Call> pendingCalls = ConcurrentHashMap.newKeySet();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Application getContext() {
        return context;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public Set<Call> getPendingCalls() {
        return pendingCalls;
    }

    /**
     * Cancels the calls tagged with this object whose callbacks have not run yet, including those
     * whose answer is already read: a cancelled call's callbacks never run.
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : pendingCalls) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
