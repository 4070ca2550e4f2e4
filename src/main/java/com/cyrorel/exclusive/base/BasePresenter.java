package com.cyrorel.exclusive.base;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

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
        // After this call view is null, so late callbacks must check it.
        this.view = null;
    }

}
