/*
 * Sends lucky-cat analytics events by building a small JSONObject and passing it with a fixed
 * event name to LuckyCatToBConfigManager.onAppLogEvent. The three SDK-init helpers send their
 * event even if filling the object fails, in which case the object may be empty. The login helpers
 * build and send inside one try, so a JSONException prints a stack trace and no event goes out.
 */
package com.tt.ug.le.luckycat.game;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class LuckyCatEventLogger {
    /**
     * Event "luckycat_sdk_init" with the given string under "type".
     */
    public static void logSdkInit(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init", jSONObject);
    }

    /**
     * Event "luckycat_sdk_init_error" with the given string under "error".
     */
    public static void logSdkInitError(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("error", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error", jSONObject);
    }

    public static void logSdkInitErrorCallEvent(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error_call_event", jSONObject);
    }

    /**
     * Same payload as the success path in LoginManager.
     */
    public static void logLoginSucceeded() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("is_succ", "succ");
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument goes to "api_error" and the second to "auth_error", the same order
     * LoginManager builds them in.
     */
    public static void logLoginFailed(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("is_succ", "failed");
            jSONObject.put("api_error", str);
            jSONObject.put("auth_error", str2);
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields are filled from isLogin and sent as ints, 1 for true and 0 for false.
     */
    private static void logMainViewClick() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("is_login", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);
            jSONObject.put("is_show_big_redpacket", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_host_main_view_click", jSONObject);
    }
}
