/*
 * Signals login success, or failure with an error code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ILoginCallback {
    void loginSuccess();

    void loginFailed(int errorCode, String errorMessage);
}
