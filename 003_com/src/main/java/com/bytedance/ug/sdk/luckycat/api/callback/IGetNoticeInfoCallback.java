/*
 * Receives a code with an info string, or a separate dismissal notice.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IGetNoticeInfoCallback {
    void onNoticeDestroyInfo(int code, String info);

    void onDismiss();
}
