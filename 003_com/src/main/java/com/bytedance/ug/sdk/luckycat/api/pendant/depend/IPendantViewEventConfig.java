package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

import org.json.JSONObject;

/**
 * Receives pendant analytics events and log lines for the host to record.
 */
public interface IPendantViewEventConfig {

    /**
     * 事件回调给业务AppLog
     * @params [event] 事件名称
     * @params [eventParams] 事件参数
     */
    void onAppLogEvent(String event, JSONObject eventParams);
    /**
     * 日志回调给业务ALog
     * @params [level] log等级
     * @params [logTag] log tag
     * @params [msg] log msg
     * @params [throwable] 异常
     */
    void onALogEvent(int level, String logTag, String msg, Throwable throwable);
}
