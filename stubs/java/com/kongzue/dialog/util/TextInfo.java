// Stand-in for Kongzue DialogV3's TextInfo (com.kongzue.dialog, not served here): a text style
// for dialog buttons.
package com.kongzue.dialog.util;

public class TextInfo {
    private int fontColor = -1;

    public TextInfo setFontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    /** The colour set, or -1 for the theme's. */
    public int getFontColor() {
        return fontColor;
    }
}
