/*
 * Handles a JS message and its JSON data, returning a boolean, and receives ready and finish
 * notices.
 */
package com.tt.ug.le.luckycat.game;

import org.json.JSONObject;

public interface JsMessageHandler {

    boolean handleJsMessage(JsMessage jsMessage, JSONObject jsMessageData);

    void onReady();

    void onFinish();
}
