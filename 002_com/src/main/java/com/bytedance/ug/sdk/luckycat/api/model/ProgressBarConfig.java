/*
 * Holds the reading progress bar settings. extract builds them from JSON, copying the known keys
 * into public fields and also keeping the source object.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * 阅读进度配置
 */
public class ProgressBarConfig {
    // 是否打开 1打开 0关闭
    public int status;
    // 是否已完成阅读
    public boolean readCompleted;
    // 收益页面url
    public String profitPageUrl;
    // 阅读多长时间可得
    public int readTaskDuration;
    // 视频提示时长
    public int videoNotifyDuration;
    // 文章提示时长
    public int articleNotifyDuration;
    // 原始数据
    public JSONObject rawData;

    /**
     * Returns null for null input. Missing keys take these defaults: status 1, readCompleted
     * false, profitPageUrl "" and durations 0. So {} gives status 1, while {"status":0} sets it to
     * 0.
     */
    public static ProgressBarConfig extract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ProgressBarConfig progressBarConfig = new ProgressBarConfig();
        // 默认是开
        progressBarConfig.status = jsonObject.optInt("status", 1);
        progressBarConfig.readCompleted = jsonObject.optBoolean("read_completed", false);
        progressBarConfig.profitPageUrl = jsonObject.optString("profit_page_url", "");
        progressBarConfig.readTaskDuration = jsonObject.optInt("read_task_duration");
        progressBarConfig.videoNotifyDuration = jsonObject.optInt("video_notify_duration");
        progressBarConfig.articleNotifyDuration = jsonObject.optInt("article_notify_duration");
        // rawData refers to the same JSONObject passed in, so later changes to it also appear here
        // and in toString().
        progressBarConfig.rawData = jsonObject;
        return progressBarConfig;
    }

    /**
     * Prints every field, including the JSON text of rawData, for logging.
     */
    @Override
    public String toString() {
        return "ProgressBarConfig{" +
                "status=" + status +
                ", readCompleted=" + readCompleted +
                ", profitPageUrl='" + profitPageUrl + '\'' +
                ", readTaskDuration=" + readTaskDuration +
                ", videoNotifyDuration=" + videoNotifyDuration +
                ", articleNotifyDuration=" + articleNotifyDuration +
                ", rawData=" + rawData +
                '}';
    }
}
