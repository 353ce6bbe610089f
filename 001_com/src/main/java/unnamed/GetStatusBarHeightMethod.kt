/*
 * Handles luckycatGetStatusBarHeight by asking ImmersedStatusBarHelper for the status bar height,
 * using the config manager's application context, and returns it as status_bar_height. Any
 * throwable becomes a failure with code 0 and the error message.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.ImmersedStatusBarHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger

@Suppress("unused")
class GetStatusBarHeightMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatGetStatusBarHeight"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")
        try {
            val callbackData = mutableMapOf<String, Any>().apply {
                // The height is sent exactly as the helper returns it, without conversion, and it
                // is the only key in the map.
                put(
                    "status_bar_height",
                    ImmersedStatusBarHelper.getStatusBarHeight(
                        LuckyCatConfigManager.getInstance().appContext,
                        false
                    )
                )
            }
            onSuccess(callback, callbackData, "success")
        } catch (e: Throwable) {
            onFailure(callback, 0, e.message ?: "")
        }
    }

}
