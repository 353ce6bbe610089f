/*
 * Builds analytics events for the pedometer and hands each one to
 * PedometerConfigManager.onAppLogEvent under a fixed event name. Each method fills a fresh
 * JSONObject with its arguments. If a put throws JSONException, the stack trace is printed and the
 * event is still sent with the fields added so far.
 */
package com.bytedance.ug.sdk.stepcounter.impl.model;

import android.os.SystemClock;

import com.bytedance.ug.sdk.stepcounter.impl.manager.CurrentTimeTool;
import com.bytedance.ug.sdk.stepcounter.impl.manager.PedometerConfigManager;
import com.bytedance.ug.sdk.stepcounter.impl.utils.ALog;

import org.json.JSONException;
import org.json.JSONObject;

public class PedometerEvent {

    /**
     * Sends the init event with an empty parameter object.
     */
    public static void sendInitEvent() {
        final JSONObject params = new JSONObject();
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_init", params);
    }



    public static void sendSystemInit(String status) {
        final JSONObject params = new JSONObject();
        try {
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_system_init_new", params);
    }

    /**
     * 判断是否支持计步
     */
    public static void sendPedometerSupportEvent(boolean isSupport, String reason) {
        final JSONObject params = new JSONObject();
        try {
            params.put("is_support", isSupport ? 1 : 0);
            params.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_support_status", params);
    }

    public static void sendStartMonitorEvent() {
        final JSONObject params = new JSONObject();
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_start_monitor_event", params);
    }

    public static void sendStopMonitorEvent() {
        final JSONObject params = new JSONObject();
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_stop_monitor_event", params);
    }

    /**
     * Shares its event name with sendGetXiaomiTodayStepEvent, so receivers must use support_type
     * to tell the two sources apart.
     */
    public static void sendGetSystemTodayStepEvent(int todayStep, boolean isSensorWorking, int todayStartStep, boolean isNewDay) {
        final JSONObject params = new JSONObject();
        try {
            params.put("today_step", todayStep);
            params.put("today_start_step", todayStartStep);
            // Unlike sensor_working, is_new_day stays a JSON boolean.
            params.put("is_new_day", isNewDay);
            params.put("sensor_working", isSensorWorking ? 1 : 0);
            params.put("support_type", "system");
            // Time values are sent as strings. They mix wall-clock millis, the server and response
            // times from CurrentTimeTool, and SystemClock.elapsedRealtime, which counts from boot,
            // so they can be compared across clocks.
            params.put("pedometer_server_time", String.valueOf(CurrentTimeTool.getInstance().getServerTime()));
            params.put("pedometer_current_time", String.valueOf(System.currentTimeMillis()));
            params.put("pedometer_response_time", String.valueOf(CurrentTimeTool.getInstance().getResponseTime()));
            params.put("pedometer_response_timestamp", String.valueOf(CurrentTimeTool.getInstance().getResponseTimeStamp()));
            params.put("pedometer_current_timestamp", String.valueOf(SystemClock.elapsedRealtime()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only this step event is also written through ALog before it is sent.
        ALog.i("sendGetSystemTodayStepEvent", params.toString());
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_get_today_step_event", params);
    }

    public static void sendGetXiaomiTodayStepEvent(int todayStep) {
        final JSONObject params = new JSONObject();
        try {
            params.put("today_step", todayStep);
            params.put("support_type", "xiaomi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PedometerConfigManager.getInstance().onAppLogEvent("ug_sdk_pedometer_get_today_step_event", params);
    }
}
