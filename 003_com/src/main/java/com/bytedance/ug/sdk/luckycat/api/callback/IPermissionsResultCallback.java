/*
 * Signals that permissions were granted, or names the denied permission as a string.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface IPermissionsResultCallback {
    void onGranted();

    void onDenied(String permission);
}
