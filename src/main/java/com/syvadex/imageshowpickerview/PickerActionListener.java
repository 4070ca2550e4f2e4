/*
 * Receives a cell's clicks by adapter position.
 */
package com.syvadex.imageshowpickerview;

/**
 * Clicks on a picker cell: its picture or its delete mark.
 */
public interface PickerActionListener {

    void onDeleteClick(int position);

    void onPictureClick(int position);
}
