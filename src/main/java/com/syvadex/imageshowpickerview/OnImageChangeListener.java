/*
 * The picker grid's calls to its owner. Each one reports how many pictures may still be added, so
 * the owner can limit its own picker.
 */
package com.syvadex.imageshowpickerview;

import java.util.List;

/**
 * Told when the user taps the add cell, deletes a picture or taps a picture to preview it.
 */
public interface OnImageChangeListener {

    /** The add cell was tapped; remaining is the number of pictures that can still be added. */
    void onAddImage(int remaining);

    /** The picture at position was deleted; remaining is the number of free slots now. */
    void onImageDeleted(int position, int remaining);

    /**
     * A picture was tapped: list holds every shown picture and position is the tapped one.
     */
    void onPreviewImage(List<PickerImage> list, int position, int remaining);
}
