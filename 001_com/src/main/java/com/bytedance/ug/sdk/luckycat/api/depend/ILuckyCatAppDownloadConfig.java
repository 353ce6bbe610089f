/*
 * Host hook that creates the download manager; the callback given here is where that manager
 * reports download events.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadCallback;
import com.bytedance.ug.sdk.luckycat.api.download.ILuckyCatAppDownloadManager;

public interface ILuckyCatAppDownloadConfig {
    /**
     * 获取下载管理器
     *
     * @param callback 下载事件回调
     * @return 下载管理器
     */
    ILuckyCatAppDownloadManager createAppDownloadManager(ILuckyCatAppDownloadCallback callback);
}
