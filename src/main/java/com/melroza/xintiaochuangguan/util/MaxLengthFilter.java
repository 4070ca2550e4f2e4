/*
 * A subclass of InputFilter.LengthFilter that keeps its behavior unchanged and only gives it a
 * name of its own.
 */
package com.melroza.xintiaochuangguan.util;

import android.text.InputFilter;

/**
 * Keeps the text at most max characters long; input past the limit is cut.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
