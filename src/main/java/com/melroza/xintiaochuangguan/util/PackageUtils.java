/*
 * Reads an installed package's versionCode from PackageManager, returning -1 when it cannot.
 */
package com.melroza.xintiaochuangguan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyrorel.exclusive.utils.ObjectUtils;

/**
 * 获取app的信息
 */
public class PackageUtils {

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String pkgName) {
        // -1 is the only failure value, shared by an empty name, a missing PackageInfo and an
        // unknown package, so callers cannot tell these cases apart.
        if (ObjectUtils.isEmpty(pkgName)) {
            return -1;
        }

        try {
            // Flags of 0 ask for the basic PackageInfo only, which is enough for versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            return info == null ? -1 : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
