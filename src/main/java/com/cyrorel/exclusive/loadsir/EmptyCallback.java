/*
 * Returns the layout resource given at construction, so one class serves any empty-page layout;
 * LoadSir inflates it for this state.
 */
package com.cyrorel.exclusive.loadsir;

import com.kingja.loadsir.callback.Callback;

/** The empty page that LoadSir shows over a registered view. */
public class EmptyCallback extends Callback {
    private final int layoutRes;

    public EmptyCallback(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    protected int onCreateView() {
        return layoutRes;
    }
}
