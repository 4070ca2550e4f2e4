/*
 * Holds an app-wide logout event code that reuses GrayColors' value instead of defining its own.
 */
package com.melroza.xintiaochuangguan.util;

/**
 * App-wide constants.
 */
public final class AppConstants {

    /** The logout event code: the same as GrayColors.LOGOUT. */
    public static final int LOGOUT_EVENT = GrayColors.LOGOUT;

    private AppConstants() {
    }
}
