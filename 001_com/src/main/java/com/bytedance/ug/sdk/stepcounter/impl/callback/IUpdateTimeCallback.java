package com.bytedance.ug.sdk.stepcounter.impl.callback;

/**
 * Result of a server-time update.
 */
public interface IUpdateTimeCallback {
    void onSuccess();
    void onFailed();
}
