/*
 * Callback the host implements to learn that the task tab was closed.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

public interface ITaskTabCallback {
    /**
     * 回调方法：关闭时触发
     */
    void onClose();
}
