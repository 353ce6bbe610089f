/*
 * Exposes native app features to a web page in a WebView: each @JsMethod method answers one named
 * page call and, where it takes a callback id, reports back through that id. The constructor keeps
 * a weak reference to the hosting Activity, registers the bridge with JsBridgeRegistry, lets an
 * optional hook add entries to the handlers map, and maps the download-related call names to one
 * AppDownloadBridge. dispatchJsCall tries the handlers map first and falls back to the registry
 * subscribers. Results are wrapped by sendCallbackResult or sendCallbackMessage into a
 * code/message/data object and passed to JsMessageSender, while page-wide events such as
 * visibility and step changes go out through sendEventMessage. A login in progress is tracked in
 * pendingCallbackName across calls, and onDestroy must be called to take the bridge out of the
 * registry.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IAuthCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IQrScanCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.ug.sdk.luckycat.impl.browser.LuckyCatBrowserActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most shared state is read from the HolderProperty singleton, so the results of many calls depend
 * on which optional providers the host has set there (shareHandler, statusProvider, qrScanner,
 * authProvider, jsBridgeHook); a missing provider usually means a silent no-op or a plain success.
 */
public final class LuckyCatJsBridge {
    /**
     * Same value as the literal 29 that isTargetSdkTooLow and the pedometer init path compare
     * against targetSdkVersion; changing this constant alone changes neither check.
     */
    public static final int ACTIVITY_RECOGNITION_TARGET_SDK = 29;
    /**
     * The pedometer codes and messages match the literals that isSupportPedometer,
     * tryInitPedometerSDK and the init callback pass to sendPedometerStatus: -6 for a missing
     * permission, -16 for an uninitialized pedometer, -1000 when the hardware reports no support
     * and 1 when it is supported.
     */
    public static final int CODE_NO_PERMISSION = -6;
    public static final String MSG_NO_PERMISSION = "no activity recognition permission";
    public static final int CODE_NOT_INIT = -16;
    public static final String MSG_NOT_INIT = "pedometer not init";
    public static final int CODE_NOT_WORK = -1000;
    public static final String MSG_NOT_WORK = "physical pedometer not work";
    public static final int CODE_SUPPORT = 1;
    public static final String MSG_SUPPORT = "pedometer is support";
    public static final String MSG_INIT_SUCCESS = "pedometer init success, now is support";
    /**
     * PERMITTED and DENIED are the only values written to the "status" field by checkPermission
     * and applyPermission, so the page compares against these two strings.
     */
    public static final String PERMITTED = "permitted";
    public static final String DENIED = "denied";
    /**
     * Maps a page-facing permission alias to the Android permissions it stands for;
     * checkPermission and applyPermission use the mapped array when the alias is a key and
     * otherwise treat the page's string as a single permission name. The map is public, static and
     * mutable, filled once in the static block below.
     */
    public static final Map<String, String[]> PERMISSION_GROUPS = new HashMap<>();
    private static final String LOG_TAG = "LuckyCatPermissionBridge";
    /**
     * A compile-time constant, which is what lets pageStateChange use it as a switch case label.
     */
    private static final String TASK_ACTION = "task_action";
    public static final int RESULT_OK = 1;
    /**
     * Holds subscriber methods keyed by function name; the constructor registers this bridge and
     * onDestroy unregisters it, and both canHandle and dispatchJsCall consult its subscribers map.
     */
    public JsBridgeRegistry bridgeRegistry = new JsBridgeRegistry();
    /**
     * Held weakly so the bridge does not keep a closed Activity in memory; every reader checks
     * get() for null, and a null result makes most calls fail with "context null" or "failed".
     */
    private WeakReference<Activity> activityRef;
    /**
     * Read by pageStateChange, which reports it as from_tab, and by the one-argument
     * changeStatusBarColor, where true allows status bar changes on an Activity other than
     * LuckyCatBrowserActivity.
     */
    public boolean inTaskTab;
    /**
     * Set by onPageVisible and cleared by onPageInvisible, so an invisible event can only follow a
     * visible one; two invisible calls in a row send at most one event.
     */
    private boolean pageVisible;
    /**
     * Callback id of a login the page is waiting on. It is answered at most once, by whichever of
     * the login callback, finishLoginCallback or onPageVisible runs first, and each of them sets
     * it back to null afterwards.
     */
    private String pendingCallbackName;
    /**
     * May be null; sendCallback and sendEventMessage then drop every reply and event, and the
     * constructor skips the download handlers.
     */
    private final JsMessageSender messageSender;
    /**
     * Keyed by the page's function name; dispatchJsCall gives these entries priority over the
     * registry, and getHandlers hands out the live map, so outside changes take effect on the next
     * dispatch.
     */
    final Map<String, JsMessageHandler> handlers;
    private WebView webView;
    /**
     * Consulted by close: when it intercepts, the page is answered but the Activity is not
     * finished.
     */
    public IViewListener viewListener;

    static {
        // Only "activity_recognition" is an alias; any other permission string is passed through
        // unchanged.
        PERMISSION_GROUPS.put("activity_recognition", new String[]{"android.permission.ACTIVITY_RECOGNITION"});
    }

    /**
     * Construction order matters: the hook gets the handlers map before the download entries are
     * added, so the download names put afterwards replace any hook entries with the same names.
     */
    public LuckyCatJsBridge(Activity activity, WebView webView, JsMessageSender messageSender) {
        this.activityRef = new WeakReference<>(activity);
        this.messageSender = messageSender;
        // The registry receives this instance before webView and the handlers map are assigned.
        this.bridgeRegistry.register(this);
        this.webView = webView;
        this.handlers = new HashMap<>();
        // When a jsBridgeHook is configured it may add its own handlers and is given the same
        // sender this bridge uses for replies.
        HolderProperty config = HolderProperty.Holder.getInstance();
        if (config.jsBridgeHook != null) {
            config.jsBridgeHook.registerJsBridge(activity, webView, this.handlers, this.messageSender);
        }
        // Read back from the weak reference rather than using the parameter, so a null Activity
        // passed in simply skips the download handlers.
        Context context = this.activityRef.get();
        JsMessageSender messageSender2 = this.messageSender;
        // Both a context and a sender are required; without them the download calls are not in the
        // handlers map and fall through to the registry in dispatchJsCall.
        if (!(context == null || this.messageSender == null)) {
            // One AppDownloadBridge instance serves all seven download-related names, so any state
            // it keeps is shared between them.
            AppDownloadBridge appDownloadBridge = new AppDownloadBridge(context, messageSender2);
            this.handlers.put("luckycatCancelDownloadAppAd", appDownloadBridge);
            this.handlers.put("luckycatDownloadAppAd", appDownloadBridge);
            this.handlers.put("luckycatGetDownloadingTask", appDownloadBridge);
            this.handlers.put("luckycatGetInstallStatus", appDownloadBridge);
            this.handlers.put("luckycatSubscribeAppAd", appDownloadBridge);
            this.handlers.put("luckycatUnSubscribeAppAd", appDownloadBridge);
            this.handlers.put("luckycatGetDownloadPauseTask", appDownloadBridge);
        }
    }

    /**
     * True when either the registry or the handlers map knows the function name; a name mapped to
     * a null handler still counts, although dispatchJsCall then returns false for it.
     */
    public final boolean canHandle(JsMessage message) {
        return this.bridgeRegistry.subscribers.containsKey(message.func) || this.handlers.containsKey(message.func);
    }

    public final void setViewListener(IViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public final void setInTaskTab(boolean z) {
        this.inTaskTab = z;
    }

    /**
     * Copies the host's common parameters, filled by HolderProperty with the flag false, into a
     * flat JSON object. A JSONException from a single entry, such as a null key or a non-finite
     * number, stops the copy and answers code 0 with the entries copied so far and the exception
     * text.
     */
    @JsMethod("luckycatAppCommonParams")
    public final void addCommonParams(@CallbackId String str) {
        Map hashMap = new HashMap();
        HolderProperty.Holder.getInstance().fillCommonParams(hashMap, false);
        JSONObject jSONObject = new JSONObject();
        try {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                jSONObject.put((String) entry.getKey(), entry.getValue());
            }
            sendCallbackMessage(str, 1, jSONObject, "success");
        } catch (JSONException e) {
            sendCallbackMessage(str, 0, jSONObject, e.toString());
        }
    }

    /**
     * The url, method, params and body_content_type fields are read with optString, so a missing
     * field becomes an empty string rather than failing here; only a null data object is rejected
     * up front.
     */
    @JsMethod("luckycatRequestNetwork")
    public final void requestNetwork(@JsParam("data") JSONObject jSONObject, @CallbackId final String callbackId) {
        if (jSONObject == null) {
            sendCallbackMessage(callbackId, 0, null, "data empty");
            return;
        }
        // NetworkRequester.execute runs the request, and the reply is sent from whichever callback
        // fires, not from this method.
        NetworkRequester.execute(new HttpRequest(jSONObject.optString("url"), jSONObject.optString("method"), jSONObject.optString("params"), jSONObject.optString("body_content_type"), new HttpRequest.Callback() {
            @Override
            public final void onSuccess(String response) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("error_code", 200);
                    result.put("error_message", "success");
                    result.put("res_data", new JSONObject(response));
                    LuckyCatJsBridge.this.sendCallbackResult(callbackId, 1, result);
                } catch (Throwable th) {
                    LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 0, null, th.toString());
                }
            }

            @Override
            public final void onFailure(int i, String str) {
                JSONObject result = new JSONObject();
                try {
                    result.put("error_code", i);
                    result.put("error_message", str);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 0, result, "failed");
            }
        }));
    }

    /**
     * Answers one flag per package name, for example ["a.b","c.d"] gives
     * {"apps_installed":{"a.b":1,"c.d":0}}. A null list still succeeds with an empty data object.
     */
    @JsMethod("luckycatCheckAppsInstalled")
    public final void checkAppsInstalled(@JsParam("pkg_list") JSONArray jSONArray, @CallbackId String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            if (jSONArray != null) {
                JSONObject jSONObject2 = new JSONObject();
                for (int i = 0; i < jSONArray.length(); i++) {
                    // An entry that getString cannot read aborts the loop; because apps_installed
                    // is only added after the loop, the page then gets code 0 and an empty data
                    // object.
                    String string = jSONArray.getString(i);
                    jSONObject2.put(string, AppUtils.isAppInstalled(string) ? 1 : 0);
                }
                jSONObject.put("apps_installed", jSONObject2);
            }
            sendCallbackMessage(str, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendCallbackMessage(str, 0, jSONObject, th.toString());
        }
    }

    /**
     * Unlike checkAppsInstalled this reads PackageManager directly, through HolderProperty's
     * context, and reports version details per package, for example
     * {"apps_info":{"a.b":{"version_code":12,"version_name":"1.2","is_install":1}}}.
     */
    @JsMethod("luckycatCheckAppsInfo")
    public final void checkAppsInfo(@JsParam("pkg_list") JSONArray jSONArray, @CallbackId String str) {
        Context context = HolderProperty.Holder.getInstance().context;
        if (context == null) {
            sendCallbackMessage(str, 0, null, "context_null");
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            if (jSONArray != null) {
                JSONObject jSONObject2 = new JSONObject();
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject3 = new JSONObject();
                    String string = jSONArray.getString(i);
                    // An empty package name skips the lookup but still adds an empty object under
                    // its key, so the page gets one entry for every list element.
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(string, 0);
                            if (packageInfo != null) {
                                // getLongVersionCode exists from API 28; older devices fall back
                                // to the int versionCode field.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    jSONObject3.put("version_code", packageInfo.getLongVersionCode());
                                } else {
                                    jSONObject3.put("version_code", packageInfo.versionCode);
                                }
                                jSONObject3.put("version_name", packageInfo.versionName);
                                // is_install follows applicationInfo.enabled, so a package that is
                                // installed but disabled reports 0 while still carrying its
                                // version fields.
                                jSONObject3.put("is_install", packageInfo.applicationInfo.enabled ? 1 : 0);
                            } else {
                                jSONObject3.put("is_install", 0);
                            }
                        } catch (Exception unused) {
                            jSONObject3.put("is_install", 0);
                        }
                    }
                    jSONObject2.put(string, jSONObject3);
                }
                jSONObject.put("apps_info", jSONObject2);
            }
            sendCallbackMessage(str, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendCallbackMessage(str, 0, jSONObject, th.toString());
        }
    }

    /**
     * Builds a ShareInfo from the page's data and hands it to the host's shareHandler; without a
     * handler the share counts as failed and the page gets code 0.
     */
    @JsMethod("luckycatDirectShare")
    public final void directShare(@CallbackId String str, @JsParam("data") JSONObject jSONObject) {
        if (this.activityRef == null || this.activityRef.get() == null) {
            sendCallbackMessage(str, 0, null, "context null");
            return;
        }
        Activity activity = this.activityRef.get();
        ShareInfo extract = ShareInfo.extract(jSONObject);
        HolderProperty instance = HolderProperty.Holder.getInstance();
        boolean z = instance.shareHandler != null ? instance.shareHandler.share(activity, extract) : false;
        sendCallbackMessage(str, z ? 1 : 0, null, z ? "success" : "failed");
    }

    /**
     * Always answers code 1, even when the Activity is gone and the toast could not be shown.
     */
    @JsMethod("luckycatToast")
    public final void toast(@JsParam("text") String str, @CallbackId String str2) {
        HolderProperty.Holder.getInstance().showToast(getActivity(), str);
        sendCallbackMessage(str2, 1, null, "success");
    }

    /**
     * is_login is an int, 1 or 0, not a boolean; the JSONException branch answers code 0 with the
     * exception text.
     */
    @JsMethod("luckycatIsLogin")
    public final void isLogin(@CallbackId String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("is_login", HolderProperty.Holder.getInstance().isLoggedIn() ? 1 : 0);
            sendCallbackMessage(str, 1, jSONObject, "success");
        } catch (JSONException e) {
            sendCallbackMessage(str, 0, jSONObject, e.toString());
        }
    }

    /**
     * The callback id is stored in pendingCallbackName before login is started, so the login
     * callbacks, and failing those onPageVisible, can answer the page later.
     */
    @JsMethod("luckycatLogin")
    public final void login(@CallbackId String str, @JsParam("platform") String str2, @JsParam("enter_from") String str3) {
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        if (activity == null) {
            sendCallbackMessage(str, 0, null, "context null");
            return;
        }
        // An empty id leaves any earlier pending id in place, so that older request is the one
        // answered.
        if (!TextUtils.isEmpty(str)) {
            this.pendingCallbackName = str;
        }
        HolderProperty.Holder.getInstance().login(activity, str2, str3, new ILoginCallback() {
            @Override
            public final void loginFailed(int i, String str) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("detail_err_code", i);
                    jSONObject.put("detail_err_msg", str);
                    jSONObject.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback reads the field rather than the id captured at call time, so if
                // onPageVisible already answered and cleared it, nothing more is sent.
                if (!TextUtils.isEmpty(LuckyCatJsBridge.this.pendingCallbackName)) {
                    LuckyCatJsBridge.this.sendCallbackMessage(LuckyCatJsBridge.this.pendingCallbackName, 1, jSONObject, "login failed");
                }
                LuckyCatJsBridge.this.pendingCallbackName = null;
            }

            @Override
            public final void loginSuccess() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(LuckyCatJsBridge.this.pendingCallbackName)) {
                    LuckyCatJsBridge.this.sendCallbackMessage(LuckyCatJsBridge.this.pendingCallbackName, 1, jSONObject, "login success");
                }
                LuckyCatJsBridge.this.pendingCallbackName = null;
            }
        });
    }

    /**
     * Answers a pending login from the current login state instead of from a callback: logged in
     * gives code 1, status 1 and "success", otherwise code 0, status 2 and "cancel". onPageVisible
     * runs the same logic inline.
     */
    private void finishLoginCallback() {
        JSONObject jSONObject = new JSONObject();
        int i = 0;
        int i2 = 2;
        String str = "cancel";
        try {
            if (HolderProperty.Holder.getInstance().isLoggedIn()) {
                i2 = 1;
                str = "success";
                i = 1;
            }
            jSONObject.put("status", i2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(this.pendingCallbackName)) {
            sendCallbackMessage(this.pendingCallbackName, i, jSONObject, str);
        }
        this.pendingCallbackName = null;
    }

    /**
     * Forwards the event name and params to the host's logger and always answers code 1.
     */
    @JsMethod("luckycatSendLogV3")
    public final void sendEventLog(@JsParam("event_name") String str, @JsParam("params") JSONObject jSONObject, @CallbackId String str2) {
        HolderProperty.Holder.getInstance().logEvent(str, jSONObject);
        sendCallbackMessage(str2, 1, null, "success");
    }

    /**
     * The scene and status are forwarded only when a statusProvider exists; the page gets code 1
     * either way.
     */
    @JsMethod("luckycatActivate")
    public final void activate(@JsParam("scene") String str, @JsParam("status") int i, @CallbackId String str2) {
        HolderProperty instance = HolderProperty.Holder.getInstance();
        if (instance.statusProvider != null) {
            instance.statusProvider.activate(str, i);
        }
        sendCallbackMessage(str2, 1, null, "success");
    }

    @JsMethod("luckycatSyncTime")
    public final void syncTime(@JsParam("scene") String str, @CallbackId String str2) {
        // An empty scene is replaced by a fixed fallback string so the provider never receives an
        // empty one.
        if (TextUtils.isEmpty(str)) {
            str = "unkonw";
        }
        HolderProperty instance = HolderProperty.Holder.getInstance();
        if (instance.statusProvider != null) {
            instance.statusProvider.syncTime(str);
        }
        sendCallbackMessage(str2, 1, null, "success");
    }

    /**
     * Answers the page before finishing the Activity so the reply is sent while the page is still
     * alive.
     */
    @JsMethod("luckycatClose")
    private void close(@CallbackId String str) {
        try {
            Object obj = this.activityRef != null ? this.activityRef.get() : null;
            // A cleared weak reference is answered through sendCallbackResult, so this reply has
            // code 0 and no message field.
            if (obj == null) {
                sendCallbackResult(str, 0, null);
                return;
            }
            boolean z = obj instanceof Activity;
            if (!z) {
                sendCallbackResult(str, 0, null);
            } else if (this.viewListener == null || !this.viewListener.interceptClose()) {
                // isDestroyed exists from API 17; on older devices only isFinishing guards against
                // calling finish twice.
                boolean z2 = Build.VERSION.SDK_INT >= 17 && ((Activity) obj).isDestroyed();
                String str2 = "browser close";
                sendCallbackMessage(str, 1, null, str2);
                if (!((Activity) obj).isFinishing() && !z2) {
                    ((Activity) obj).finish();
                }
            } else {
                sendCallbackMessage(str, 1, null, "task tab close");
            }
        } catch (Throwable th) {
            sendCallbackMessage(str, 0, null, th.toString());
        }
    }

    /**
     * An empty schema fails at once; otherwise the possibly null Activity is passed on and the
     * boolean from HolderProperty's openSchema decides code 1 or 0.
     */
    @JsMethod("luckycatOpenSchema")
    public final void openLuckyCatSchema(@JsParam("schema") String str, @CallbackId String str2) {
        if (TextUtils.isEmpty(str)) {
            sendCallbackMessage(str2, 0, null, "failed");
            return;
        }
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        boolean openSchema = HolderProperty.Holder.getInstance().openSchema((Context) activity, str);
        sendCallbackMessage(str2, openSchema ? 1 : 0, null, openSchema ? "success" : "failed");
    }

    /**
     * install_status is computed before anything else, so even the failure for a missing Activity
     * tells the page whether the package is installed.
     */
    @JsMethod("luckycatOpenApp")
    public final void openApp(@JsParam("pkg_name") String str, @JsParam("class_name") String str2, @JsParam("url") String str3, @CallbackId String str4) {
        Activity activity;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("install_status", AppUtils.isAppInstalled(str) ? 1 : 0);
            activity = getActivity();
            if (activity == null) {
                sendCallbackMessage(str4, 0, jSONObject, "failed");
                return;
            }
            boolean z;
            // A non-empty url takes precedence: the url is opened and pkg_name and class_name are
            // ignored; only when url is empty is the package launched with the optional class
            // name.
            if (TextUtils.isEmpty(str3)) {
                z = AppUtils.openApp(activity, str, str2);
            } else {
                z = HolderProperty.Holder.getInstance().openUrl(activity, str3);
            }
            jSONObject.put("open_status", z ? 1 : 0);
            sendCallbackMessage(str4, z ? 1 : 0, jSONObject, z ? "success" : "failed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The page's code field encodes the outcome: 2 for missing data (error_code 90031), 3 for a
     * missing task_key, ad_rit or ad_alias_position (90012), 1 for success, 6 for a failed reward
     * request (90011), and 0, 4 or 5 for ad start failures; amount defaults to 0 when absent.
     */
    @JsMethod("luckycatShowRewardVideoAd")
    public final void showExcitingVideoAd(@CallbackId final String callbackId, @JsParam("data") final JSONObject jSONObject) {
        JSONObject jSONObject2;
        if (jSONObject == null) {
            jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("error_code", 90031);
                jSONObject2.put("error_msg", "input_params_empty");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCallbackMessage(callbackId, 2, jSONObject2, "data empty");
            return;
        }
        final String optString = jSONObject.optString("task_key");
        String optString2 = jSONObject.optString("ad_rit");
        final String optString3 = jSONObject.optString("ad_alias_position");
        int optInt = jSONObject.optInt("amount");
        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2) || TextUtils.isEmpty(optString3)) {
            jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("error_code", 90012);
                jSONObject2.put("error_msg", "input_params_empty");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            sendCallbackMessage(callbackId, 3, jSONObject2, "failed");
            return;
        }
        HolderProperty.Holder.getInstance().showExcitingVideoAd(getActivity(), optString2, optString3, optString, optInt, jSONObject, new IExcitingVideoAdCallback() {
            // volatile so a write made in the reward callback is seen by later onSuccess calls
            // that may run on another thread; once a reward succeeds, further onSuccess calls do
            // nothing.
            volatile boolean rewarded = false;

            @Override
            public final void onSuccess(boolean z) {
                if (!this.rewarded) {
                    // false answers success without asking for a reward; true sends a
                    // GetRewardRequest for the task_key and waits for its reply before answering.
                    if (!z) {
                        LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 1, null, "success");
                    } else {
                        NetworkRequester.execute(new GetRewardRequest(optString, jSONObject, new IGetRewardCallback() {
                            @Override
                            public final void onSuccess(JSONObject response) {
                                // The reward is parsed before the page is answered, and
                                // grantReward runs after the reply has been sent.
                                RewardMoney parseRewardMoney = RewardTypeUtils.parseRewardMoney(response);
                                rewarded = true;
                                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 1, null, "success");
                                HolderProperty instance = HolderProperty.Holder.getInstance();
                                HolderProperty.Holder.getInstance().grantReward(instance.application, parseRewardMoney);
                            }

                            @Override
                            public final void onFailed(int i, String str) {
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("error_code", 90011);
                                    result.put("error_msg", "task_award_failed");
                                    result.put("detail_error_code", i);
                                    result.put("detail_error_msg", str);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The server's failure message is also shown as a toast on the
                                // application context, in addition to the code 6 reply.
                                HolderProperty instance = HolderProperty.Holder.getInstance();
                                HolderProperty.Holder.getInstance().showToast(instance.application, str);
                                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 6, result, "failed");
                            }
                        }));
                    }
                }
            }

            @Override
            public final void onFailed(int i, int i2, String str) {
                JSONObject result = new JSONObject();
                try {
                    result.put("error_code", i);
                    result.put("error_msg", "start exciting video ad error");
                    result.put("detail_error_cde", i2);
                    result.put("detail_error_msg", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only three start-failure codes are mapped, 90040 to 0, 90041 to 4 and 90042 to
                // 5; any other error code sends no reply.
                if (i == 90040) {
                    LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 0, result, "failed");
                } else if (i == 90041) {
                    LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 4, result, "failed");
                } else if (i == 90042) {
                    LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 5, result, "failed");
                }
            }
        });
    }

    /**
     * Reads the height through StatusBarUtils with HolderProperty's context and the flag false;
     * any throwable becomes code 0 with its text.
     */
    @JsMethod("luckycatGetStatusBarHeight")
    public final void getStatusBarHeight(@CallbackId String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("status_bar_height", StatusBarUtils.getStatusBarHeight(HolderProperty.Holder.getInstance().context, false));
            sendCallbackMessage(str, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendCallbackMessage(str, 0, null, th.toString());
        }
    }

    /**
     * text_color "white" asks for light text (flag false) and "black" for dark text (flag true);
     * any other value leaves the text color alone. bg_color goes through Color.parseColor, so
     * values such as "#FF0000" or "red" work.
     */
    @JsMethod("luckycatSetStatusBar")
    public final void changeStatusBarColor(@JsParam("text_color") String str, @JsParam("bg_color") String str2, @CallbackId String str3) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                sendCallbackMessage(str3, 0, null, "context null");
                return;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                sendCallbackMessage(str3, 0, null, "is destroyed");
                return;
            }
            if ("white".equals(str)) {
                StatusBarUtils.setStatusBarTextColor(activity.getWindow(), false);
            } else if ("black".equals(str)) {
                StatusBarUtils.setStatusBarTextColor(activity.getWindow(), true);
            }
            if (!TextUtils.isEmpty(str2)) {
                // An unparsable color makes parseColor throw, which answers code 0 even though the
                // text color above may already have been changed.
                StatusBarUtils.setStatusBarColor(activity, Color.parseColor(str2));
            }
            sendCallbackMessage(str3, 1, null, "success");
        } catch (Throwable th) {
            sendCallbackMessage(str3, 0, null, th.toString());
        }
    }

    /**
     * The view name is forwarded only when the hosting Activity is a LuckyCatBrowserActivity; any
     * other host gets code 0.
     */
    @JsMethod("luckycatHideView")
    public final void hideView(@JsParam("view") String str, @CallbackId String str2) {
        if (this.activityRef.get() instanceof LuckyCatBrowserActivity) {
            ((LuckyCatBrowserActivity) this.activityRef.get()).a(str);
            sendCallbackMessage(str2, 1, null, "success");
            return;
        }
        sendCallbackMessage(str2, 0, null, "not LuckyCatBrowserActivity");
    }

    /**
     * HolderProperty's context is used rather than the Activity; a null text makes JSONObject.put
     * remove the key, so data then has no "text" field.
     */
    @JsMethod("luckycatCheckClipboard")
    public final void checkClipboard(@CallbackId String str) {
        String text = ClipboardUtils.getText(HolderProperty.Holder.getInstance().context);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("text", text);
            sendCallbackMessage(str, 1, jSONObject, "success");
        } catch (Throwable th) {
            sendCallbackMessage(str, 0, null, th.toString());
        }
    }

    /**
     * is_append_end true appends to the clipboard, otherwise the clipboard is replaced with an
     * empty label; the reply is code 1 in both cases.
     */
    @JsMethod("luckycatCopyToClipboard")
    public final void copyToClipboard(@JsParam("text") String str, @JsParam("is_append_end") boolean z, @CallbackId String str2) {
        if (z) {
            ClipboardUtils.appendText(HolderProperty.Holder.getInstance().context, str);
        } else {
            ClipboardUtils.setText(HolderProperty.Holder.getInstance().context, "", str);
        }
        sendCallbackMessage(str2, 1, null, "successs");
    }

    /**
     * text_zoom is a percentage, so 100 is normal size and 150 enlarges text by half; the reply is
     * code 1 even when there is no WebView.
     */
    @JsMethod("luckycatWebViewSettings")
    public final void updateWebViewSetting(@JsParam("text_zoom") int i, @CallbackId String str) {
        if (this.webView != null) {
            this.webView.getSettings().setTextZoom(i);
        }
        sendCallbackMessage(str, 1, null, "successs");
    }

    /**
     * Passes the key to the RefreshHolder singleton and always answers code 1.
     */
    @JsMethod("luckycatSendRedDot")
    public final void sendRedDot(@JsParam("key") String str, @CallbackId String str2) {
        RefreshHolder.Holder.getInstance().refresh(str);
        sendCallbackMessage(str2, 1, null, "success");
    }

    /**
     * Decision table: permission missing and isTargetSdkTooLow true gives -6; otherwise not
     * initialized gives -16, initialized but unsupported gives -1000, and supported gives 1. For
     * example, with the permission missing, a brand other than the one checked and
     * targetSdkVersion 30, the page gets -6 with all three flags false.
     */
    @JsMethod("luckycatIsStepCountSupport")
    public final void isSupportPedometer(@CallbackId String str) {
        LuckyCatLogger.log("luckycat:LuckyCatJsBridge", "isSupportPedometer");
        String str2 = "no activity recognition permission";
        // The -6 reply needs both conditions, so a missing permission alone is tolerated when
        // isTargetSdkTooLow returns false.
        if (!HolderProperty.Holder.getInstance().hasPermission(getActivity(), "android.permission.ACTIVITY_RECOGNITION") && isTargetSdkTooLow(getActivity())) {
            sendPedometerStatus(str, -6, false, false, false, str2);
            return;
        }
        PedometerManager.Holder.getInstance();
        if (InitStateManager.getInstance().isInitialized()) {
            String str3 = "physical pedometer not work";
            if (PedometerManager.Holder.getInstance().isSupported()) {
                sendPedometerStatus(str, 1, true, true, true, "pedometer is support");
            } else {
                sendPedometerStatus(str, -1000, false, true, true, str3);
            }
        } else {
            // has_permission is reported as true on this path because the permission gate above
            // has already been passed.
            sendPedometerStatus(str, -16, false, true, false, "pedometer not init");
        }
    }

    /**
     * If the pedometer is already initialized the page is answered at once; otherwise this call
     * builds a config, runs the whole init inline and returns without replying, leaving the answer
     * to onInitComplete when InitStateManager invokes the stored callback.
     */
    @JsMethod("luckycatTryInitPedometerSDK")
    public final void tryInitPedometerSDK(@CallbackId final String str) {
        LuckyCatLogger.log("luckycat:LuckyCatJsBridge", "tryInitPedometerSDK");
        if (!HolderProperty.Holder.getInstance().hasPermission(getActivity(), "android.permission.ACTIVITY_RECOGNITION") && isTargetSdkTooLow(getActivity())) {
            sendPedometerStatus(str, -6, false, false, false, "no activity recognition permission");
            return;
        }
        PedometerManager.Holder.getInstance();
        if (!InitStateManager.getInstance().isInitialized()) {
            PedometerInitConfig.Builder builder = new PedometerInitConfig.Builder();
            builder.config.store = new StepStore();
            builder.config.sensor = new StepSensor();
            builder.config.monitor = new StepMonitor();
            // The callback captures this page's callback id, so whichever notification reaches it
            // decides between code 1 and -1000.
            builder.config.initCallback = new InitCallback() {
                @Override
                public final void onInitComplete() {
                    if (PedometerManager.Holder.getInstance().isSupported()) {
                        LuckyCatJsBridge.this.sendPedometerStatus(str, 1, true, true, true, "pedometer init success, now is support");
                    } else {
                        LuckyCatJsBridge.this.sendPedometerStatus(str, -1000, false, true, true, "physical pedometer not work");
                    }
                }
            };
            PedometerInitConfig build = builder.config;
            Context activity = getActivity();
            PedometerManager instance = PedometerManager.Holder.getInstance();
            InitCallback initCallback = null;
            InitStateManager instance2 = InitStateManager.getInstance();
            if (build != null) {
                initCallback = build.initCallback;
            }
            // The callback is stored before the second initialization check, so notifyInitFinished
            // below, or on the denied-permission path, reaches this page's callback.
            instance2.initCallback = initCallback;
            // Second check for initialization that finished between the first check and now; in
            // that case the stored callback is notified and nothing is set up again.
            if (InitStateManager.getInstance().isInitialized()) {
                InitStateManager initState = InitStateManager.getInstance();
                PedometerLogger.log("InitStateManager", "onSDKHasInit");
                initState.notifyInitFinished();
                return;
            }
            // The application context, not the Activity, is kept in the long-lived singletons so
            // they do not hold the page's Activity.
            instance.appContext = activity.getApplicationContext();
            PedometerSettings instance3 = PedometerSettings.Holder.getInstance();
            instance3.appContext = activity.getApplicationContext();
            if (build != null) {
                instance3.stepStore = build.store;
                instance3.stepSensor = build.sensor;
                instance3.stepMonitor = build.monitor;
                if (build.debug) {
                    PedometerDebug.setLogLevel(3);
                }
            }
            if (!PedometerManager.isPermissionGranted(activity)) {
                // without the permission only xiaomi devices with a step store or apps below target SDK 29 go on
                boolean permissionRequired = activity != null && activity.getApplicationInfo() != null
                        && !((Build.BRAND.toLowerCase().equals("xiaomi") && PedometerSettings.Holder.getInstance().hasStepStore())
                        || activity.getApplicationInfo().targetSdkVersion < 29);
                // A null context or null application info leaves permissionRequired false, so init
                // continues. For example, a brand other than the one checked and targetSdkVersion
                // 29 with no permission makes it true, and init stops after notifying the
                // callback.
                if (permissionRequired) {
                    InitStateManager deniedState = InitStateManager.getInstance();
                    PedometerLogger.log("InitStateManager", "onPermissionDenied");
                    deniedState.notifyInitFinished();
                    return;
                }
            }
            // The system step counter is always initialized and becomes the default source,
            // whatever brand the device has.
            instance.sensorSource = SystemStepCounter.Holder.getInstance();
            instance.sensorSource.initialize(activity);
            String toLowerCase = Build.BRAND.toLowerCase();
            // A brand-specific pedometer is only created when Build.BRAND, lowercased, equals the
            // literal compared here; other devices record the brand_pedometer stage instead.
            BrandPedometer create = !toLowerCase.equals("xiaomi") ? null : BrandPedometer.create();
            instance.brandPedometer = create;
            if (instance.brandPedometer != null) {
                instance.brandPedometer.start(activity);
            } else {
                InitStateManager.getInstance().recordStage("brand_pedometer");
            }
            instance.activePedometer = instance.sensorSource;
            // The brand pedometer replaces the system counter only when a step store exists and
            // its count is in [0, 100000), with 0 accepted only while the permission is not
            // granted. For example, 5000 switches, 0 with the permission stays on the system
            // counter, and -1 or 150000 stays too.
            if (instance.brandPedometer != null && PedometerSettings.Holder.getInstance().hasStepStore() && (instance.brandPedometer instanceof BrandPedometer)) {
                int stepCount = instance.brandPedometer.stepCount();
                if (stepCount >= 0 && ((stepCount != 0 || !PedometerManager.isPermissionGranted(instance.appContext)) && stepCount < 100000)) {
                    instance.activePedometer = instance.brandPedometer;
                }
            }
            // Records the main_process stage and reports the init event with an empty payload; the
            // page's reply still comes only from the init callback.
            InitStateManager.getInstance().recordStage("main_process");
            JSONObject jSONObject = new JSONObject();
            PedometerSettings.Holder.getInstance().reportEvent("ug_sdk_pedometer_init", jSONObject);
            PedometerLogger.log("PedometerManager", "init");
            return;
        }
        // Already-initialized path: the page is answered at once from isSupported, with
        // has_permission and is_init both true.
        if (PedometerManager.Holder.getInstance().isSupported()) {
            sendPedometerStatus(str, 1, true, true, true, "pedometer is support");
        } else {
            sendPedometerStatus(str, -1000, false, true, true, "physical pedometer not work");
        }
    }

    /**
     * Argument order is code, is_support, has_permission, is_init, message; the text goes into
     * data.detail_status because sendCallbackResult writes no message field.
     */
    private void sendPedometerStatus(String str, int i, boolean z, boolean z2, boolean z3, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("detail_status", str2);
            jSONObject.put("is_support", z);
            jSONObject.put("is_init", z3);
            jSONObject.put("has_permission", z2);
        } catch (JSONException e) {
            LuckyCatLogger.logMessage(e.toString());
        }
        sendCallbackResult(str, i, jSONObject);
    }

    /**
     * Attaches a listener only when the pedometer is initialized and the system sensor source
     * exists, but always answers with the current count, code 1 when supported and 0 otherwise.
     */
    @JsMethod("luckycatRegisterStepListener")
    public final void registerPedometerListener(@CallbackId String str) {
        LuckyCatLogger.log("luckycat:LuckyCatJsBridge", "registerPedometerListener");
        // Each step change is pushed to the page as a luckycatCurrentStepChange event through
        // sendStepChange, independent of the callback id of this call.
        StepListener stepListener = new StepListener() {
            @Override
            public final void onStepChanged(int i) {
                LuckyCatJsBridge.this.sendStepChange(i);
                if (HolderProperty.Holder.getInstance().debugMode) {
                    // In debug mode each change also shows a short toast with a fixed prefix
                    // followed by the count.
                    Toast.makeText(LuckyCatJsBridge.this.getActivity(), new StringBuilder("\u5f53\u524d\u6b65\u6570:").append(i).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        PedometerManager instance = PedometerManager.Holder.getInstance();
        if (InitStateManager.getInstance().isInitialized() && stepListener != null) {
            if (instance.sensorSource != null) {
                // The listener is wrapped in a PedometerListenerAdapter and added to the system
                // sensor source, even when the brand pedometer is the active source.
                instance.sensorSource.addListener(new PedometerListenerAdapter(instance, stepListener));
            }
            JSONObject jSONObject = new JSONObject();
            PedometerSettings.Holder.getInstance().reportEvent("ug_sdk_pedometer_start_monitor_event", jSONObject);
            PedometerLogger.log("PedometerManager", "start_monitor_event");
        }
        String str2 = "\u4e0d\u652f\u6301\u8d70\u8def\u529f\u80fd";
        String str3 = "\u652f\u6301\u8d70\u8def\u529f\u80fd";
        JSONObject jSONObject2 = new JSONObject();
        try {
            PedometerManager pedometerManager = PedometerManager.Holder.getInstance();
            int stepCount;
            // -1 stands for no count: returned when the pedometer is not initialized or no active
            // pedometer was chosen.
            if (!InitStateManager.getInstance().isInitialized()) {
                stepCount = -1;
            } else if (pedometerManager.activePedometer == null) {
                stepCount = -1;
            } else {
                stepCount = pedometerManager.activePedometer.stepCount();
            }
            jSONObject2.put("count", stepCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // In debug mode a toast shows one of two fixed strings chosen by isSupported.
        if (HolderProperty.Holder.getInstance().debugMode) {
            if (!PedometerManager.Holder.getInstance().isSupported()) {
                str3 = str2;
            }
            Toast.makeText(getActivity(), str3, Toast.LENGTH_SHORT).show();
        }
        sendCallbackMessage(str, PedometerManager.Holder.getInstance().isSupported() ? 1 : 0, jSONObject2, "success");
    }

    /**
     * Removes the listener from the system sensor source only when initialized; the reply code
     * follows isSupported, not whether anything was removed.
     */
    @JsMethod("luckycatUnregisterStepListener")
    public final void unRegisterPedometerListener(@CallbackId String str) {
        LuckyCatLogger.log("luckycat:LuckyCatJsBridge", "unRegisterPedometerListener");
        PedometerManager instance = PedometerManager.Holder.getInstance();
        if (InitStateManager.getInstance().isInitialized()) {
            if (instance.sensorSource != null) {
                instance.sensorSource.removeListener();
            }
            JSONObject jSONObject = new JSONObject();
            PedometerSettings.Holder.getInstance().reportEvent("ug_sdk_pedometer_stop_monitor_event", jSONObject);
            PedometerLogger.log("PedometerManager", "stop_monitor_event");
        }
        boolean isSupported = PedometerManager.Holder.getInstance().isSupported();
        String str2 = "failed";
        String str3 = "success";
        sendCallbackMessage(str, isSupported ? 1 : 0, null, isSupported ? str3 : str2);
    }

    /**
     * Returns true when the context or its application info is null, or when the brand differs
     * from the checked literal and targetSdkVersion is 29 or higher; on the checked brand it
     * always returns false. isSupportPedometer and tryInitPedometerSDK treat true, together with a
     * missing permission, as the -6 case.
     */
    private static boolean isTargetSdkTooLow(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return true;
        }
        String toLowerCase = Build.BRAND.toLowerCase();
        String str2 = "xiaomi";
        if (!toLowerCase.equals(str2)) {
            // For example, targetSdkVersion 28 on another brand returns false, so the pedometer
            // calls go on without the permission.
            if (context.getApplicationInfo().targetSdkVersion >= 29) {
                return true;
            }
        }
        return false;
    }

    /**
     * The scanner comes from HolderProperty; when no qrScanner is configured the page never gets a
     * reply.
     */
    @JsMethod("luckycatScanQrcode")
    public final void startQrScan(@CallbackId final String callbackId) {
        Activity activity = getActivity();
        if (activity == null) {
            sendCallbackMessage(callbackId, 0, null, "context null");
            return;
        }
        HolderProperty instance = HolderProperty.Holder.getInstance();
        IQrScanCallback qrScanCallback = new IQrScanCallback() {
            @Override
            public final void onSuccess(boolean z, String str, String str2) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("jump_url", str);
                    jSONObject.put("raw_data", str2);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 1, jSONObject, "success");
            }

            @Override
            public final void onSuccess(int i, String str) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("errorCode", i);
                    jSONObject.put("errorMessage", str);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 0, jSONObject, "failed");
            }
        };
        if (instance.qrScanner != null) {
            instance.qrScanner.startQrScan(activity, qrScanCallback);
        }
    }

    /**
     * Reports the state without prompting. The code is 1 even when denied, so the page must read
     * data.status; for example, "activity_recognition" checks ANDROID_ACTIVITY_RECOGNITION through
     * the alias map.
     */
    @JsMethod("luckycatCheckPermission")
    public final void checkPermission(@CallbackId String str, @JsParam("permission") String str2) {
        String str3 = "luckycat:LuckyCatJsBridge";
        StringBuilder stringBuilder = new StringBuilder("checkPermission ");
        stringBuilder.append(str2);
        LuckyCatLogger.log(str3, stringBuilder.toString());
        if (TextUtils.isEmpty(str2)) {
            sendCallbackMessage(str, 0, null, "permission is null");
            return;
        }
        String[] strArr;
        // An alias found in PERMISSION_GROUPS expands to its permission array; any other string is
        // checked as a single permission name.
        if (PERMISSION_GROUPS.containsKey(str2)) {
            strArr = PERMISSION_GROUPS.get(str2);
        } else {
            strArr = new String[]{str2};
        }
        boolean hasPermissions = HolderProperty.Holder.getInstance().hasPermissions(getActivity(), strArr);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", hasPermissions ? PERMITTED : DENIED);
        } catch (JSONException e) {
            LuckyCatLogger.logMessage(e.toString());
        }
        sendCallbackMessage(str, 1, jSONObject, "");
    }

    /**
     * Already-granted permissions answer code 1 with "permitted" without prompting; otherwise the
     * system request runs and the reply comes from the callback.
     */
    @JsMethod("luckycatApplyPermission")
    public final void applyPermission(@CallbackId final String callbackId, @JsParam("permission") String str2) {
        String str3 = "luckycat:LuckyCatJsBridge";
        StringBuilder stringBuilder = new StringBuilder("applyPermission ");
        stringBuilder.append(str2);
        LuckyCatLogger.log(str3, stringBuilder.toString());
        if (TextUtils.isEmpty(str2)) {
            sendCallbackMessage(callbackId, 0, null, "permission is null");
            return;
        }
        String[] strArr;
        if (PERMISSION_GROUPS.containsKey(str2)) {
            strArr = PERMISSION_GROUPS.get(str2);
        } else {
            strArr = new String[]{str2};
        }
        String str4 = "";
        String str5 = PERMITTED;
        HolderProperty instance;
        if (HolderProperty.Holder.getInstance().hasPermissions(getActivity(), strArr)) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("status", str5);
            } catch (JSONException e) {
                LuckyCatLogger.logMessage(e.toString());
            }
            sendCallbackMessage(callbackId, 1, jSONObject, str4);
            return;
        }
        instance = HolderProperty.Holder.getInstance();
        Activity activity = getActivity();
        IPermissionsResultCallback permissionsCallback = new IPermissionsResultCallback() {
            @Override
            public final void onGranted() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", LuckyCatJsBridge.PERMITTED);
                } catch (JSONException e) {
                    LuckyCatLogger.logMessage(e.toString());
                }
                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 1, jSONObject, "");
            }

            @Override
            public final void onDenied(String str) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", LuckyCatJsBridge.DENIED);
                } catch (JSONException e) {
                    LuckyCatLogger.logMessage(e.toString());
                }
                LuckyCatJsBridge.this.sendCallbackMessage(callbackId, 0, jSONObject, "");
            }
        };
        instance.requestPermissions(activity, strArr, permissionsCallback);
    }

    /**
     * Fails fast with code 0 and error_code 90021 when the package checked by isAppInstalled is
     * absent; otherwise the authorization is started inside a Runnable given to
     * NetworkRequester.execute.
     */
    @JsMethod("luckycatAuthWX")
    public final void wxAuth(@CallbackId final String callbackId) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90021);
                jSONObject.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCallbackResult(callbackId, 0, jSONObject);
            return;
        }
        NetworkRequester.execute(new Runnable() {
            @Override
            public final void run() {
                HolderProperty.Holder.getInstance().authWeChat(new IAuthCallback() {
                    @Override
                    public final void onSuccess(JSONObject jSONObject) {
                        // A null result is reported as code 0 with error_code 90031, so the page
                        // never receives null data for a success.
                        if (jSONObject == null) {
                            JSONObject errorObject = new JSONObject();
                            try {
                                errorObject.put("error_code", 90031);
                                errorObject.put("error_msg", "result_empty");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LuckyCatJsBridge.this.sendCallbackResult(callbackId, 0, errorObject);
                            return;
                        }
                        // On success the host's result object is passed through as data unchanged.
                        LuckyCatJsBridge.this.sendCallbackResult(callbackId, 1, jSONObject);
                    }

                    @Override
                    public final void onFailed(int i, String str) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("error_code", i);
                            jSONObject.put("error_msg", str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LuckyCatJsBridge.this.sendCallbackResult(callbackId, 0, jSONObject);
                    }
                });
            }
        });
    }

    /**
     * Same shape as wxAuth with a different package check and HolderProperty's authProvider; when
     * no authProvider is configured nothing is sent, so the page waits without a reply.
     */
    @JsMethod("luckycatAuthAlipay")
    public final void aplipayAuth(@JsParam("auth_info") final String str, @CallbackId final String str2) {
        if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90021);
                jSONObject.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCallbackResult(str2, 0, jSONObject);
            return;
        }
        NetworkRequester.execute(new Runnable() {
            @Override
            public final void run() {
                HolderProperty instance = HolderProperty.Holder.getInstance();
                IAuthCallback authCallback = new IAuthCallback() {
                    @Override
                    public final void onSuccess(JSONObject jSONObject) {
                        if (jSONObject == null) {
                            JSONObject errorObject = new JSONObject();
                            try {
                                errorObject.put("error_code", 90031);
                                errorObject.put("error_msg", "result_empty");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LuckyCatJsBridge.this.sendCallbackResult(str2, 0, errorObject);
                            return;
                        }
                        LuckyCatJsBridge.this.sendCallbackResult(str2, 1, jSONObject);
                    }

                    @Override
                    public final void onFailed(int i, String str) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("error_code", i);
                            jSONObject.put("error_msg", str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LuckyCatJsBridge.this.sendCallbackResult(str2, 0, jSONObject);
                    }
                };
                if (instance.authProvider != null) {
                    instance.authProvider.authAlipay(str, authCallback);
                }
            }
        });
    }

    /**
     * Reads remind_title, remind_time, duration_minutes and remind_count with defaults of "" and
     * 0, so null data still tries to add an event with those defaults.
     */
    @JsMethod("luckycatAddCalendarEvent")
    public final void addCalendarEvent(@CallbackId final String str, @JsParam("data") JSONObject jSONObject) {
        Activity activity = getActivity();
        if (activity != null) {
            String optString = "";
            int i = 0;
            int i2 = 0;
            int i3 = 0;
            if (jSONObject != null) {
                optString = jSONObject.optString("remind_title", "");
                i = jSONObject.optInt("remind_time", 0);
                i2 = jSONObject.optInt("duration_minutes", 0);
                i3 = jSONObject.optInt("remind_count", 0);
            }
            CalendarEventManager calendarManager = CalendarEventManager.Holder.getInstance();
            CalendarEventManager.Callback calendarCallback = new CalendarEventManager.Callback() {
                // Result 1 answers success, result 3 answers code 0 with a distinct
                // permission-failure message, and any other result answers "failed".
                @Override
                public final void onResult(int result) {
                    if (result == 1) {
                        LuckyCatJsBridge.this.sendCallbackMessage(str, 1, null, "success");
                    } else {
                        LuckyCatJsBridge.this.sendCallbackMessage(str, 0, null, result == 3 ? "授权失败" : "failed");
                    }
                }
            };
            // Both calendar permissions are required; hasPermissions is given the application
            // context here, while requestPermissions needs the Activity.
            String[] strArr = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
            String str2 = optString;
            int i4 = i3;
            int i5 = i2;
            Activity activity2 = activity;
            int i6 = i;
            // When permissions are missing the parameters travel in AddEventPermissionCallback, so
            // the event is only added after the user grants; otherwise AddEventTask runs through
            // NetworkRequester.execute.
            if (!HolderProperty.Holder.getInstance().hasPermissions(activity2.getApplicationContext(), strArr)) {
                AddEventPermissionCallback addEventPermissionCallback = new AddEventPermissionCallback(calendarManager, activity2, str2, i6, i5, i4, calendarCallback);
                HolderProperty.Holder.getInstance().requestPermissions(activity2, strArr, addEventPermissionCallback);
            } else {
                NetworkRequester.execute(new AddEventTask(calendarManager, activity2, str2, i6, i5, i4, calendarCallback));
            }
        } else {
            sendCallbackMessage(str, 0, null, "failed");
        }
    }

    /**
     * Unlike add and delete, this never prompts: missing permissions go straight to sendResult
     * with 3, which the page sees as code 0 with the permission-failure message.
     */
    @JsMethod("luckycatCheckCalendarEvent")
    public final void checkCalendarEvent(@CallbackId final String str, @JsParam("remind_title") String str2) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarEventManager calendarManager = CalendarEventManager.Holder.getInstance();
            CalendarEventManager.Callback calendarCallback = new CalendarEventManager.Callback() {
                @Override
                public final void onResult(int result) {
                    if (result == 1) {
                        // The message is "true" when a matching event exists, otherwise "false" or
                        // the permission-failure message, so the page can read the answer from
                        // message alone.
                        LuckyCatJsBridge.this.sendCallbackMessage(str, 1, null, "true");
                    } else {
                        LuckyCatJsBridge.this.sendCallbackMessage(str, 0, null, result == 3 ? "授权失败" : "false");
                    }
                }
            };
            String[] strArr = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
            Activity activity2 = activity;
            if (!HolderProperty.Holder.getInstance().hasPermissions(activity2.getApplicationContext(), strArr)) {
                calendarManager.sendResult(3, calendarCallback);
            } else {
                NetworkRequester.execute(new CheckEventTask(calendarManager, activity2, str2, calendarCallback));
            }
        } else {
            sendCallbackMessage(str, 0, null, "failed");
        }
    }

    /**
     * Mirrors addCalendarEvent: missing permissions trigger a request through
     * DeleteEventPermissionCallback, otherwise DeleteEventTask runs through
     * NetworkRequester.execute.
     */
    @JsMethod("luckycatDeleteCalendarEvent")
    public final void deleteCalendarEvent(@CallbackId final String str, @JsParam("remind_title") String str2) {
        Activity activity = getActivity();
        if (activity != null) {
            CalendarEventManager calendarManager = CalendarEventManager.Holder.getInstance();
            CalendarEventManager.Callback calendarCallback = new CalendarEventManager.Callback() {
                @Override
                public final void onResult(int result) {
                    if (result == 1) {
                        LuckyCatJsBridge.this.sendCallbackMessage(str, 1, null, "success");
                    } else {
                        LuckyCatJsBridge.this.sendCallbackMessage(str, 0, null, result == 3 ? "授权失败" : "failed");
                    }
                    LuckyCatJsBridge.this.sendCallbackMessage(str, result == 1 ? 1 : 0, null, "success");
                }
            };
            String[] strArr = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
            Activity activity2 = activity;
            if (!HolderProperty.Holder.getInstance().hasPermissions(activity2.getApplicationContext(), strArr)) {
                DeleteEventPermissionCallback deleteEventPermissionCallback = new DeleteEventPermissionCallback(calendarManager, activity2, str2, calendarCallback);
                HolderProperty.Holder.getInstance().requestPermissions(activity2, strArr, deleteEventPermissionCallback);
            } else {
                NetworkRequester.execute(new DeleteEventTask(calendarManager, activity2, str2, calendarCallback));
            }
        } else {
            sendCallbackMessage(str, 0, null, "failed");
        }
    }

    /**
     * Null-safe read of the weak reference; callers must still handle a null result because the
     * Activity may already be collected.
     */
    private Activity getActivity() {
        if (this.activityRef != null) {
            return this.activityRef.get();
        }
        return null;
    }

    /**
     * Only leaves the registry; the handlers map, the message sender and any pending login id are
     * left as they are.
     */
    public final void onDestroy() {
        this.bridgeRegistry.unregister(this);
    }

    /**
     * Sends {"code":i,"data":{...}} with no message field; an empty id sends nothing. For example,
     * ("cb1", 1, null) sends {"code":1,"data":{}}.
     */
    private void sendCallbackResult(String str, int i, JSONObject jSONObject) {
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("code", i);
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                jSONObject2.put("data", jSONObject);
            } catch (Throwable unused) {
            }
            sendCallback(str, jSONObject2);
        }
    }

    /**
     * Sends {"code":i,"message":...,"data":{...}}. A null message makes JSONObject.put remove the
     * key, so the reply then has no message field; an empty callback id sends nothing.
     */
    private void sendCallbackMessage(String str, int i, JSONObject jSONObject, String str2) {
        if (!TextUtils.isEmpty(str)) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("code", i);
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                jSONObject2.put("message", str2);
                jSONObject2.put("data", jSONObject);
            } catch (Throwable unused) {
            }
            sendCallback(str, jSONObject2);
        }
    }

    /**
     * Logs the whole payload before handing it to the sender, so callback data such as clipboard
     * text reaches the log; a null sender drops the reply after nothing is logged.
     */
    private void sendCallback(String str, JSONObject jSONObject) {
        if (this.messageSender != null) {
            String str2 = "luckycat:LuckyCatJsBridge";
            StringBuilder stringBuilder = new StringBuilder("sendCallbackMsg: ");
            stringBuilder.append(jSONObject.toString());
            LuckyCatLogger.log(str2, stringBuilder.toString());
            this.messageSender.sendCallbackMsg(str, jSONObject);
        }
    }

    /**
     * A name in the handlers map never reaches the registry, even when its handler is null, in
     * which case the result is false; all other names go to the registry subscribers with the
     * message's params and callback id.
     */
    public final boolean dispatchJsCall(JsMessage jsMessage, JSONObject jSONObject) {
        boolean z = false;
        if (jsMessage == null) {
            return false;
        }
        if (this.handlers.keySet().contains(jsMessage.func)) {
            JsMessageHandler jsMessageHandler = this.handlers.get(jsMessage.func);
            if (jsMessageHandler != null) {
                z = jsMessageHandler.handle(jsMessage, jSONObject);
            }
            return z;
        }
        return this.bridgeRegistry.callSubscribers(jsMessage.func, jsMessage.params, jsMessage.callbackId, jSONObject);
    }

    /**
     * Sends the visibility event in the format chosen by useNewVisibleEvent, then settles any
     * pending login from the current login state, for example when the page reappears after a
     * login screen: code 1 and status 1 if logged in, otherwise code 0 and status 2.
     */
    public final void onPageVisible() {
        this.pageVisible = true;
        if (HolderProperty.Holder.getInstance().useNewVisibleEvent) {
            sendVisibilityEvent(true);
        } else {
            sendVisibleEvent(true);
        }
        LuckyCatLogger.log("luckycat:LuckyCatJsBridge", "page visible");
        JSONObject jSONObject = new JSONObject();
        int i = 0;
        String str = "cancel";
        int i2 = 2;
        try {
            if (HolderProperty.Holder.getInstance().isLoggedIn()) {
                i2 = 1;
                i = 1;
                str = "success";
            }
            jSONObject.put("status", i2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(this.pendingCallbackName)) {
            sendCallbackMessage(this.pendingCallbackName, i, jSONObject, str);
        }
        this.pendingCallbackName = null;
        for (JsMessageHandler handler : this.handlers.values()) {
        }
    }

    /**
     * The flag is cleared even when the Activity is gone or finishing, so such a page gets no
     * invisible event, and a later call does nothing until the page is visible again.
     */
    public final void onPageInvisible() {
        if (this.pageVisible) {
            this.pageVisible = false;
            Activity activity = this.activityRef != null ? this.activityRef.get() : null;
            if (!(activity == null || activity.isFinishing())) {
                if (HolderProperty.Holder.getInstance().useNewVisibleEvent) {
                    sendVisibilityEvent(false);
                } else {
                    sendVisibleEvent(false);
                }
                LuckyCatLogger.log("luckycat:LuckyCatJsBridge", "page inVisible");
            }
        }
        for (JsMessageHandler handler : this.handlers.values()) {
        }
    }

    /**
     * Events carry a name instead of a callback id; a null sender drops them.
     */
    private void sendEventMessage(String str, JSONObject jSONObject) {
        if (this.messageSender != null) {
            this.messageSender.sendEventMsg(str, jSONObject);
        }
    }

    /**
     * Older event format: named luckycatVisible or luckycatInvisible, with an empty data object.
     */
    private void sendVisibleEvent(boolean z) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", 1);
            jSONObject.put("data", new JSONObject());
            jSONObject.put("message", "success");
            String str = z ? "luckycatVisible" : "luckycatInvisible";
            sendEventMessage(str, jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Newer event format: named visible or invisible, with code and message but no data key;
     * pageStateChange also sends a visible event, with a different payload.
     */
    private void sendVisibilityEvent(boolean z) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", 1);
            String str = "message";
            jSONObject.put(str, "success");
            String str2 = z ? "visible" : "invisible";
            sendEventMessage(str2, jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * For example a count of 1234 sends {"code":1,"data":{"count":1234},"message":"success"} as
     * luckycatCurrentStepChange.
     */
    private void sendStepChange(int i) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("code", 1);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("count", i);
            jSONObject.put("data", jSONObject2);
            jSONObject.put("message", "success");
            sendEventMessage("luckycatCurrentStepChange", jSONObject);
        } catch (Exception unused) {
        }
    }

    /**
     * Result-object form of the common-params call: entries are written into the object the caller
     * supplies, and it returns true even for a null object or a failed put.
     */
    @JsMethod("appCommonParams")
    public final boolean addCommonParams(@JsParamResult JSONObject jSONObject) {
        if (jSONObject == null) {
            return true;
        }
        Map hashMap = new HashMap();
        HolderProperty.Holder.getInstance().fillCommonParams(hashMap, false);
        try {
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                jSONObject.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * No callback: an empty url is ignored and otherwise openSchema is called with the possibly
     * null Activity.
     */
    @JsMethod("openPage")
    public final void openPolarisPage(@JsParam("url") String str) {
        if (!TextUtils.isEmpty(str)) {
            Activity activity = this.activityRef == null ? null : this.activityRef.get();
            HolderProperty.Holder.getInstance().openSchema((Context) activity, str);
        }
    }

    /**
     * Same as openPolarisPage but goes through openUrl, with no reply to the page.
     */
    @JsMethod("openThirdPage")
    public final void openThirdPage(@JsParam("url") String str) {
        if (!TextUtils.isEmpty(str)) {
            Activity activity = this.activityRef == null ? null : this.activityRef.get();
            HolderProperty.Holder.getInstance().openUrl(activity, str);
        }
    }

    /**
     * code is 1 when content is non-empty and was copied, 0 when it is empty and the clipboard is
     * untouched; the method returns true either way.
     */
    @JsMethod("copyToClipboard")
    public final boolean copyToClipboard(@JsParam("content") String str, @JsParam("is_append_end") boolean z, @JsParamResult JSONObject jSONObject) {
        int i = !TextUtils.isEmpty(str) ? 1 : 0;
        if (i != 0) {
            if (z) {
                ClipboardUtils.appendText(HolderProperty.Holder.getInstance().context, str);
            } else {
                ClipboardUtils.setText(HolderProperty.Holder.getInstance().context, "", str);
            }
        }
        try {
            jSONObject.put("code", i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Both parameterless calls only ask RefreshHolder to refresh the fixed key named by the call.
     */
    @JsMethod("openTreasureBox")
    public final void openTreasureBox() {
        RefreshHolder.Holder.getInstance().refresh("openTreasureBox");
    }

    @JsMethod("signIn")
    public final void signIn() {
        RefreshHolder.Holder.getInstance().refresh("signIn");
    }

    /**
     * Shows the text only when it is non-empty and the Activity is alive; no reply is sent.
     */
    @JsMethod("awardToast")
    public final void awardToast(@JsParam("text") String str, @JsParam("show_short") boolean z) {
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        if (!TextUtils.isEmpty(str) && activity != null) {
            HolderProperty.Holder.getInstance().showToast(activity, str);
        }
    }

    /**
     * Returns early without an Activity and ignores empty text; no reply is sent.
     */
    @JsMethod("toast")
    public final void oldToast(@JsParam("text") String str, @JsParam("icon_type") String str2) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(str) && activity != null) {
            HolderProperty.Holder.getInstance().showToast(activity, str);
        }
    }

    /**
     * Reads the clipboard with the Activity, which may be null once collected; a null text removes
     * the "text" key, and the method returns true even when the put fails.
     */
    @JsMethod("checkClipboard")
    public final boolean checkClipboard(@JsParamResult JSONObject jSONObject) {
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        String str = "";
        if (this.activityRef != null) {
            str = ClipboardUtils.getText(activity);
        }
        try {
            jSONObject.put("text", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unlike requestNetwork, the parsed response itself becomes data with no error_code wrapper,
     * failures use camelCase errorCode and errorMessage, and the method parameter comes before
     * url.
     */
    @JsMethod("safeHttpRequest")
    public final void safeHttpRequest(@JsParam("method") String str, @JsParam("url") String str2, @JsParam("params") String str3, @JsParam("body_content_type") String str4, @CallbackId final String str5) {
        NetworkRequester.execute(new HttpRequest(str2, str, str3, str4, new HttpRequest.Callback() {
            @Override
            public final void onSuccess(String str) {
                try {
                    LuckyCatJsBridge.this.sendCallbackResult(str5, 1, new JSONObject(str));
                } catch (Throwable th) {
                    LuckyCatJsBridge.this.sendCallbackMessage(str5, 0, null, th.toString());
                }
            }

            @Override
            public final void onFailure(int i, String str) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("errorCode", i);
                    jSONObject.put("errorMessage", str);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                LuckyCatJsBridge.this.sendCallbackMessage(str5, 0, jSONObject, "failed");
            }
        }));
    }

    /**
     * Only type task_action with status 1 does anything: it sends a visible event with code as the
     * string "1" and from_tab set to inTaskTab; the empty check keeps a null type out of the
     * String switch, which would throw.
     */
    @JsMethod("page_state_change")
    public final void pageStateChange(@JsParam("type") String str, @JsParam("status") int i) {
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case TASK_ACTION:
                    if (i == 1) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("code", "1");
                            jSONObject.put("from_tab", this.inTaskTab);
                            sendEventMessage("visible", jSONObject);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Result-object form: writes HolderProperty's height under "height" and returns false only
     * when that throws.
     */
    @JsMethod("get_status_bar_height")
    public final boolean getStatusBarHeight(@JsParamResult JSONObject jSONObject) {
        try {
            jSONObject.put("height", HolderProperty.Holder.getInstance().getStatusBarHeight());
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Prefers the tracked top Activity and falls back to this bridge's own; it only changes the
     * text color when that Activity is a LuckyCatBrowserActivity or inTaskTab is true, otherwise
     * it returns false. A throwable still returns true.
     */
    @JsMethod("statusBar")
    public final boolean changeStatusBarColor(@JsParam("color") String str) {
        try {
            Activity topActivity = ActivityTracker.Holder.getInstance().getTopActivity();
            if (topActivity == null) {
                topActivity = this.activityRef.get();
            }
            if (topActivity == null) {
                return false;
            }
            if (topActivity.isFinishing()) {
                return false;
            }
            // For example a top Activity of another type with inTaskTab false returns false and
            // leaves the status bar unchanged.
            if ((Build.VERSION.SDK_INT < 17 || !topActivity.isDestroyed()) && ((topActivity instanceof LuckyCatBrowserActivity) || this.inTaskTab)) {
                if ("white".equals(str)) {
                    StatusBarUtils.setStatusBarTextColor(topActivity.getWindow(), false);
                } else if ("black".equals(str)) {
                    StatusBarUtils.setStatusBarTextColor(topActivity.getWindow(), true);
                }
                return true;
            }
            return false;
        } catch (Throwable unused) {
            return true;
        }
    }

    /**
     * Only a LuckyCatBrowserActivity is finished; other hosts are left open, and no reply is sent
     * either way.
     */
    @JsMethod("close")
    private void closePage() {
        try {
            Object obj = this.activityRef != null ? this.activityRef.get() : null;
            if (obj == null) {
                return;
            }
            boolean z = obj instanceof Activity;
            if (z) {
                Activity activity = (Activity) obj;
                if (activity instanceof LuckyCatBrowserActivity) {
                    boolean z2 = Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
                    if (!activity.isFinishing() && !z2) {
                        activity.finish();
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    private static boolean isBrowserActivity(Context context) {
        return context instanceof LuckyCatBrowserActivity;
    }

    /**
     * Uses the older code scheme: -1 when the package is absent, -2 for an empty result or a
     * failure, and 0 for success, all sent through sendCallbackResult.
     */
    @JsMethod("wx_auth")
    public final void oldWxAuth(@CallbackId final String callbackId) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("error_code", 90021);
                jSONObject.put("error_msg", "wx_not_install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendCallbackResult(callbackId, -1, jSONObject);
            return;
        }
        NetworkRequester.execute(new Runnable() {
            @Override
            public final void run() {
                HolderProperty.Holder.getInstance().authWeChat(new IAuthCallback() {
                    @Override
                    public final void onSuccess(JSONObject jSONObject) {
                        if (jSONObject == null) {
                            JSONObject errorObject = new JSONObject();
                            try {
                                errorObject.put("error_code", 90031);
                                errorObject.put("error_msg", "result_empty");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LuckyCatJsBridge.this.sendCallbackResult(callbackId, -2, errorObject);
                            return;
                        }
                        LuckyCatJsBridge.this.sendCallbackResult(callbackId, 0, jSONObject);
                    }

                    @Override
                    public final void onFailed(int i, String str) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("error_code", i);
                            jSONObject.put("error_msg", str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LuckyCatJsBridge.this.sendCallbackResult(callbackId, -2, jSONObject);
                    }
                });
            }
        });
    }

    /**
     * Sends a flat {"code":1,"is_login":n} object through sendCallback directly, so there is no
     * data wrapper and no check for an empty callback id.
     */
    @JsMethod("is_login")
    public final void oldIsLogin(@CallbackId String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", 1);
            jSONObject.put("is_login", HolderProperty.Holder.getInstance().isLoggedIn() ? 1 : 0);
            sendCallback(str, jSONObject);
        } catch (JSONException e) {
            sendCallbackMessage(str, 0, jSONObject, e.toString());
        }
    }

    /**
     * Here the id is stored only after login() returns, so a callback delivered during login()
     * sees whatever id was pending before, and this id is then left for onPageVisible or
     * finishLoginCallback to answer.
     */
    @JsMethod("login")
    public final void oldLogin(@CallbackId String str, @JsParam("platform") String str2, @JsParam("enter_from") String str3) {
        Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        if (activity == null) {
            sendCallbackMessage(str, 0, null, "context null");
            return;
        }
        HolderProperty.Holder.getInstance().login(activity, str2, str3, new ILoginCallback() {
            @Override
            public final void loginSuccess() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(LuckyCatJsBridge.this.pendingCallbackName)) {
                    LuckyCatJsBridge.this.sendCallbackMessage(LuckyCatJsBridge.this.pendingCallbackName, 1, jSONObject, "login failed");
                }
                LuckyCatJsBridge.this.pendingCallbackName = null;
            }

            @Override
            public final void loginFailed(int i, String str) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("detail_err_code", i);
                    jSONObject.put("detail_err_msg", str);
                    jSONObject.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(LuckyCatJsBridge.this.pendingCallbackName)) {
                    LuckyCatJsBridge.this.sendCallbackMessage(LuckyCatJsBridge.this.pendingCallbackName, 0, jSONObject, "login failed");
                }
                LuckyCatJsBridge.this.pendingCallbackName = null;
            }
        });
        if (!TextUtils.isEmpty(str)) {
            this.pendingCallbackName = str;
        }
    }

    /**
     * Repeats the constructor's registration; calling it again puts a new AppDownloadBridge under
     * all seven names, replacing the earlier instance.
     */
    private void registerDownloadHandlers() {
        Context context = this.activityRef.get();
        JsMessageSender messageSender = this.messageSender;
        if (!(context == null || this.messageSender == null)) {
            AppDownloadBridge appDownloadBridge = new AppDownloadBridge(context, messageSender);
            this.handlers.put("luckycatCancelDownloadAppAd", appDownloadBridge);
            this.handlers.put("luckycatDownloadAppAd", appDownloadBridge);
            this.handlers.put("luckycatGetDownloadingTask", appDownloadBridge);
            this.handlers.put("luckycatGetInstallStatus", appDownloadBridge);
            this.handlers.put("luckycatSubscribeAppAd", appDownloadBridge);
            this.handlers.put("luckycatUnSubscribeAppAd", appDownloadBridge);
            this.handlers.put("luckycatGetDownloadPauseTask", appDownloadBridge);
        }
    }

    /**
     * Returns the live map, not a copy, so entries added or removed by the caller change what
     * dispatchJsCall and canHandle see.
     */
    public final Map<String, JsMessageHandler> getHandlers() {
        return this.handlers;
    }
}
