/*
 * Detects Xiaomi devices and switches MIUI's dark status bar icons through reflection on window
 * APIs that exist only on that ROM.
 */
package com.bytedance.ug.sdk.luckycat.utils;

import android.os.Build;
import android.view.Window;

import java.lang.reflect.Method;

/**
 * MIUI detection and its own dark status bar switch.
 */
public class DeviceUtils {

    public static boolean isMiui() {
        // Compares Build.MANUFACTURER ignoring case, which identifies the maker rather than the
        // ROM.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * MIUI sets dark status bar icons through its window extra flags; failures are ignored.
     */
    public static void setMiuiStatusBarDarkMode(boolean darkMode, Window window) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the dark flag as the mask, true sets
            // the flag and false clears it, leaving other extra flags alone. Where these classes
            // or methods do not exist, reflection throws and only a debug log results.
            setExtraFlags.invoke(window, darkMode ? darkFlag : 0, darkFlag);
        } catch (Exception e) {
            Logger.d("DeviceUtils", "setMiuiStatusBarDarkMode failed: " + e);
        }
    }
}
