// Stand-in for Kongzue DialogV3's DialogSettings (com.kongzue.dialog, not served here): the
// app-wide dialog settings the dialogs read (DEBUGMODE logs each dialog shown and dismissed).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE {STYLE_MATERIAL, STYLE_IOS}

    public enum THEME {LIGHT, DARK}

    public static boolean DEBUGMODE;
    public static STYLE style = STYLE.STYLE_MATERIAL;
    public static THEME theme = THEME.LIGHT;
    public static TextInfo buttonTextInfo;
    public static TextInfo buttonPositiveTextInfo;

    /** Resets the settings to their defaults; the app sets its own after. */
    public static void init() {
        DEBUGMODE = false;
        style = STYLE.STYLE_MATERIAL;
        theme = THEME.LIGHT;
        buttonTextInfo = null;
        buttonPositiveTextInfo = null;
    }
}
