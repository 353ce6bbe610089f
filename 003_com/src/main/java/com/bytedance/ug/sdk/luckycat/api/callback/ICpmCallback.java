/*
 * Delivers an integer cpm with JSON data, or an error code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

public interface ICpmCallback {
    void onCpmGet(int cpm, JSONObject data);

    void onError(int errorCode, String errorMessage);
}
