/*
 * The three states a Resource can carry: finished with data, failed, or still running.
 */
package com.melroza.xintiaochuangguan.common.enums;

/**
 * State of a {@link com.melroza.xintiaochuangguan.common.net.Resource}.
 */
public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
