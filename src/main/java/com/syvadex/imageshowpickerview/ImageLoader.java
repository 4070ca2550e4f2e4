/*
 * Fixes the cell view type to ImageView and supplies a center-cropped one, leaving subclasses only
 * the two displayImage overloads to write.
 */
package com.syvadex.imageshowpickerview;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image loader whose cells are center-cropped ImageViews.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
