package com.melroza.xintiaochuangguan.util;

public class GrayColors {

    public static final int GRAY_101010 = 0x101010;

    /** The logout event: the same code as GRAY_101010. */
    public static final int LOGOUT = GRAY_101010;

    public static final int GRAY_111111 = 0x111111;

    public static final int GRAY_222222 = 0x222222;

    public static final int GRAY_181818 = 0x181818;
    public static final int GRAY_343434 = 0x343434;
    public static final int GRAY_353535 = 0x353535;
    public static final int GRAY_404040 = 0x404040;

    public static final int GRAY_212121 = 0x212121;
    public static final int GRAY_232323 = 0x232323;
    public static final int GRAY_242424 = 0x242424;
    public static final int GRAY_252525 = 0x252525;
    public static final int GRAY_363636 = 0x363636;

    public static final int GRAY_121212 = 0x121212;
    public static final int GRAY_161616 = 0x161616;
    public static final int GRAY_171717 = 0x171717;
    public static final int GRAY_191919 = 0x191919;
    public static final int GRAY_272727 = 0x272727;
}
