/*
 * Two onSuccess overloads carry either a flag with result and message, or a code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IQrScanCallback {
    void onSuccess(boolean success, String result, String message);

    void onSuccess(int code, String message);
}
