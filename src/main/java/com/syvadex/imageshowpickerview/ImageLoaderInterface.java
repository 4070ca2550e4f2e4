/*
 * Keeps the picker grid independent of any image library: a loader both builds each cell's view
 * and fills it from a path or a resource id.
 */
package com.syvadex.imageshowpickerview;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of a picker cell and loads a picture into it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, String path, T view);

    void displayImage(Context context, Integer resId, T view);

    T createImageView(Context context);
}
