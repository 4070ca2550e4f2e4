/*
 * Another name for ResultCallback; both constructors pass straight through, so enabled means the
 * same thing.
 */
package com.melroza.xintiaochuangguan.common.callback;

/**
 * The result callback under the name ResourceCallback; it behaves as {@link ResultCallback}.
 */
public abstract class ResourceCallback<T> extends ResultCallback<T> {

    public ResourceCallback() {
    }

    public ResourceCallback(boolean enabled) {
        super(enabled);
    }
}
