package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

/**
 * 事件依赖
 */
public interface ILuckyCatEventConfig {
    /**
     * AppLog统计使用
     *
     * @param event 事件名称
     * @param param 事件参数
     */
    void onAppLogEvent(String event,
                       JSONObject param);

    /**
     * 监控统计使用
     *
     * @param event 事件
     */
    void onMonitorEvent(MonitorEvent event);

    /**
     * 日志统计（ALOG）
     *
     * @param level   日志级别
     * @param tag     日志标签
     * @param message 日志内容
     */
    void onALogEvent(int level, String tag, String message);
}
