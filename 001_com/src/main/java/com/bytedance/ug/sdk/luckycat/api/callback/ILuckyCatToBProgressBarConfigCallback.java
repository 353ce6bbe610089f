package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.ProgressBarConfig;

/**
 * ToB种子用户进度条配置信息回调。
 */

public interface ILuckyCatToBProgressBarConfigCallback {

    /**
     * 获取 ToB 种子用户进度条配置信息成功
     *
     * @param progressBarConfig 进度条配置信息
     */
    void onSuccess(ProgressBarConfig progressBarConfig);

    /**
     * 获取 ToB 种子用户进度条配置信息失败
     */
    void onFailed(int errorType, String errorMsg);
}
