/*
 * Builds small JSON payloads for LuckyCat analytics events and hands each one to
 * LuckyCatToBConfigManager.onAppLogEvent under a fixed event name. The methods are static and
 * independent of each other. Callers choose which one to fire: the init path reports its type or
 * its error, and the login flow reports success or failure under the shared name
 * luckycat_login_result, with is_succ set to succ or failed.
 */
package com.bytedance.ug.product.luckycat.impl.event;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatEvent {

    public static void sendOpenManViewClickEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Booleans are sent as 1 or 0, read from the config manager's login state at the
            // moment of the click.
            jsonObject.put("is_login", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);
            jsonObject.put("is_show_big_redpacket", LuckyCatToBConfigManager.getInstance().isLogin() ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The event is still logged if a put throws, carrying only the fields added before the
        // exception.
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_host_main_view_click", jsonObject);
    }


    public static void sendInitEvent(String type) {
        JSONObject extra = new JSONObject();
        try {
            // With a null type, Android's JSONObject.put removes the key instead of failing, so
            // the event is sent without a type field.
            extra.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init", extra);
    }

    public static void sendInitErrorEvent(String error) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("error", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error", extra);
    }

    public static void sendInitErrorCallEvent(String type) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_sdk_init_error_call_event", extra);
    }

    public static void sendLoginResultSuccess() {
        // The log call sits inside the try, so unlike the init events nothing is logged if
        // building the payload throws.
        try {
            JSONObject extra = new JSONObject();
            extra.put("is_succ", "succ");
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendLoginResultEvent(String apiErr, String authErr) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("is_succ", "failed");
            extra.put("api_error", apiErr);
            extra.put("auth_error", authErr);
            LuckyCatToBConfigManager.getInstance().onAppLogEvent("luckycat_login_result", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
