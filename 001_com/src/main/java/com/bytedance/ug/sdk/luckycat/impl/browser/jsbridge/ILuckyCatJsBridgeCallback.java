/*
 * Sends replies to the page, either a callback reply addressed by callback ID or a named event,
 * each with optional JSON params.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import org.json.JSONObject;

public interface ILuckyCatJsBridgeCallback {
    void sendCallbackMsg(String str, JSONObject jSONObject);

    void sendEventMsg(String str, JSONObject jSONObject);
}
