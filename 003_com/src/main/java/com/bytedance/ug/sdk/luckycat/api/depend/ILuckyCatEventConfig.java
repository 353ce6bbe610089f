package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

/**
 * Receives event, monitor and log output.
 */
public interface ILuckyCatEventConfig {

    /**
     * 上报打点事件
     *
     * @param event
     * @param params
     */
    void onAppLogEvent(String event, JSONObject params);

    /**
     * 上报打点事件
     *
     * @param event
     */
    void onMonitorEvent(MonitorEvent event);

    /**
     * 本地埋点ALog日志接口
     * @param level
     * @param extramsg
     * @param msg
     * @param throwable
     */
    void onALogEvent(int level, String extramsg, String msg, Throwable throwable);
}
