/*
 * Returns the layout resource given at construction, so one class serves any timeout-page layout;
 * LoadSir inflates it for this state.
 */
package com.cyrorel.exclusive.loadsir;

import com.kingja.loadsir.callback.Callback;

/** The timeout page that LoadSir shows over a registered view. */
public class TimeoutCallback extends Callback {
    private final int layoutRes;

    public TimeoutCallback(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    protected int onCreateView() {
        return layoutRes;
    }
}
