/*
 * Serves page-side bridge calls for one WebView. An incoming LuckyCatJsMessage is copied into a
 * JsMessage and accepted only if the LuckyCatJsBridge built here has registry subscribers or a
 * handler for its func. It is then dispatched and answered with a callback message. The same
 * object is the JsMessageSender that bridge replies through, so handler results and pushed events
 * reach the page by loading a javascript: URL that passes a JSON envelope to a page-side handler
 * function. The Activity is kept only weakly.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.ILuckyCatJsBridge;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.api.model.LuckyCatJsMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责处理WebView相关的JSbridge调用
 */
public final class WebJsBridge implements ILuckyCatJsBridge, JsMessageSender {
    private static final String KEY_CODE = "code";
    /**
     * 保存Activity的WeakReference
     */
    protected final WeakReference<Activity> activityRef;
    private WebView webView;
    private final LuckyCatJsBridge bridgeProvider;

    private static final String TAG = "WebJsBridge";

    public WebJsBridge(Activity activity, WebView webView) {
        this.webView = webView;
        activityRef = new WeakReference<>(activity);
        // Passing this as the sender routes every reply from the provider's handlers back through
        // sendCallbackMsg() and sendEventMsg().
        bridgeProvider = new LuckyCatJsBridge(activity, webView, this);
    }

    private void setViewListener(IViewListener viewListener) {
        bridgeProvider.viewListener = viewListener;
    }

    @Override
    public void sendCallbackMsg(String callbackId, JSONObject params) {
        try {
            // Envelope example: callback id "cb1" with params {"code":1} becomes
            // {"__msg_type":"callback","__callback_id":"cb1","__params":{"code":1}}. __params is
            // left out when params is null, and any failure is swallowed.
            JSONObject resultObj = new JSONObject();
            resultObj.put("__msg_type", "callback");
            resultObj.put("__callback_id", callbackId);
            if (params != null)
                resultObj.put("__params", params);
            sendToPage(resultObj);
        } catch (Exception ignored) {
        }
    }

    private void sendToPage(JSONObject resultObj) {
        if (webView != null) {
            // The envelope's JSON text is a valid script literal, so it is inserted directly as
            // the call's argument; nothing is sent when webView is null.
            final String javascript = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + resultObj
                    .toString() + ")";
            WebViewUtils.loadUrl(webView, javascript);
            // The full script, payload included, is logged only in debug mode.
            if (LuckyCatLogger.isDebug()) {
                LuckyCatLogger.log(TAG, "js_msg " + javascript);
            }
        }
    }

    @Override
    public void sendEventMsg(String event, JSONObject params) {
        try {
            // Events without a name are dropped before an envelope is built.
            if (TextUtils.isEmpty(event)) return;
            JSONObject resultObj = new JSONObject();
            resultObj.put("__msg_type", "event");
            resultObj.put("__event_id", event);
            if (params != null)
                resultObj.put("__params", params);
            sendToPage(resultObj);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean hasJsBridge(LuckyCatJsMessage msg) {
        JsMessage jsmsg = toJsMessage(msg);
        if (jsmsg == null) return false;

        // A call is known if the registry has subscribers for func or a handler is keyed by it; a
        // null message is unknown.
        if (!bridgeProvider.bridgeRegistry.hasSubscribers(jsmsg.func)
                && !bridgeProvider.handlers.containsKey(jsmsg.func))
            return false;

        return true;
    }

    private static JsMessage toJsMessage(LuckyCatJsMessage msg) {
        if (msg == null) return null;

        JsMessage jsmsg = new JsMessage();
        jsmsg.func = msg.getFunc();
        jsmsg.callbackId = msg.getCallbackId();
        jsmsg.params = msg.getParams();
        jsmsg.type = msg.getType();
        jsmsg.version = msg.getVersion();

        return jsmsg;
    }

    @Override
    public boolean handleJsBridge(LuckyCatJsMessage msg) {
        // False tells the caller the method is unknown here. Once known, true is returned even
        // when dispatch fails, and in that case no callback is sent.
        if (!hasJsBridge(msg)) {
            return false;
        }

        // Converted again because hasJsBridge() does not keep its copy.
        JsMessage jsmsg = toJsMessage(msg);
        if (jsmsg == null) return false;

        JSONObject result = new JSONObject();
        boolean succ = bridgeProvider.dispatchJsCall(jsmsg, result);
        if (succ) {
            // The integer 1 is only a default; a handler that set its own code, such as the string
            // "0" from AppDownloadBridge, keeps it.
            if (!result.has(KEY_CODE)) {
                try {
                    result.put(KEY_CODE, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sendCallbackMsg(jsmsg.callbackId, result);
        }
        return true;
    }

    /**
     * The list is the fixed names below plus every non-empty handler key, with no de-duplication;
     * registry subscriber names are not added.
     */
    @Override
    public List<String> getProviderJsMethodList() {
        List<String> jsMethods = new ArrayList<>();

        // 内部定义的方法
        // App公共相关的函数
        jsMethods.add("luckycatAppCommonParams");
        jsMethods.add("luckycatRequestNetwork");
        jsMethods.add("luckycatCheckAppsInstalled");
        jsMethods.add("luckycatDirectShare");

        jsMethods.add("luckycatToast");
        jsMethods.add("luckycatIsLogin");
        jsMethods.add("luckycatLogin");
        jsMethods.add("luckycatSendLogV3");
        // web控制的方法
        jsMethods.add("luckycatClose");
        jsMethods.add("luckycatOpenSchema");

        jsMethods.add("luckycatOpenApp");
        jsMethods.add("luckycatShowRewardVideoAd");
        // 状态栏相关
        jsMethods.add("luckycatGetStatusBarHeight");
        jsMethods.add("luckycatSetStatusBar");
        // ui相关
        jsMethods.add("luckycatHideView");

        // 剪切板相关
        jsMethods.add("luckycatCheckClipboard");
        jsMethods.add("luckycatCopyToClipboard");

        // 步数相关
        jsMethods.add("luckycatIsStepCountSupport");
        jsMethods.add("luckycatRegisterStepListener");
        jsMethods.add("luckycatUnregisterStepListener");

        // 扫描二维码
        jsMethods.add("luckycatScanQrcode");
        // 第三方登录
        jsMethods.add("luckycatAuthWX");
        jsMethods.add("luckycatAuthAlipay");
        // 日历相关
        jsMethods.add("luckycatAddCalendarEvent");
        jsMethods.add("luckycatCheckCalendarEvent");
        jsMethods.add("luckycatDeleteCalendarEvent");
        // 激活相关
        jsMethods.add("luckycatActivate");
        // 检查app安装情况
        jsMethods.add("luckycatCheckAppsInfo");
        // 同步时间
        jsMethods.add("luckycatSyncTime");
        // 发送红点
        jsMethods.add("luckycatSendRedDot");
        // WebView设置相关
        jsMethods.add("luckycatWebViewSettings");
        // 计步sdk初始化
        jsMethods.add("luckycatTryInitPedometerSDK");
        // 检查权限
        jsMethods.add("luckycatCheckPermission");
        // 申请权限
        jsMethods.add("luckycatApplyPermission");


        // 已注册处理器的方法
        if (bridgeProvider != null && bridgeProvider.handlers != null) {
            Map<String, JsMessageHandler> handlers = bridgeProvider.handlers;
            int size = handlers.size();
            if (size > 0) {
                Set<String> keySet = handlers.keySet();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key))
                        jsMethods.add(key);
                }
            }
        }

        return jsMethods;
    }
}
