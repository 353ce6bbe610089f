/*
 * Parsed progress bar settings. They are built by extract, which copies selected fields out of the
 * JSON and keeps the whole object as rawData; toString prints every field for logging.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * 金币任务进度条配置
 */
public class ProgressBarConfig {

    public int status;
    public boolean readCompleted;
    public String profitPageUrl;
    /**
     * 阅读时长任务配置——新手首次进任务tab提醒
     */
    public int readTaskDuration;
    /**
     * 阅读时长任务配置——非新手进任务tab提醒
     */
    public int videoNotifyDuration;
    public int articleNotifyDuration;
    public JSONObject rawData;

    public static ProgressBarConfig extract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ProgressBarConfig progressBarConfig = new ProgressBarConfig();
        // Missing keys fall back to defaults: status to 1, readCompleted to false, profitPageUrl
        // to an empty string and each duration to 0.
        progressBarConfig.status = jsonObject.optInt("status", 1);
        progressBarConfig.readCompleted = jsonObject.optBoolean("read_completed", false);
        progressBarConfig.profitPageUrl = jsonObject.optString("profit_page_url", "");
        progressBarConfig.readTaskDuration = jsonObject.optInt("read_task_duration");
        progressBarConfig.videoNotifyDuration = jsonObject.optInt("video_notify_duration");
        progressBarConfig.articleNotifyDuration = jsonObject.optInt("article_notify_duration");
        // This stores the same JSONObject reference, so later edits to the caller's object show up
        // here and in toString.
        progressBarConfig.rawData = jsonObject;
        return progressBarConfig;
    }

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
