/*
 * Static shortcut that returns the app context held by LuckyCatConfigManager's singleton.
 */
package com.bytedance.ug.sdk.luckycat.api.utils;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

/**
 * The SDK's context for the api utilities.
 */
public class InnerManager {

    public static Context getContext() {
        return LuckyCatConfigManager.getInstance().getAppContext();
    }
}
