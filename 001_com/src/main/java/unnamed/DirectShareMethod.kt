/*
 * Handles luckycatDirectShare by converting the data map into ShareInfo and asking the config
 * manager to share it from the host Activity. The boolean result of share chooses between success
 * and failure. Without an Activity, the call fails with code 0.
 */
package unnamed

import android.app.Activity

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

@Suppress("unused", "DEPRECATION")
class DirectShareMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatDirectShare"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")

        contextProviderFactory?.provideInstance(Activity::class.java)?.let {
            // Nothing is shared or answered without share data
            val jsonObject = params.getMap("data")
                ?.let { map -> XReadableJSONUtils.xReadableMapToJSONObject(map) } ?: return@let
            val shareInfo = ShareInfo.extract(jsonObject)
            // A false result maps to failure code 0 with the message "failed".
            val done = LuckyCatConfigManager.getInstance().share(it, shareInfo)
            if (done) {
                onSuccess(callback, mutableMapOf<String, Any>(), "success")
            } else {
                onFailure(callback, 0, "failed")
            }
        } ?: onFailure(callback, 0, "activity not provided in host")

    }

}
