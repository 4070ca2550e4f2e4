/*
 * Holds an int code and a typed payload in public, mutable fields; data may be null.
 */
package com.cyrorel.exclusive.eventbus;

/** An EventBus event: a code that tells what happened, and its data. */
public class MessageEventBase<T> {
    public int code;
    public T data;

    public MessageEventBase(int code, T data) {
        this.code = code;
        this.data = data;
    }
}
