/*
 * Host answers two flags: whether to enable TTwebview and whether to precreate.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

public interface ILuckyCatWebviewConfig {

    boolean enableTTwebview();

    boolean isNeedPrecreate();
}
