/*
 * Returns the layout resource given at construction, so one class serves any error-page layout;
 * LoadSir inflates it for this state.
 */
package com.cyrorel.exclusive.loadsir;

import com.kingja.loadsir.callback.Callback;

/** The error page that LoadSir shows over a registered view. */
public class ErrorCallback extends Callback {
    private final int layoutRes;

    public ErrorCallback(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    protected int onCreateView() {
        return layoutRes;
    }
}
