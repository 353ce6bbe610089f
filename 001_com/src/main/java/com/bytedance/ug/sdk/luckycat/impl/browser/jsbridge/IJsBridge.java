/*
 * Contract for a WebView JS bridge: URI filtering and handling, bridge-schema dispatch,
 * log-message checks and lifecycle hooks.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.net.Uri;

public interface IJsBridge {
    boolean canHandleUri(Uri uri);

    void handleUri(Uri uri);

    void checkLogMsg(String str);

    void onResume();

    void onPause();

    void doHandleBridgeSchema(String str);
    void onDestroy();
}
