// Stand-in for the maker's ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdSdk sManager = new TTAdSdk();

    /**
     * Returns the stub itself, while the real SDK's getAdManager returns a TTAdManager.
     */
    public static TTAdSdk getAdManager() {
        return sManager;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
