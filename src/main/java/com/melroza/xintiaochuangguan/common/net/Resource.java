/*
 * Immutable holder built through static factories. success and loading carry code 0 and no
 * message; error carries the given code, the message and, optionally, data.
 */
package com.melroza.xintiaochuangguan.common.net;

import com.melroza.xintiaochuangguan.common.enums.Status;

/**
 * A result delivered through LiveData: its status, its data and, on error, a code and a message.
 * code and errorCode are the same value under the two names the screens read.
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final int code;
    public final int errorCode;
    /**
     * Private so reads go through getMessage, which maps null to an empty string;
     * success(x).getMessage() returns "".
     */
    private final String message;

    public Resource(Status status, T data, int code, String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        // Always equal to code.
        this.errorCode = code;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, 0, null);
    }

    public static <T> Resource<T> error(int code, String message) {
        return new Resource<>(Status.ERROR, null, code, message);
    }

    public static <T> Resource<T> error(int code, String message, T data) {
        return new Resource<>(Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, 0, null);
    }

    public String getMessage() {
        return message == null ? "" : message;
    }
}
