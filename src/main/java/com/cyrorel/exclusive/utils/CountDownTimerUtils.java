/*
 * Builds on Android's CountDownTimer, and the caller must still call start(). Each tick shows the
 * whole seconds left; the end restores the text and enables the view again.
 */
package com.cyrorel.exclusive.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts the SMS code's resend delay down on the button, which stays disabled until the end. */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;
    private final CharSequence original;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // The text is captured at construction, so any text set later is overwritten by this one
        // when the countdown finishes.
        this.original = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division truncates: 59400 ms shows "59s", and 900 ms shows "0s".
        textView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(original);
        textView.setEnabled(true);
    }
}
