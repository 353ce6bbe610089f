/*
 * Carries two argument-free notifications: a web view being shown and a close.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
    void onWebViewShow();

    void onClose();
}
