package com.bytedance.ug.sdk.luckycat.api.download;

import org.json.JSONObject;

/**
 * Receives download events from the manager.
 */
public interface ILuckyCatAppDownloadCallback {
    /**
     * 通知下载状态回调
     *
     * @param event 下载回调事件，{@code downloadApp} 函数中提供
     * @param data  回调数据
     */
    void notifyDownloadEvent(String event, JSONObject data);
}
