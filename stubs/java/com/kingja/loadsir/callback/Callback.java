// Stand-in for LoadSir's Callback (com.kingja.loadsir, not served here): one state page (loading,
// empty, error, ...) given by the layout that onCreateView() names. A tap on the page asks the
// service's OnReloadListener to reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state page. */
    protected abstract int onCreateView();

    /** Inflates this page into parent (not attached), wired to the reload listener. */
    public View getRootView(Context context, ViewGroup parent, OnReloadListener onReloadListener) {
        View view = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        // Every tap reloads here. In LoadSir, a page's onReloadEvent can take the tap first and
        // stop the reload.
        if (onReloadListener != null) {
            view.setOnClickListener(onReloadListener::onReload);
        }
        return view;
    }
}
