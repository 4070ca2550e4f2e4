// Stand-in for LoadSir's LoadService (com.kingja.loadsir, not served here): the target view,
// moved into a frame in its place, over which one state page or the target itself is shown.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {
    private final FrameLayout loadLayout;
    private final View target;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private View stateView;

    LoadService(Object target, List<Callback> callbacks, Class<? extends Callback> defaultCallback,
                Callback.OnReloadListener onReloadListener) {
        this.target = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        loadLayout = new FrameLayout(this.target.getContext());
        ViewGroup parent = (ViewGroup) this.target.getParent();
        ViewGroup.LayoutParams params = this.target.getLayoutParams();
        int index = parent == null ? -1 : parent.indexOfChild(this.target);
        if (parent != null) {
            parent.removeViewAt(index);
        }
        loadLayout.addView(this.target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (parent != null) {
            parent.addView(loadLayout, index, params);
        }
        if (defaultCallback != null) {
            showCallback(defaultCallback);
        }
    }

    /** Shows the registered page of that class over the target. */
    public void showCallback(Class<? extends Callback> callback) {
        // The page is swapped on the calling thread here. LoadSir posts the change to the main
        // thread when it is called from another thread.
        for (Callback c : callbacks) {
            if (c.getClass() == callback) {
                removeStateView();
                stateView = c.getRootView(loadLayout.getContext(), loadLayout, onReloadListener);
                loadLayout.addView(stateView);
                target.setVisibility(View.INVISIBLE);
                return;
            }
        }
        throw new IllegalArgumentException(callback.getName() + " is not added to LoadSir");
    }

    /** Shows the target again. */
    public void showSuccess() {
        removeStateView();
        target.setVisibility(View.VISIBLE);
    }

    private void removeStateView() {
        if (stateView != null) {
            loadLayout.removeView(stateView);
            stateView = null;
        }
    }
}
