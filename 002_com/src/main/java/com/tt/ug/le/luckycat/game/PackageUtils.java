/*
 * Reads package information for the host app through the context held by LuckyCatManager and
 * returns its version code and name. It can also check whether another package is installed and
 * enabled.
 */
package com.tt.ug.le.luckycat.game;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class PackageUtils {
    /**
     * False for a null context, an empty or unknown package name, or a disabled application; a
     * lookup exception is treated as not installed.
     */
    private static boolean isPackageEnabled(Context context, String appId) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        if (!TextUtils.isEmpty(appId)) {
            try {
                packageInfo = context.getPackageManager().getPackageInfo(appId, 0);
            } catch (Exception e) {
                return false;
            }
        }
        if (packageInfo != null && packageInfo.applicationInfo.enabled) {
            return true;
        }
        return false;
    }

    /**
     * Uses the long version code on API 28+ and the int field before that, and stays 0 if the
     * package lookup fails. The context must be set by LuckyCatManager.init first, since only
     * NameNotFoundException is caught.
     */
    public static long getVersionCode() {
        long versionCode = 0;
        LuckyCatManager manager = LuckyCatManager.getInstance();
        Context context = manager.getContext();
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return versionCode;
    }

    public static String getVersionName() {
        LuckyCatManager manager = LuckyCatManager.getInstance();
        Context context = manager.getContext();
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return versionName;
    }
}
