package com.melroza.xintiaochuangguan.util;

/**
 * App-wide constants.
 */
public final class AppConstants {

    /** The logout event code: the same as GrayColors.GRAY_101010. */
    public static final int LOGOUT_EVENT = GrayColors.GRAY_101010;

    private AppConstants() {
    }
}
