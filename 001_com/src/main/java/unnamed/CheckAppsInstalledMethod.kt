/*
 * Answers luckycatCheckAppsInstalled with an apps_installed object that maps each name in pkg_list
 * to 1 or 0, according to ToolUtils.isInstalledApp. Any error while building the result fails the
 * call with code 0 and the error message.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.impl.utils.ToolUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger

import org.json.JSONObject

@Suppress("unused")
class CheckAppsInstalledMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatCheckAppsInstalled"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")
        // Without pkg_list, neither onSuccess nor onFailure is called.
        params.getArray("pkg_list")?.let { array ->
            val pkgList = XReadableJSONUtils.xReadableArrayToJSONArray(array)
            val callbackData = mutableMapOf<String, Any>()
            try {
                val appsInstalledJson = JSONObject()
                // Duplicate names collapse into one key, and the last put wins. For example,
                // ["a","b"] with only b installed gives {"a":0,"b":1}.
                for (i in 0 until pkgList.length()) {
                    val pkg = pkgList.getString(i)
                    val isInstall = ToolUtils.isInstalledApp(pkg)
                    appsInstalledJson.put(pkg, if (isInstall) 1 else 0)
                }
                callbackData["apps_installed"] = appsInstalledJson
                onSuccess(callback, callbackData, "success")
            } catch (e: Throwable) {
                onFailure(callback, 0, e.message ?: "")
            }
        }
    }
}
