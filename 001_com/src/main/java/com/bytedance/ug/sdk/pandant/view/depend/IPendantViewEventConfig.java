/*
 * Host hooks for sending analytics events and writing client log lines, called through
 * PendantViewConfigManager.
 */
package com.bytedance.ug.sdk.pandant.view.depend;

import org.json.JSONObject;

public interface IPendantViewEventConfig {
    /**
     * App端上报日志给服务器
     */
    void onAppLogEvent(String event, JSONObject params);

    /**
     * 客户端日志
     */
    void onALogEvent(int level, String tag, String msg, Throwable tr);
}
