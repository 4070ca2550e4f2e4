// Stand-in for NiceRatingBar (com.kaelli.niceratingbar, not served here): told the new rating
// when the user rates by touch.
package com.kaelli.niceratingbar;

public interface OnRatingChangedListener {
    void onRatingChanged(float rating);
}
