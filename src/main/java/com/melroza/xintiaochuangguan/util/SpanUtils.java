/*
 * Holds a TypefaceSpan subclass that draws and measures text with a given Typeface. Any bold or
 * italic style the paint's old typeface had but the new one lacks is faked on the Paint instead.
 */
package com.melroza.xintiaochuangguan.util;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class SpanUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * TypefaceSpan is Parcelable, and the lint check for a missing CREATOR field is suppressed
     * here. As an inner, non-static class, an instance needs an enclosing SpanUtils.
     */
    @SuppressLint("ParcelCreator")
    class CustomTypefaceSpan extends TypefaceSpan {
        private Typeface customTypeface;

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, customTypeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Measuring applies the same typeface as drawing, so measured widths match what is
            // drawn.
            applyTypeface(paint, customTypeface);
        }

        private void applyTypeface(Paint paint, Typeface newTypeface) {
            // A null typeface leaves the paint as it was.
            if (newTypeface == null) {
                return;
            }
            Typeface oldTypeface = paint.getTypeface();
            int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
            // These are the styles to fake: old bits minus new bits. Old BOLD_ITALIC (3) with new
            // BOLD (1) gives 3 & ~1 = 2, which is ITALIC, so only the skew is applied. A null old
            // typeface counts as style 0, so nothing is faked.
            int fakeStyle = oldStyle & ~newTypeface.getStyle();

            if ((fakeStyle & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fakeStyle & Typeface.ITALIC) != 0) {
                // A horizontal skew of -0.25 leans glyphs right to stand in for italic when the
                // typeface has no italic face.
                paint.setTextSkewX(-0.25f);
            }
            paint.getShader();
            paint.setTypeface(newTypeface);
        }

        protected CustomTypefaceSpan() {
            // The cast picks TypefaceSpan's String-family constructor, because a bare null would
            // be ambiguous with the Typeface overload.
            super((String) null);
        }
    }
}
