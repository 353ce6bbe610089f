/*
 * Bridges a WebView page and native code through custom-scheme URLs and injected javascript:
 * calls. When a dispatch_message URL arrives, the page is asked to flush its queue; the page
 * answers with a private/setresult URL carrying a Base64 JSON array, and parseMsgQueue turns each
 * entry into a JsMessage. Those messages are posted to mHandler and come back through handleMsg.
 * Log URLs arrive through checkLogMsg, are posted the same way, and reach handleUri. Replies go
 * back by loading a javascript: URL built in sendJsMessage, so every outgoing path needs mWebView
 * to be non-null.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.WeakHandler;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebJsBridge implements IJsBridge, WeakHandler.IHandler, ILuckyCatJsBridgeCallback {

    private static final String TAG = "WebJsBridge";
    /**
     * Every bridge URL must start with this prefix; doHandleBridgeSchema and checkLogMsg ignore
     * anything else.
     */
    private static final String SCHEMA_PREFIX = "bytedance://";

    public static final String HOST_PRIVATE = "private";

    public static final String HOST_DISPATCH_MESSAGE = "dispatch_message";
    private static final String KEY_CODE = "code";
    /**
     * Hosts accepted by canHandleUri. "domReady" passes that check, but handleUri takes no action
     * for it.
     */
    private static final List<String> S_HOST_SETTINGS = new ArrayList<>();
    /**
     * The what-codes of the two handler messages: local log URIs and parsed JS messages.
     */
    private static final int MSG_REPORT_LOCAL_EVENT = 10;
    private static final int MSG_JS_MSG = 11;
    /**
     * Held through a WeakReference, so the bridge itself does not keep the Activity reachable.
     */
    protected final WeakReference<Activity> mContextRef;
    protected WeakHandler mHandler = new WeakHandler(this);
    private WebView mWebView;
    private boolean mIsIntaskTab;

    static {
        S_HOST_SETTINGS.add(HOST_DISPATCH_MESSAGE);
        S_HOST_SETTINGS.add(HOST_PRIVATE);
        S_HOST_SETTINGS.add("domReady");
        S_HOST_SETTINGS.add("log_event_v3");
    }

    public WebJsBridge(Activity activity, WebView webView) {
        this.mWebView = webView;
        this.mContextRef = new WeakReference<>(activity);
    }

    public void registerListener(IViewListener iViewListener) {
    }

    /**
     * Accepts only a URI whose scheme is exactly "bytedance" (case-sensitive) and whose host is in
     * S_HOST_SETTINGS. Null input or any exception gives false.
     */
    public boolean canHandleUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            if (!"bytedance".equals(uri.getScheme())) {
                return false;
            }
            String host = uri.getHost();
            if (S_HOST_SETTINGS.contains(host)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends log_event_v3 URIs to the config manager's app-log hook. Sends private and
     * dispatch_message URIs, as full strings, to doHandleBridgeSchema. Other hosts are ignored,
     * and failures are only logged.
     */
    public void handleUri(Uri uri) {

        try {
            String host = uri.getHost();
            if ("log_event_v3".equals(host)) {
                try {
                    String eventStr = uri.getQueryParameter("event");
                    String eventParamStr = uri.getQueryParameter("params");
                    // Both the event and params query values must be present. The params string
                    // must parse as a JSON object, or the event is dropped silently.
                    if (!TextUtils.isEmpty(eventStr) && !TextUtils.isEmpty(eventParamStr)) {
                        String event = URLDecoder.decode(eventStr, "UTF-8");
                        String paramStr = URLDecoder.decode(eventParamStr, "UTF-8");
                        JSONObject paramObj = new JSONObject(paramStr);
                        LuckyCatConfigManager.getInstance().onAppLogEvent(event, paramObj);
                    }
                } catch (Exception e) {
                }
            } else if (HOST_PRIVATE.equals(host) || HOST_DISPATCH_MESSAGE.equals(host)) {
                doHandleBridgeSchema(uri.toString());
            }

        } catch (Exception e) {
            Logger.w(TAG, "handleUri exception: " + e);
        }
    }

    /**
     * Base64-decodes the payload into a JSON array and queues one MSG_JS_MSG per usable entry. Any
     * exception stops the loop, so entries after a bad one in the same batch are lost.
     */
    private void parseMsgQueue(String str) {
        try {
            String s = new String(Base64.decode(str, 2));
            if (Logger.debug()) {
                Logger.d(TAG, s);
            }
            JSONArray a = new JSONArray(s);
            int len = a.length();
            for (int i = 0; i < len; i++) {
                JSONObject o = a.getJSONObject(i);
                JsMessage jm = new JsMessage();
                // getString throws when __msg_type is missing, which aborts the whole batch. The
                // optional fields fall back to null callbackId, empty func, null params and
                // version 0.
                jm.type = o.getString("__msg_type");
                jm.callbackId = o.optString("__callback_id", null);
                jm.func = o.optString("func");
                jm.params = o.optJSONObject("params");
                jm.version = o.optInt("JSSDK");
                // Entries with an empty type or func are skipped without being posted.
                if (!TextUtils.isEmpty(jm.type) && !TextUtils.isEmpty(jm.func)) {
                    Message msg = mHandler.obtainMessage(MSG_JS_MSG);
                    msg.obj = jm;
                    mHandler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            if(Logger.debug()) {
                Logger.w(TAG, "failed to parse jsbridge msg queue" + " " + str);
            } else {
                Logger.w(TAG, "failed to parse jsbridge msg queue");
            }
        }
    }

    /**
     * Receives the messages this class posts to mHandler. A Uri goes back through handleUri and a
     * JsMessage goes to processJsMessage. Exceptions are caught, so one bad message does not stop
     * later ones.
     */
    public void handleMsg(Message message) {
        if (message == null) {
            return;
        }
        switch (message.what) {
            case MSG_REPORT_LOCAL_EVENT:
                try {
                    Uri _uri = null;
                    if (message.obj instanceof Uri) {
                        _uri = (Uri) message.obj;
                    }
                    if (_uri != null) {
                        handleUri(_uri);
                    }
                } catch (Exception e) {
                }
                break;
            case MSG_JS_MSG:
                if (message.obj instanceof JsMessage) {
                    try {
                        processJsMessage((JsMessage) message.obj);
                    } catch (Exception e) {
                        Logger.w(TAG, "failed to process jsbridge msg " + ((JsMessage) message.obj).func);
                    }
                }
                break;
            default:
                break;
        }

    }

    private boolean processJsMessage(JsMessage jsMessage) throws Exception {
        if (jsMessage == null) {
            return false;
        }
        JSONObject result = new JSONObject();

        return true;
    }

    /**
     * Wraps the reply as a message of type "callback" with the given callback ID. __params is
     * added only when the payload is non-null, and JSON errors are swallowed.
     */
    public void sendCallbackMsg(String str, JSONObject jSONObject) {
        try {
            JSONObject o = new JSONObject();
            o.put("__msg_type", "callback");
            o.put("__callback_id", str);
            if (jSONObject != null) {
                o.put("__params", jSONObject);
            }
            sendJsMessage(o);
        } catch (Exception e) {

        }
    }

    private void sendJsMessage(JSONObject o) {
        if (o == null) {
            return;
        }
        if (mWebView != null) {
            // The JSON text is placed directly as the argument of the page's bridge receive
            // function. If mWebView is null, the message is dropped.
            String s = "javascript:ToutiaoJSBridge._handleMessageFromToutiao(" + o.toString() + ")";
            WebViewLoadUtil.loadUrl(mWebView, s);
            if (Logger.debug()) {
                Logger.v(TAG, "js_msg " + s);
            }
        }
    }

    /**
     * Builds a message of type "event" keyed by the event name; an empty name sends nothing.
     */
    @Override
    public void sendEventMsg(String event, JSONObject params) {
        try {
            if (TextUtils.isEmpty(event)) {
                return;
            }
            JSONObject o = new JSONObject();
            o.put("__msg_type", "event");
            o.put("__event_id", event);
            if (params != null) {
                o.put("__params", params);
            }
            sendJsMessage(o);
        } catch (Exception e) {

        }
    }

    /**
     * Handles two URL forms: the queue-ready signal and the setresult reply that carries the
     * queue. Any other URL under the prefix is ignored.
     */
    public void doHandleBridgeSchema(String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith(SCHEMA_PREFIX)) {
            return;
        }
        String pDispatch = SCHEMA_PREFIX + HOST_DISPATCH_MESSAGE + "/";
        String pResult = SCHEMA_PREFIX + HOST_PRIVATE + "/setresult/";
        try {
            // Only an exact match triggers a fetch; extra path or query text after the slash means
            // nothing happens. The fetch call makes the page reply with a setresult URL.
            if (url.equals(pDispatch)) {
                if (mWebView != null) {
                    WebViewLoadUtil.loadUrl(mWebView, "javascript:ToutiaoJSBridge._fetchQueue()");
                }
                return;
            }
            if (!url.startsWith(pResult)) {
                return;
            }
            // For example, ".../private/setresult/SCENE_FETCHQUEUE&XYZ" gives scene
            // "SCENE_FETCHQUEUE" and msg "XYZ". With no '&', indexOf returns -1 and nothing is
            // parsed. Any other scene, or an empty msg, is ignored.
            int start = pResult.length();
            int index = url.indexOf('&', start);
            if (index > 0) {
                String scene = url.substring(start, index);
                String msg = url.substring(index + 1);
                if (scene.equals("SCENE_FETCHQUEUE")) {
                    if (msg.length() > 0) {
                        parseMsgQueue(msg);
                    }
                }
                return;
            } else {
                return;
            }
        } catch (Exception e) {

        }
    }

    public void onDestroy() {

    }

    /**
     * Only URLs with the bridge prefix are passed on; null or other URLs return at once.
     */
    public void checkLogMsg(String url) {
        if (url == null) {
            return;
        }
        if (url.startsWith(SCHEMA_PREFIX)) {
            reportLocalEvent(url);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Parses the URL and, when canHandleUri accepts it, posts it as MSG_REPORT_LOCAL_EVENT.
     * handleUri therefore runs later from the handler, not in the caller's stack.
     */
    private void reportLocalEvent(String url) {
        Logger.d(TAG, "reportLocalEvent: " + url);
        if(TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            if (canHandleUri(uri)) {
                Message msg = mHandler.obtainMessage(MSG_REPORT_LOCAL_EVENT);
                msg.obj = uri;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    public void setInTaskTab(boolean inTaskTab) {
        this.mIsIntaskTab = inTaskTab;
    }
}
