/*
 * Forwards pendant analytics events and log records unchanged to the inner service. The service is
 * looked up from ServiceManager on each call rather than kept in a field.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.config;

import com.bytedance.ug.sdk.luckycat.api.LuckyCatInnerService;
import com.bytedance.ug.sdk.luckycat.api.pendant.depend.IPendantViewEventConfig;
import com.bytedance.ug.sdk.luckycat.api.utils.ServiceManager;

import org.json.JSONObject;

public class PendantViewEventConfig implements IPendantViewEventConfig {
    @Override
    public void onAppLogEvent(String event, JSONObject params) {
        ServiceManager.getInstance().getService(LuckyCatInnerService.class).onAppLogEvent(event, params);
    }

    @Override
    public void onALogEvent(int logLevel, String logTag, String msg, Throwable tr) {
        // The integer log level is passed through as is, and no filtering happens here.
        ServiceManager.getInstance().getService(LuckyCatInnerService.class).onALogEvent(logLevel, logTag, msg, tr);
    }
}
