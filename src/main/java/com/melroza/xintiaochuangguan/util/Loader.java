/*
 * Adapts Glide to the ImageLoader contract of the image picker view. Path strings load through
 * Glide, which fills the ImageView once the image is ready, and resource ids are set right away.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvadex.imageshowpickerview.ImageLoader;

public class Loader extends ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, Integer resId, ImageView imageView) {
        // The Integer is unboxed here, so a null resId throws NullPointerException.
        imageView.setImageResource(resId);
    }
}
