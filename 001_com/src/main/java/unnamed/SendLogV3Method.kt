/*
 * Forwards an analytics event from the bridge to the config manager's onAppLogEvent, converting
 * the caller's "params" map into a JSONObject on the way.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class SendLogV3Method : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatSendLogV3"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val eventName = params.getString("event_name")
        val eventParams = params.getMap("params")
        // Without a params map nothing is logged, yet the reply below is still success. The
        // event_name value is passed on as read, with no empty check.
        if (eventParams != null) {
            val `object` = XReadableJSONUtils.xReadableMapToJSONObject(eventParams)
            LuckyCatConfigManager.getInstance().onAppLogEvent(eventName, `object`)
        }
        onSuccess(callback, mutableMapOf(), "success")
    }
}
