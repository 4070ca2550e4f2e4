/*
 * Names two event codes for the main screen. Each one aliases a GrayColors constant, so posters
 * and listeners share one value, and changing a value there changes it here as well.
 */
package com.melroza.xintiaochuangguan.util;

/**
 * EventBus codes (MessageEventBase.code) used by the main screen.
 */
public final class EventCodes {

    /** Logout: the same code as GrayColors.LOGOUT, which every forced-logout handler posts. */
    public static final int LOGOUT = GrayColors.LOGOUT;

    /**
     * The first back press on the main screen (a second one within 2 s exits): the code
     * GrayColors.BACK_PRESSED that the home feed and the "mine" tab listen for (they close their
     * comment box and drawer on it).
     */
    public static final int BACK_PRESSED = GrayColors.BACK_PRESSED;

    private EventCodes() {
    }
}
