/*
 * Wires a WebView into the Luckycat JS bridge and keeps the page told about its visibility.
 * onWebViewCreated collects the built-in bridge method classes, plus any the config manager
 * supplies, along with a fixed set of event names and a context factory, and hands them all to
 * BridgeHandler. The host's onPause and onResume calls then push luckycatInvisible and
 * luckycatVisible events to the page. On each resume, a login request parked in the two public
 * pending fields is answered with success or "cancel", depending on the login state at that
 * moment.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge

import android.content.Context
import android.support.annotation.Keep
import android.webkit.WebView
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.sdk.bytebridge.web.conduct.JsBridge
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ApplyPermissionMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.AuthAlipayMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.AuthWXMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.AwardToastMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.BroadcastMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CheckPermissionMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CheckSupportShortcutMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CheckSupportWxAuthMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CloseMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CommonCallMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CommonMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.CreateShortcutMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.GetUserInfoMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.GetWXTokenMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.InternalDebuggingToolMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.IsLoginMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.IsStepCountSupportMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.LoadRewardVideoAdMethodV2
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.LoginMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.NativeRenderingMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.NetworkMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.NotifyCpm
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.OpenPageMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.OpenSchemaMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.OpenThirdPageMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.OpenTreasureBoxMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.PrivacyPolicyMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.RegisterStepListenerMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ReloadMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.SecReportMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ShowIconToast
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ShowRedPacketMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ShowRewardVideoAdMethodV2
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ShowScreenAd
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.SignInMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.ToastMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.TryInitPedometerSDKMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.UpdateCalendarEventMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import org.json.JSONObject
import unnamed.ActivateMethod
import unnamed.AppCommonParamsMethod
import unnamed.CheckAppsInfoMethod
import unnamed.CheckAppsInstalledMethod
import unnamed.CustomTaskRewardCallbackMethod
import unnamed.DirectShareMethod
import unnamed.GetStatusBarHeightMethod
import unnamed.HideViewMethod
import unnamed.SendLogV3Method
import unnamed.SetStatusBarMethod

@Keep
class LuckycatJsBridgeHelper(val context: Context, val webview: WebView, val viewListener: IViewListener) {

    /**
     * Callback of a login request waiting for an answer. It is public so code outside this class
     * can park the request here; checkPendingLogin answers it on the next onResume and clears it.
     */
    var mPendingLoginBridgeContext: XBridgeMethod.Callback? = null
    /**
     * Bridge method that owns the parked callback. Its onSuccess or onFailure is called with
     * mPendingLoginBridgeContext, so both fields must be set together or nothing is sent.
     */
    var mPendingLoginMethod: XCoreBridgeMethod? = null

    /**
     * True between onResume and onPause. Only onPause checks it, so two pauses in a row send
     * luckycatInvisible once.
     */
    private var mPageActive = false
    /**
     * Optional factory from the secondary constructor. When it is null, onWebViewCreated builds a
     * fresh XContextProviderFactory instead.
     */
    private var xFactory: XContextProviderFactory? = null

    /**
     * Delegates to the primary constructor first, then keeps the caller's factory so registrations
     * land in the caller's instance.
     */
    constructor(context: Context, webview: WebView, viewListener: IViewListener, xFactory: XContextProviderFactory) : this(context, webview, viewListener) {
        this.xFactory = xFactory
    }

    fun onWebViewCreated() {
        // A HashSet, so a class added twice (for example, a built-in one that is also returned by
        // the config manager) is registered only once, and insertion order is not kept.
        val methods = HashSet<Class<out XBridgeMethod>>()

        methods.add(NetworkMethod::class.java)
        methods.add(CommonMethod::class.java)
        methods.add(ActivateMethod::class.java)
        methods.add(AppCommonParamsMethod::class.java)
        methods.add(CheckAppsInfoMethod::class.java)
        methods.add(CheckAppsInstalledMethod::class.java)
        methods.add(CustomTaskRewardCallbackMethod::class.java)
        methods.add(DirectShareMethod::class.java)
        methods.add(GetStatusBarHeightMethod::class.java)
        methods.add(GetUserInfoMethod::class.java)
        methods.add(HideViewMethod::class.java)
        methods.add(LoginMethod::class.java)
        methods.add(IsLoginMethod::class.java)
        methods.add(OpenPageMethod::class.java)
        methods.add(OpenSchemaMethod::class.java)
        methods.add(OpenThirdPageMethod::class.java)
        methods.add(CloseMethod::class.java)
        methods.add(ApplyPermissionMethod::class.java)
        methods.add(CheckPermissionMethod::class.java)
        methods.add(BroadcastMethod::class.java)
        methods.add(OpenTreasureBoxMethod::class.java)
        methods.add(SignInMethod::class.java)
        methods.add(SendLogV3Method::class.java)
        methods.add(SetStatusBarMethod::class.java)
        methods.add(IsStepCountSupportMethod::class.java)
        methods.add(RegisterStepListenerMethod::class.java)
        methods.add(TryInitPedometerSDKMethod::class.java)
        methods.add(AwardToastMethod::class.java)
        methods.add(ToastMethod::class.java)
        methods.add(AuthAlipayMethod::class.java)
        methods.add(AuthWXMethod::class.java)
        methods.add(ShowRewardVideoAdMethodV2::class.java)
        methods.add(LoadRewardVideoAdMethodV2::class.java)
        methods.add(NotifyCpm::class.java)
        methods.add(ShowIconToast::class.java)
        methods.add(NativeRenderingMethod::class.java)
        methods.add(CommonCallMethod::class.java)
        methods.add(CheckSupportWxAuthMethod::class.java)
        methods.add(GetWXTokenMethod::class.java)
        methods.add(CheckSupportShortcutMethod::class.java)
        methods.add(CreateShortcutMethod::class.java)
        methods.add(UpdateCalendarEventMethod::class.java)
        methods.add(ShowScreenAd::class.java)
        methods.add(ShowRedPacketMethod::class.java)
        methods.add(ReloadMethod::class.java)
        methods.add(InternalDebuggingToolMethod::class.java)
        methods.add(PrivacyPolicyMethod::class.java)
        methods.add(SecReportMethod::class.java)

        // 添加业务方定制 JsBridge 支持
        LuckyCatConfigManager.getInstance().provideJsBridgeMethod()?.forEach {
            // Classes from the config manager go into the same set as the built-ins. If it returns
            // null, the ?. skips this step and only the built-ins are registered.
            methods.add(it)
        }

        // Event names passed to the bridge. luckycatVisible and luckycatInvisible must match the
        // strings used by sendPageVisibilityEvent.
        val events = HashSet<String>()
        events.add("luckycatCurrentStepChange")
        events.add("luckycatSubscribeGeckoUpdate")
        events.add("luckycatVisible")
        events.add("luckycatInvisible")
        events.add("rewardAdVideoStatusChange")
        events.add("luckycatCloseWebviewListener")
        events.add("luckycatAttach")
        events.add("luckycatDetach")
        events.add("luckycatVisibilityChange")

        // Without a factory from the secondary constructor, each call creates a new one, so the
        // holders below live only in that new instance.
        val factory = xFactory ?: XContextProviderFactory()

        // The view listener and this helper are registered with the factory under their class
        // keys, before the factory reaches BridgeHandler.
        factory.registerWeakHolder(IViewListener::class.java, viewListener)
        factory.registerWeakHolder(LuckycatJsBridgeHelper::class.java, this)

        // Hands the method classes, events and factory to BridgeHandler together with the WebView
        // they apply to.
        BridgeHandler.onWebViewCreate(context, webview, methods, events, factory)
    }

    /**
     * Sends luckycatInvisible only when the page was active. A pause with no prior resume sends
     * nothing.
     */
    fun onPause() {
        if (mPageActive) {
            mPageActive = false
            sendPageVisibilityEvent(false, null)
            Logger.d("js-bridge", "page inVisible")
        }
    }

    /**
     * Unlike onPause, this has no guard: every call sends luckycatVisible, even when the page is
     * already active.
     */
    fun onResume() {
        mPageActive = true
        sendPageVisibilityEvent(true, null)
        Logger.d("js-bridge", "page visible")
        // Runs after the visible event, so the page is told it is shown before any parked login
        // request is answered.
        checkPendingLogin()
    }

    /**
     * On resume, a stored login request is always settled and cleared. If the user is now logged
     * in it gets onSuccess; otherwise it gets onFailure with code 0 and "cancel". The fields are
     * nulled afterwards so a later resume does not answer the same request again.
     */
    private fun checkPendingLogin() {
        // Stays empty and is passed as-is to onFailure.
        val result = LinkedHashMap<String, Any>()
        try {
            // 如果是success，则回调成功
            if (LuckyCatConfigManager.getInstance().isLogin) {
                mPendingLoginBridgeContext?.apply {
                    // The success reply gets its own empty map and the message "success". If
                    // mPendingLoginMethod is null, the callback is dropped without any answer.
                    mPendingLoginMethod?.onSuccess(this, LinkedHashMap<String, Any>(), "success")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Runs only when the user is not logged in; result is an empty map here.
        if (!LuckyCatConfigManager.getInstance().isLogin) {
            mPendingLoginBridgeContext?.apply { mPendingLoginMethod?.onFailure(this, 0, "cancel", result) }
        }
        // The fields are cleared whether or not a method was present, so a request parked before
        // this resume is answered at most once.
        mPendingLoginBridgeContext = null
        mPendingLoginMethod = null
    }

    /**
     * Builds the event {"code":1,"data":{},"message":"success"} and sends it under the visible or
     * invisible name. Any exception is swallowed, so a failed send never reaches the lifecycle
     * caller.
     */
    private fun sendPageVisibilityEvent(visible: Boolean, extra: Map<String, Any>?) {
        try {
            val event = JSONObject()
            // The code and message are fixed here. The data object is always empty, since nothing
            // is added to it after it is put.
            event.put("code", 1)
            val data = JSONObject()
            event.put("data", data)
            event.put("message", "success")

            // Extra keys are written at the top level of the event and can overwrite the defaults.
            // For example, extra {"code": 2} turns the sent code into 2. Both current callers pass
            // null.
            extra?.apply {
                for (key in extra.keys) {
                    event.put(key, extra[key])
                }
            }

            val eventName: String
            eventName = if (visible) "luckycatVisible" else "luckycatInvisible"
            // Sends to the WebView given at construction, not to any view that BridgeHandler might
            // hold.
            JsBridge.sendEvent(eventName, event, webview)
        } catch (e: Exception) {
        }
    }
}
