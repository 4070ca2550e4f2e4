/*
 * Lets callers write Callback.ResultCallback; both constructors pass straight through to the
 * common ResultCallback.
 */
package com.melroza.xintiaochuangguan.common;

/**
 * Holds the result callback under the name Callback.ResultCallback; it is the same callback as
 * {@link com.melroza.xintiaochuangguan.common.callback.ResultCallback}.
 */
public interface Callback {

    /**
     * Nested in an interface, so it is implicitly public and static and needs no Callback
     * instance.
     */
    abstract class ResultCallback<T> extends com.melroza.xintiaochuangguan.common.callback.ResultCallback<T> {

        public ResultCallback() {
        }

        public ResultCallback(boolean enabled) {
            super(enabled);
        }
    }
}
