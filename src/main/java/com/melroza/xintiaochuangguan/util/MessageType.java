/*
 * Holds the event code the square's lists post. It aliases GrayColors.LOGOUT, so it reaches the
 * logout handlers.
 */
package com.melroza.xintiaochuangguan.util;

/**
 * Event codes posted by the square's lists.
 */
public final class MessageType {

    /**
     * Posted when the session has expired and the screen goes back to login: the logout code,
     * the same as GrayColors.LOGOUT.
     */
    public static final int CHANGE_TAB = GrayColors.LOGOUT;

    private MessageType() {
    }
}
