package com.melroza.xintiaochuangguan.common.callback;

/**
 * Only onSuccess is required. onStart, onError and onNext do nothing by default.
 */
public abstract class ResultCallback<T> {

    /**
     * Defaults to false with the no-argument constructor. Nothing in this class reads it; when it is
     * true, the screens' dispatch helpers pass an error to onError without toasting its message.
     */
    public boolean enabled;

    public ResultCallback() {

    }

    public ResultCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public void onStart() {

    }

    public void onError(int errCode, String message) {

    }

    public void onNext(T result) {

    }

    public abstract void onSuccess(T result);
}
