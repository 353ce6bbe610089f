package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * 回调接口，表示 luckycat sdk 已初始化完成。
 */
public interface ISdkInitCallback {

    /**
     * 初始化成功。
     */
    void onSuccess();
}
