/*
 * Implements a bridge call named TemplateMethod that only logs its parameters and replies success
 * with an empty map. It reads no parameters and needs no host context.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.utils.Logger

class TemplateMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "TemplateMethod"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        onSuccess(
            callback,
            mutableMapOf(),
            "success",
        )
    }
}
