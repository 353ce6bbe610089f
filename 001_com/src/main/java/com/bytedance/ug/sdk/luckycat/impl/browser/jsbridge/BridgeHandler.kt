/*
 * Connects WebViews to the JS bridge library and the event system. initialize configures the
 * bridge library and registers the three event methods. onWebViewCreate gives each WebView a
 * random container ID and wires an interceptor, a context provider factory and a JSBXBridgeImpl
 * into the web starter; onWebViewDestroy later releases that container's events. Calls from the
 * page pass through JsCallListener, which registers any event a page subscribes to. Native methods
 * reach the view's interceptor through JSBXBridgeImpl, with a privilege string mapped from each
 * method's access level.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.ies.xbridge.XBridge
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.api.IContainerIDProvider
import com.bytedance.ies.xbridge.event.Event
import com.bytedance.ies.xbridge.event.EventCenter
import com.bytedance.ies.xbridge.event.bridge.XPublishEventMethod
import com.bytedance.ies.xbridge.event.bridge.XSubscribeEventMethod
import com.bytedance.ies.xbridge.event.bridge.XUnsubscribeEventMethod
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory
import com.bytedance.ies.xbridge.platform.web.XBridgeWebStarter
import com.bytedance.ies.xbridge.platform.web.api.IH5JsBridge
import com.bytedance.ies.xbridge.platform.web.api.IJsCallListener
import com.bytedance.ies.xbridge.platform.web.inner.ReadableMapImpl
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.sdk.bytebridge.base.BridgeService
import com.bytedance.sdk.bytebridge.base.ByteBridge
import com.bytedance.sdk.bytebridge.base.context.AbsBridgeContext
import com.bytedance.sdk.bytebridge.base.dynamic.JsCallHandler
import com.bytedance.sdk.bytebridge.base.dynamic.JsCallInterceptor
import com.bytedance.sdk.bytebridge.base.model.BridgeConfig
import com.bytedance.sdk.bytebridge.base.result.BridgeSyncResult
import com.bytedance.sdk.bytebridge.web.conduct.IJsLoadUrlResult
import com.bytedance.sdk.bytebridge.web.conduct.JsBridge
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.util.UUID
import org.json.JSONObject

internal object BridgeHandler {

    private const val TAG = "BridgeHandler"
    private const val METHOD_NAME_SUBSCRIBE_EVENT = "x.subscribeEvent"
    private const val PARAM_EVENT_NAME = "eventName"

    /**
     * Each entry lives from onWebViewCreate until onWebViewDestroy for the same view, and the map
     * holds the view strongly during that time.
     */
    private val containerIdMap: MutableMap<WebView, String> = mutableMapOf()

    fun initialize() {
        // The custom service is installed before initByteBridge, and its config comes from
        // buildBridgeConfig.
        ByteBridge.custom(object : BridgeService() {
            override fun initBridgeConfig(): BridgeConfig {
                return buildBridgeConfig()
            }
        })
        ByteBridge.initByteBridge()

        // register builtin bridge methods
        XBridge.registerMethod(XSubscribeEventMethod::class.java)
        XBridge.registerMethod(XUnsubscribeEventMethod::class.java)
        XBridge.registerMethod(XPublishEventMethod::class.java)
    }

    /**
     * Debug mode follows the app config, namespaces are not ignored, and cost reporting for
     * successful calls is enabled.
     */
    private fun buildBridgeConfig(): BridgeConfig {
        val config: BridgeConfig = BridgeConfig.Builder()
            .isDebug(LuckyCatConfigManager.getInstance().isDebug)
            .setIgnoreNameSpace(false)
            .callSuccessCostEnable(true)
            .build()
        return config
    }

    @Suppress("UNCHECKED_CAST")
    fun onWebViewCreate(
        context: Context,
        webView: WebView,
        methods: Set<Class<out XBridgeMethod>>,
        events: Set<String>,
        provider: XContextProviderFactory?
    ) {
        // A new random ID is made on each call; calling again for the same view overwrites its
        // entry in the map.
        val containerId = UUID.randomUUID().toString()
        containerIdMap[webView] = containerId
        bind(context, webView, methods, events, containerId, provider)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bind(
        context: Context,
        webview: WebView,
        methods: Set<Class<out XBridgeMethod>>,
        events: Set<String>,
        containerId: String,
        provider: XContextProviderFactory?
    ) {
        // start is reset before each of the four timed phases, so each log reports only its own
        // phase.
        var start = System.currentTimeMillis()
        val jsInterceptor = JsCallInterceptor()
        // The interceptor is attached to this view only and later receives handlers through
        // JSBXBridgeImpl.registerJavaMethod.
        JsBridge.addInterceptor(webview, jsInterceptor)
        JsBridge.delegateJavaScriptInterface(webview)

        Logger.d(TAG, "bind jsb inner 1 cost ${System.currentTimeMillis() - start}")

        start = System.currentTimeMillis()
        val containerIDProvider = ContainerIdProvider(containerId)
        val jsEventDelegateProvider: JsEventDelegateImpl = JsEventDelegateImpl(webview)
        // The container ID provider and the event delegate are held strongly, while the Context
        // and WebView are held weakly.
        val bridgeContextProviderFactory = XContextProviderFactory().apply {
            registerHolder(IContainerIDProvider::class.java, containerIDProvider)
            registerHolder(XBridgeMethod.JsEventDelegate::class.java, jsEventDelegateProvider)
            registerWeakHolder(Context::class.java, context)
            registerWeakHolder(WebView::class.java, webview)
        }
        Logger.d(TAG, "bind jsb inner 2 cost ${System.currentTimeMillis() - start}")
        start = System.currentTimeMillis()
        val bridgeImpl = JSBXBridgeImpl(jsInterceptor)

        // register the given bridge methods and events
        methods.forEach {
            // Methods are registered through the static XBridge entry point with no view argument,
            // for every platform type.
            XBridge.registerMethod(it, XBridgePlatformType.ALL)
        }
        events.forEach {
            // Every passed event name is registered with the "public" privilege.
            JsBridge.registerEvent(it, "public")
        }

        // When the caller supplies a factory, the holders built here are merged into it, and that
        // factory is what the starter receives.
        if (provider != null) {
            // When no provider is passed, the factory built above goes to the starter directly.
            provider.merge(bridgeContextProviderFactory)
        }
        Logger.d(TAG, "bind jsb inner 3 cost ${System.currentTimeMillis() - start}")
        start = System.currentTimeMillis()
        // The starter gets the chosen factory, the interceptor-backed bridge and a new call
        // listener.
        XBridgeWebStarter.registerXBridgeModuleBridge(
            provider ?: bridgeContextProviderFactory, bridgeImpl, JsCallListener()
        )
        Logger.d(TAG, "bind jsb inner 4 cost ${System.currentTimeMillis() - start}")
    }

    /**
     * A view that was never passed to onWebViewCreate, or was already destroyed, has no entry, so
     * nothing is released.
     */
    fun onWebViewDestroy(webview: WebView) {
        val containerId = containerIdMap.remove(webview)
        if (containerId != null) {
            EventCenter.release(containerId)
        }
    }

    /**
     * Only queues the event in EventCenter; nothing here targets a particular view.
     */
    internal fun sendEvent(event: Event) {
        EventCenter.enqueueEvent(event)
    }

    private class JsEventDelegateImpl(
        private val webview: WebView
    ) : XBridgeMethod.JsEventDelegate {
        override fun sendJsEvent(eventName: String, params: XReadableMap?) {
            // A null params becomes an empty JSON object, so the conversion below always gets a
            // map.
            val nonNullParams: XReadableMap = params ?: ReadableMapImpl(JSONObject())
            Logger.d(TAG, "sendEvent: eventName=$eventName, params=$params")
            JsBridge.sendEvent(
                eventName,
                XReadableJSONUtils.xReadableMapToJSONObject(nonNullParams),
                webview,
                object : IJsLoadUrlResult {
                    override fun loadUrlResult(status: Int, value: String) {
                        // The load result is only logged, and only in debug mode.
                        if (LuckyCatConfigManager.getInstance().isDebug) {
                            Logger.d(TAG, "SendEvent status = $status value = $value")
                        }
                    }
                })
        }
    }

    /**
     * Returns the same ID stored in containerIdMap for this view, which onWebViewDestroy later
     * releases.
     */
    private class ContainerIdProvider(private val id: String) : IContainerIDProvider {
        override fun provideContainerID(): String {
            return id
        }
    }

    private class JsCallListener : IJsCallListener {

        override fun onCall(params: JSONObject?, context: AbsBridgeContext) {
            // Event registration runs before logging, so a subscribe call has its event registered
            // even if logging is disabled.
            registerEventIfNecessary(params, context)
            Logger.d(TAG, "jsCall ${context.name} -> params = $params")
        }

        override fun onPostCall(method: XBridgeMethod, result: Map<String, Any>) {
            Logger.d(TAG, "jsCall ${method.name} -> result = ${JSONObject(result)}")
        }

        private fun registerEventIfNecessary(params: JSONObject?, context: AbsBridgeContext) {
            // Only subscribe calls are handled: x.subscribeEvent with {"eventName": "foo"}
            // registers "foo" as a public event.
            if (TextUtils.equals(context.name, METHOD_NAME_SUBSCRIBE_EVENT)) {
                val eventName = params?.optString(PARAM_EVENT_NAME)
                // Null params gives null, and a missing key gives an empty string from optString;
                // both return here, so the !! below cannot fail.
                if (TextUtils.isEmpty(eventName)) {
                    return
                }

                JsBridge.registerEvent(eventName!!, "public")
            }
        }

    }

    private class JSBXBridgeImpl(
        private val jsInterceptor: JsCallInterceptor
    ) : IH5JsBridge {

        /**
         * Wraps the JSON result as a synchronous result and lets the call's context deliver it.
         */
        override fun invokeJsCallback(context: AbsBridgeContext, result: JSONObject) {
            context.monitorAndCallback(BridgeSyncResult.createSyncResult(result))
        }

        /**
         * Handlers go to this view's interceptor under the method's name, with its access level
         * mapped to a privilege string.
         */
        override fun registerJavaMethod(method: XBridgeMethod, func: JsCallHandler) {
            jsInterceptor.registerJsHandlerWithPrivilege(
                method.name, func, mappingPrivilege(method)
            )
        }

        private fun mappingPrivilege(method: XBridgeMethod): String {
            // PUBLIC, PROTECT and PRIVATE map to "public", "protected" and "private"; any other
            // value throws IllegalArgumentException, which propagates out of registerJavaMethod.
            return when (method.access) {
                XBridgeMethod.Access.PUBLIC -> {
                    "public"
                }
                XBridgeMethod.Access.PROTECT -> {
                    "protected"
                }
                XBridgeMethod.Access.PRIVATE -> {
                    "private"
                }
                else -> {
                    throw IllegalArgumentException("Unsupported method access type ${method.access}, only support [${XBridgeMethod.Access.PUBLIC}、${XBridgeMethod.Access.PROTECT}、${XBridgeMethod.Access.PRIVATE}] now")
                }
            }
        }
    }

}
