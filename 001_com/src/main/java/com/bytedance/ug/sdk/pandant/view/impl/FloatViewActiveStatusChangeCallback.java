/*
 * Callback with one no-argument method, invoked when an active status changes.
 */
package com.bytedance.ug.sdk.pandant.view.impl;

public interface FloatViewActiveStatusChangeCallback {
    void onActiveStatusChange();
}
