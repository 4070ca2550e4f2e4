/*
 * Multiplies two decimal texts exactly: "0.10" times "3" gives "0.30", scale kept.
 */
package com.cyrorel.exclusive.utils;

import java.math.BigDecimal;

public class ArithUtils {
    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }
}
