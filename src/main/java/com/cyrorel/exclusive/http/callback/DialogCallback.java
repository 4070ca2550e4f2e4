/*
 * Shows a LoadingDialog from onStart to onFinish instead of the view's own loading. It passes
 * showLoading false and overrides both hooks without calling super, so only the dialog appears;
 * parsing and error toasts still come from BaseCallback.
 */
package com.cyrorel.exclusive.http.callback;

import android.app.Activity;

import com.cyrorel.exclusive.view.LoadingDialog;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/** A BaseCallback that shows a loading dialog over the activity while the call runs. */
public abstract class DialogCallback<T> extends BaseCallback<T> {
    private final LoadingDialog dialog;

    public DialogCallback(Activity activity) {
        super(activity, false);
        dialog = new LoadingDialog(activity);
    }

    @Override
    public void onStart(PostRequest<T> request) {
        dialog.showDialog();
    }

    @Override
    public void onFinish() {
        dialog.dismissDialog();
    }
}
