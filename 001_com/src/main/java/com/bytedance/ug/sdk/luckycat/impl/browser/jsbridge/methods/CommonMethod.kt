/*
 * Handles "luckycatWebPageReady", where the page reports its readiness flag and an optional fcp
 * value, and passes both to the host's IViewListener.updatePageState. It fails only when no
 * IViewListener is provided.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.callback.IViewListener
import com.bytedance.ug.sdk.luckycat.utils.Logger

class CommonMethod : XCoreBridgeMethod() {

    override val name: String = "luckycatWebPageReady"

    /**
     * PUBLIC access is overridden here, while the other methods in this package keep the inherited
     * access.
     */
    override val access: XBridgeMethod.Access
        get() = XBridgeMethod.Access.PUBLIC

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.i(JSB_TAG, "luckycatWebPageReady")
        val viewListener = contextProviderFactory?.provideInstance(IViewListener::class.java)
        if (viewListener == null) {
            onFailure(callback, msg = "viewListener not provided in host")
            return
        }
        val is_ready = params.getBoolean("is_ready")

        // fcp stays 0 when the "data" map is absent or fails to convert. optLong also yields 0
        // when the key is missing or its value cannot be read as a number.
        var fcp = 0L

        params.getMap("data")?.let {
            XReadableJSONUtils.xReadableMapToJSONObject(it)?.apply {
                fcp = optLong("fcp")
            }
        }
        viewListener.updatePageState(is_ready, fcp)

        val endTime = System.currentTimeMillis()

        Logger.d(this.name, "page ready  = $is_ready")

        onSuccess(callback, msg = "success")
    }
}
