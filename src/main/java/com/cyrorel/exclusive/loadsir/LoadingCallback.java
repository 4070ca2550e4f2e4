/*
 * Returns the layout resource given at construction, so one class serves any loading-page layout;
 * LoadSir inflates it for this state.
 */
package com.cyrorel.exclusive.loadsir;

import com.kingja.loadsir.callback.Callback;

/** The loading page that LoadSir shows over a registered view. */
public class LoadingCallback extends Callback {
    private final int layoutRes;

    public LoadingCallback(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    protected int onCreateView() {
        return layoutRes;
    }
}
