/*
 * Runs once per process to set up shared services: SpUtils and ToastUtils first, because getToken
 * reads SpUtils. Then it builds an OkGo client with 60-second connect and read timeouts and the
 * redirect interceptor, and adds the saved token as a common header. setAppToken updates both the
 * stored token and the live header, so later requests carry the new value without a restart.
 */
package com.cyrorel.exclusive;

import android.app.Application;

import com.cyrorel.exclusive.utils.SpUtils;
import com.cyrorel.exclusive.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Initialises the preferences, toasts and OkGo. Every request carries the stored app token as the
 * header "apptoken". When the system property app.server is set (e.g. http://127.0.0.1:8080), every
 * request goes to that server instead, its path and query kept.
 */
public class BaseApplication extends Application {
    private static final String KEY_TOKEN = "apptoken";

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtils.init(this);
        ToastUtils.init(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(BaseApplication::redirect)
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        String token = getToken();
        // A token that was never set reads as "", so a fresh install sends no token header until
        // setAppToken runs.
        if (!token.isEmpty()) {
            OkGo.getInstance().addCommonHeaders(new HttpHeaders(KEY_TOKEN, token));
        }
    }

    static okhttp3.Response redirect(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();
        // The property is read on every request; when it is unset, the default "" parses to null
        // and the request goes out unchanged.
        HttpUrl server = HttpUrl.parse(System.getProperty("app.server", ""));
        if (server != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    public static void setAppToken(String token) {
        SpUtils.putString(KEY_TOKEN, token);
        // A null token goes out as an empty header value.
        OkGo.getInstance().addCommonHeaders(new HttpHeaders(KEY_TOKEN, token == null ? "" : token));
    }

    public static String getToken() {
        return SpUtils.getString(KEY_TOKEN);
    }
}
