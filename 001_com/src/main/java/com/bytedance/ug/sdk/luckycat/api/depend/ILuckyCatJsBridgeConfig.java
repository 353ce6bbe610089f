/*
 * Host hooks for the JS bridge: one sends a named event with JSON data toward H5 pages, and the
 * other supplies extra bridge method classes.
 */
package com.bytedance.ug.sdk.luckycat.api.depend;

import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;

import java.util.Set;

import org.json.JSONObject;

public interface ILuckyCatJsBridgeConfig {

    /**
     * 向h5端传递事件
     * @param space
     * @param data
     */
    void onJsbBroadcast(String space, JSONObject data);

    /**
     * 向luckycat提供相关JsBridgeMethod
     * @return
     */
    Set<Class<? extends XCoreBridgeMethod>> provideJsBridgeMethod();
}
