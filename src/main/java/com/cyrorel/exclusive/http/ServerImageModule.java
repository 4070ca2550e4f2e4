/*
 * Swaps Glide's loader for GlideUrl models with Loader, which only rewrites the URL and then hands
 * the load to Glide's stock HTTP loader. The rewrite is needed because Glide fetches images itself
 * and does not go through the OkHttp client, so the interceptor in BaseApplication never sees
 * image requests.
 */
package com.cyrorel.exclusive.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.HttpUrl;

/**
 * Images come from the backend's image hosts. When the system property app.server is set, every
 * image URL Glide loads goes to that server instead, its path kept, as BaseApplication sends the
 * requests (declared in the manifest as a GlideModule).
 */
public final class ServerImageModule implements GlideModule {
    /**
     * No Glide options are changed; only the component registration below matters.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops every loader already registered for GlideUrl to InputStream, so all
        // network images pass through Loader.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new Loader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static final class Loader implements ModelLoader<GlideUrl, InputStream> {
        private final HttpGlideUrlLoader http = new HttpGlideUrlLoader();

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
            // The property is read per image; when it is unset, "" parses to null and the URL is
            // kept as is.
            HttpUrl server = HttpUrl.parse(System.getProperty("app.server", ""));
            // Text that is not an http or https URL also parses to null and is loaded unchanged.
            HttpUrl to = HttpUrl.parse(url.toStringUrl());
            if (server != null && to != null) {
                // The path and query come from the image URL, and the scheme, host and port come
                // from the server; a server without a port gets 80 for http or 443 for https.
                url = new GlideUrl(to.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString());
            }
            return http.buildLoadData(url, width, height, options);
        }

        @Override
        public boolean handles(@NonNull GlideUrl url) {
            // Accepting every URL means no GlideUrl bypasses the rewrite.
            return true;
        }
    }
}
