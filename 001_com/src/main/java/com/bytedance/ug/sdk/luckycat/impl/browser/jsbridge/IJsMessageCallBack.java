/*
 * Handles one parsed JsMessage together with a JSON result object, and has resume and pause hooks.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import org.json.JSONObject;

public interface IJsMessageCallBack {
    boolean processJsMsg(JsMessage jsMessage, JSONObject jSONObject);

    void onResume();
    void onPause();
}
