/*
 * Reports the SDK version name, short name and code. It asks the ILuckyCatService registered in
 * ServiceManager first and falls back to this class's own static values when none is found. Those
 * values are public, static and not final, so other code can reassign them.
 */
package com.bytedance.ug.sdk.luckycat.api;

import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

public class LuckyCatSDK {

    public static String VERSION_NAME = "1.1.6.0";
    public static String VERSION_NAME_SHORT = "1.1.6";
    public static int VERSION_CODE = 1160;

    /**
     * The service is looked up again on each call, so each getter looks it up twice when one is
     * registered.
     */
    private static ILuckyCatService luckyCatService() {
        return ServiceManager.getInstance().getService(ILuckyCatService.class);
    }

    public static String getPluginVersionName() {
        if (luckyCatService() != null) {
            return luckyCatService().getVersionName();
        }
        return VERSION_NAME;
    }

    public static String getPluginVersionNameShort() {
        if (luckyCatService() != null) {
            return luckyCatService().getVersionNameShort();
        }
        return VERSION_NAME_SHORT;
    }

    public static int getPluginVersionCode() {
        if (luckyCatService() != null) {
            return luckyCatService().getVersionCode();
        }
        return VERSION_CODE;
    }
}
