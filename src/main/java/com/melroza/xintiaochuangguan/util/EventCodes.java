package com.melroza.xintiaochuangguan.util;

/**
 * EventBus codes (MessageEventBase.code) used by the main screen.
 */
public final class EventCodes {

    /** Logout: the same code as GrayColors.GRAY_101010, which every forced-logout handler posts. */
    public static final int LOGOUT = GrayColors.GRAY_101010;

    /** The first back press on the main screen (a second one within 2 s exits). */
    public static final int BACK_PRESSED = 0x414141;

    private EventCodes() {
    }
}
