package com.bytedance.ug.sdk.luckycat.api.depend;

import android.app.Activity;
import android.webkit.WebView;

import com.tt.ug.le.luckycat.game.JsMessageHandler;
import com.tt.ug.le.luckycat.game.JsMessageSender;

import java.util.Map;

/**
 * JsBridge配置
 */
public interface ILuckyCatJsBridgeConfig {

    /**
     * 注册jsbridge方法
     *
     * @param context          当前容器
     * @param webView          容器
     * @param handlerMap       已有的jsbridge方法
     * @param jsMessageHandler bridge通信的对象，通过它经由bridge向js端发送消息。
     */
    void registerJsBridge(Activity context,
                          WebView webView,
                          Map<String, JsMessageHandler> handlerMap,
                          JsMessageSender jsMessageHandler);
}
