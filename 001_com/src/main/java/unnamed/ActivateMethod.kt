/*
 * Bridge method luckycatActivate passes the call's scene and status parameters to the config
 * manager's activate call. It then always reports success with an empty map.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

@Suppress("unused")
class ActivateMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatActivate"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")
        // onSuccess follows activate unconditionally, so the caller gets no signal about what
        // activate did.
        LuckyCatConfigManager.getInstance()
            .activate(params.getString("scene"), params.getInt("status"))
        onSuccess(callback, mutableMapOf<String, Any>(), "success")
    }
}
