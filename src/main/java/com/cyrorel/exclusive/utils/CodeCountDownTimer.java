/*
 * Adds nothing: the arguments pass straight to CountDownTimerUtils, so its behaviour and timing
 * are identical.
 */
package com.cyrorel.exclusive.utils;

import android.widget.TextView;

/** The same countdown, under the name the password screens use. */
public class CodeCountDownTimer extends CountDownTimerUtils {
    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(textView, millisInFuture, countDownInterval);
    }
}
