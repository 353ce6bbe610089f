/*
 * Pushes replies to the page: a callback by id, or a named event.
 */
package com.tt.ug.le.luckycat.game;

import org.json.JSONObject;

public interface JsMessageSender {
    void sendCallbackMsg(String callbackId, JSONObject params);
    void sendEventMsg(String event, JSONObject params);
}
