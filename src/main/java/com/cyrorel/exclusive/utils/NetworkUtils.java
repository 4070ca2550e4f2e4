/*
 * Reads device facts from static sources each time; nothing is cached between calls.
 */
package com.cyrorel.exclusive.utils;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Device facts that every request carries. */
public class NetworkUtils {
    public static String getMacAddress() {
        try {
            // Interfaces are tried in the order the system lists them, and the first one with a
            // non-empty hardware address wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                // Bytes become upper-case hex pairs joined by colons, with negative bytes taken as
                // unsigned: {0x0A, -1} gives "0A:FF".
                for (byte b : mac) sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Returned when no interface has an address, or when enumeration throws, including a null
        // interface list.
        return "02:00:00:00:00:00";
    }

    public static Map<String, String> getBuildInfo() {
        // A new map is built on every call, so callers may change it freely.
        Map<String, String> map = new HashMap<>();
        map.put("BRAND", Build.BRAND);
        map.put("MODEL", Build.MODEL);
        map.put("FINGERPRINT", Build.FINGERPRINT);
        return map;
    }

    public static String getDeviceSn() {
        return Build.SERIAL;
    }
}
