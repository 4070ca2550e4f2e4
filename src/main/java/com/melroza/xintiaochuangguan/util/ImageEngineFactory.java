/*
 * Supplies PictureSelector with one shared ImageEngine that routes every load through Glide.
 * Plain, folder and grid images go straight into an ImageView, and GIFs load as animations. The
 * preview load first fetches a bitmap so it can choose between the normal view and the long-image
 * view. The four-argument preview overload delegates to the five-argument one with a null
 * callback, so the loading indicator is driven only when a callback is given.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine, loading through Glide.
 */
public final class ImageEngineFactory {

    /**
     * The engine keeps no state, so one instance is built when the class loads and create()
     * returns it every time.
     */
    private static final ImageEngine ENGINE = new GlideImageEngine();

    private ImageEngineFactory() {
    }

    public static ImageEngine create() {
        return ENGINE;
    }

    private static final class GlideImageEngine implements ImageEngine {

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // The indicator is shown before the request starts and hidden in both onResourceReady
            // and onLoadFailed.
            if (callback != null) {
                callback.onShowLoading();
            }
            // asBitmap is needed because show() compares the decoded height and width before
            // choosing a view. A CustomTarget built without a size requests the image at its
            // original size.
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    show(bitmap, imageView, longImageView);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView) {
            loadImage(context, url, imageView, longImageView, null);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder and grid cells are center-cropped to fill their view, while the plain
            // loadImage keeps Glide's default fitting.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        /** A picture more than three times as tall as wide goes to the long-image view. */
        private static void show(Bitmap bitmap, ImageView imageView, SubsamplingScaleImageView longImageView) {
            // The test is strictly more than three times. For a bitmap 1000 wide, a height of 3001
            // is long and 3000 is not. Without a long-image view, every picture goes to the plain
            // ImageView.
            boolean isLong = longImageView != null && bitmap.getHeight() > bitmap.getWidth() * 3;
            if (isLong) {
                // Exactly one of the two views ends up visible. Because the else branch hides the
                // long view again, a pair of views reused for a new picture is switched back
                // correctly.
                imageView.setVisibility(View.GONE);
                longImageView.setVisibility(View.VISIBLE);
                longImageView.setImage(ImageSource.bitmap(bitmap));
            } else {
                if (longImageView != null) {
                    longImageView.setVisibility(View.GONE);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
