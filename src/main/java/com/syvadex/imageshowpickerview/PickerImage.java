/*
 * The abstract source of one picture for the picker grid; a subclass supplies either a path or a
 * resource id.
 */
package com.syvadex.imageshowpickerview;

/**
 * One picture shown by {@link ImageShowPickerView}: a path or URL, or else a drawable resource.
 */
public abstract class PickerImage {

    /** The image's path or URL; null or empty to show {@link #getResId()} instead. */
    public abstract String getPath();

    public abstract int getResId();
}
