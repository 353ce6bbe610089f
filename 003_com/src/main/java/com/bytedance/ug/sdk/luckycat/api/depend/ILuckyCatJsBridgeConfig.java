/*
 * Host receives JS bridge broadcasts as a namespace plus a JSON payload.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import org.json.JSONObject;

/**
 * JSBridge 广播转发
 */
public interface ILuckyCatJsBridgeConfig {

    void onJsbBroadcast(String namespace, JSONObject data);

}
