/*
 * A holder class creates the single instance on the first getInstance call. init keeps the given
 * application and writes a log line; nothing else happens here.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview.gecko;

import android.app.Application;

import com.bytedance.ug.sdk.luckycat.utils.Logger;

/**
 * Offline web resources (gecko). No offline package is shipped, so pages always load online.
 */
public class GeckoUtils {

    private static final String TAG = "GeckoUtils";
    private Application mApplication;

    private static class Singleton {
        private static final GeckoUtils sInstance = new GeckoUtils();
    }

    public static GeckoUtils getInstance() {
        return Singleton.sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        Logger.d(TAG, "gecko init, no offline package");
    }
}
