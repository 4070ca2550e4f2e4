package com.cyrorel.exclusive.base;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.lzy.okgo.OkGo;

/**
 * Holds the view between attachView and detachView. The activity argument is not stored.
 */
public abstract class BasePresenter<T> {
    public T view;
    public ViewModel lifecycleOwner;

    public void attachView(T view, Activity activity) {
        this.view = view;
    }

    public void detachView() {
        // The presenters tag their requests with themselves: cancelling them here keeps a late
        // answer from reaching a presenter whose view is gone.
        this.view = null;
        OkGo.getInstance().cancelTag(this);
    }

}
