/*
 * Contract for a JS bridge that decides which page messages it serves, handles them, and sends
 * results back to the page by callback id or event name.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import com.bytedance.ug.sdk.luckycat.api.model.LuckyCatJsMessage;

import java.util.List;

import org.json.JSONObject;

public interface ILuckyCatJsBridge {

    boolean hasJsBridge(LuckyCatJsMessage luckyCatJsMessage);
    boolean handleJsBridge(LuckyCatJsMessage luckyCatJsMessage);
    List<String> getProviderJsMethodList();

    /**
     * 给JS发送回调消息
     * */
    void sendCallbackMsg(String callbackId, JSONObject result);

    /**
     * 给JS发送事件消息
     * */
    void sendEventMsg(String eventName, JSONObject result);

}
