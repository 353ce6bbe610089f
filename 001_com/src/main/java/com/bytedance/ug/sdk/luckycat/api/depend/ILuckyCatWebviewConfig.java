/*
 * Host WebView hooks: one returns an ITTWebview, and the other says whether precreation is needed.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ILuckyCatWebviewConfig {

    ITTWebview TTwebview();

    boolean isNeedPrecreate();
}
