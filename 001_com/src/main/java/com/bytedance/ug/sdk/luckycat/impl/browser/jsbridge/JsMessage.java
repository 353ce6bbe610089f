/*
 * Plain holder for one page-to-native bridge message, filled field by field in
 * WebJsBridge.parseMsgQueue.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import org.json.JSONObject;

public class JsMessage {
    public String callbackId;
    public String func;
    public JSONObject params;
    public String type;
    public int version;
}
