/*
 * Builds once, then returns the same map of device identifiers (mac, platform, brand, model,
 * version, devicesn), filled from NetworkUtils on the first call; isSuccess checks a status flag
 * string.
 */
package com.melroza.xintiaochuangguan.util;

import com.cyrorel.exclusive.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo{
    private static Map<String, String> deviceInfoCache = new HashMap<>();


    /**
     * Only the exact string "1" counts as success, and a null flag throws NullPointerException.
     */
    public static boolean isSuccess(String flag) {
        if (flag.equals("1")) {
            return true;
        }
        return false;
    }

    public static Map<String, String> getDeviceInfo() {

        if (deviceInfoCache.size() == 0) {
            deviceInfoCache.put("mac", NetworkUtils.getMacAddress());
            Map deviceInfo = NetworkUtils.getBuildInfo();
            deviceInfoCache.put("platform", "1");
            ((Map) deviceInfoCache).put("brand", deviceInfo.get("BRAND"));
            ((Map) deviceInfoCache).put("model", deviceInfo.get("MODEL"));
            ((Map) deviceInfoCache).put("version", deviceInfo.get("FINGERPRINT"));
            deviceInfoCache.put("devicesn", NetworkUtils.getDeviceSn());
        }
        return deviceInfoCache;
    }
}
