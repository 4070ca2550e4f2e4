/*
 * Holds int constants whose values are all distinct, so code matching a received int with == or a
 * switch hits at most one name. They are compile-time constants and get inlined into the classes
 * that use them, so changing a value means recompiling every user.
 */
package com.melroza.xintiaochuangguan.util;

public class GrayColors {

    /** The logout event: a screen whose session ended closes on it. */
    public static final int LOGOUT = 0x101010;

    public static final int GRAY_111111 = 0x111111;

    public static final int FINISH_SIGN_UP = 0x222222;

    public static final int GRAY_181818 = 0x181818;
    public static final int GRAY_343434 = 0x343434;
    public static final int PAY_SUCCEEDED = 0x353535;
    public static final int PAY_FAILED = 0x404040;

    public static final int BACK_PRESSED = 0x212121;
    public static final int GRAY_232323 = 0x232323;
    public static final int NEARBY_FEED_CHANGED = 0x242424;
    public static final int FOLLOWED_FEED_CHANGED = 0x252525;
    public static final int PROFILE_CHANGED = 0x363636;

    /**
     * The hex values are spread over the range in no order, so a new constant must be checked
     * against all the others to keep every value unique.
     */
    public static final int TASK_PUBLISHED = 0x121212;
    public static final int TEAM_CHOSEN = 0x161616;
    public static final int SHOP_CHOSEN = 0x171717;
    public static final int SHOP_INFO_CHANGED = 0x191919;
    public static final int POST_DETAIL_CLOSED = 0x272727;
}
