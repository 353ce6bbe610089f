/*
 * Receives a call identified by a type string, together with JSON data.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

public interface ICommonListenerCallback {
    void onCommonCall(String type, JSONObject data);
}
