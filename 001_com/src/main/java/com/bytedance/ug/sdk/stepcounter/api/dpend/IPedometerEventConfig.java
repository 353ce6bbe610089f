/*
 * Host-supplied sinks for three kinds of output: monitor events, log lines with a level, tag and
 * message, and named analytics events carrying JSON parameters.
 */
package com.bytedance.ug.sdk.stepcounter.api.dpend;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

public interface IPedometerEventConfig {

    void onMonitorEvent(MonitorEvent monitorEvent);
    void onALogEvent(int logLevel, String tag, String msg);
    void  onAppLogEvent(String event, JSONObject params);
}
