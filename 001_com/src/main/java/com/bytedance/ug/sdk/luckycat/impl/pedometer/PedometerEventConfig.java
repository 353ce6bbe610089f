/*
 * Bridges step-counter event hooks into LuckyCatConfigManager: app-log and ALog events are
 * forwarded, while monitor events are dropped.
 */
package com.bytedance.ug.sdk.luckycat.impl.pedometer;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.stepcounter.api.dpend.IPedometerEventConfig;
import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import org.json.JSONObject;

public class PedometerEventConfig implements IPedometerEventConfig {

    @Override
    public void onMonitorEvent(MonitorEvent monitorEvent) {
        // do nothing
    }

    @Override
    public void onAppLogEvent(String event, JSONObject params) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(event, params);
    }

    @Override
    public void onALogEvent(int key, String tag, String message) {
        // This interface supplies no value for the manager's fourth argument, so null is passed
        // for it.
        LuckyCatConfigManager.getInstance().onALogEvent(key, tag, message, null);
    }
}
