/*
 * Mutable holder for one bridge call's name, params and callback id.
 */
package com.tt.ug.le.luckycat.game;

import org.json.JSONObject;

public final class JsMessage {

    public String type;
    public String callbackId;
    public JSONObject params;
    public String func;
    public int version;
}
