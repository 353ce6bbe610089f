/*
 * Thin logging facade that prefixes every tag with a fixed marker and forwards the priority, tag
 * and message to PedometerConfigManager.onALogEvent instead of writing to logcat directly.
 */
package com.bytedance.ug.sdk.stepcounter.impl.utils;

import android.util.Log;

import com.bytedance.ug.sdk.stepcounter.impl.manager.PedometerConfigManager;

public class ALog {
    private final static String TAG   = "LuckyCatPedometerALog:";

    public static void d(String tag, String msg) {

        // The android.util.Log priority constant tells the handler which level to use.
        PedometerConfigManager.getInstance().onALogEvent(Log.DEBUG, TAG + tag, msg);
    }

    public static void v(String tag, String msg) {

        PedometerConfigManager.getInstance().onALogEvent(Log.VERBOSE, TAG + tag, msg);
    }

    public static void e(String tag, String msg) {

        PedometerConfigManager.getInstance().onALogEvent(Log.ERROR, TAG + tag, msg);
    }

    public static void i(String tag, String msg) {

        PedometerConfigManager.getInstance().onALogEvent(Log.INFO, TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        PedometerConfigManager.getInstance().onALogEvent(Log.WARN, TAG + tag, msg);
    }
}
