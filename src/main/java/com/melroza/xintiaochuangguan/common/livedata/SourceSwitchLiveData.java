/*
 * Mirrors whichever LiveData is currently set as its source by passing each source value on
 * through setValue. It observes the source only while it has active observers of its own: onActive
 * attaches the shared observer with observeForever, onInactive removes it, and setSource moves it
 * from the old source to the new one. lastValue is kept across switches, so a new source that
 * delivers the same non-null instance is not passed on again.
 */
package com.melroza.xintiaochuangguan.common.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public class SourceSwitchLiveData<T> extends MutableLiveData<T> {

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T value) {
            // skip a non-null value that is the same instance as the last one
            if (value == null || value != lastValue) {
                lastValue = value;
                setValue(value);
            }
        }
    };
    private LiveData<T> source;
    private T lastValue;

    public void setSource(LiveData<T> newSource) {
        // Returning early means that setting the same source again neither detaches nor reattaches
        // the observer.
        if (this.source == newSource) {
            return;
        }
        if (source != null) {
            source.removeObserver(observer);
        }
        source = newSource;
        // While inactive, attaching is left to onActive; a null source detaches the observer but
        // leaves the current value in place.
        if (source != null && hasActiveObservers()) {
            source.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (source != null) {
            source.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (source != null) {
            source.removeObserver(observer);
        }
    }
}
