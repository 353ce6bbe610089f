// Stand-in for the maker's second ad SDK (not served): loads a plain ad, shows it and calls back.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    private static final TTVfSdk sManager = new TTVfSdk();

    public static TTVfSdk getVfManager() {
        return sManager;
    }

    public TTVfNative createVfNative(Context context) {
        return new TTVfNative(context);
    }
}
