/*
 * Answers luckycatCheckAppsInfo by looking up each package name in pkg_list with the
 * PackageManager. The result goes under apps_info as an object keyed by package, holding version
 * code, version name and an is_install flag. A Context from the host is required; without one the
 * call fails with code 0. A lookup error for one package is caught and recorded as not installed,
 * while any other error fails the whole call with its message.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.text.TextUtils

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.utils.XReadableJSONUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger

import org.json.JSONObject

class CheckAppsInfoMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatCheckAppsInfo"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")
        contextProviderFactory?.provideInstance(Context::class.java)?.let { context ->
            // Without a package list there is nothing to answer
            val array = params.getArray("pkg_list") ?: return@let
            val pkgList = XReadableJSONUtils.xReadableArrayToJSONArray(array)
            val callbackData = mutableMapOf<String, Any>()
            try {
                // If the conversion gives null, success is still sent, with an empty map and no
                // apps_info key.
                pkgList?.let {
                    val appsInfoJson = JSONObject()
                    for (i in 0 until it.length()) {
                        val appInfoJson = JSONObject()
                        val pkg = it.getString(i)
                        // An empty name skips the lookup, so its entry is an empty object without
                        // is_install.
                        if (!TextUtils.isEmpty(pkg)) {
                            try {
                                val packageManager = context.packageManager
                                // getPackageInfo throws NameNotFoundException for an absent
                                // package, and the catch below turns that into is_install 0.
                                val packageInfo: PackageInfo? = packageManager.getPackageInfo(pkg, 0)
                                if (packageInfo != null) {
                                    // longVersionCode exists from API 28; older releases only
                                    // offer the int versionCode.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        appInfoJson.put("version_code", packageInfo.longVersionCode)
                                    } else {
                                        appInfoJson.put("version_code", packageInfo.versionCode)
                                    }
                                    appInfoJson.put("version_name", packageInfo.versionName)
                                    // An installed but disabled app reports is_install 0 while
                                    // still carrying its version fields.
                                    appInfoJson.put(
                                        "is_install",
                                        if (packageInfo.applicationInfo.enabled) 1 else 0
                                    )
                                } else {
                                    appInfoJson.put("is_install", 0)
                                }
                            } catch (e: Exception) {
                                appInfoJson.put("is_install", 0)
                            }
                        }
                        appsInfoJson.put(pkg, appInfoJson)
                    }
                    callbackData["apps_info"] = appsInfoJson
                }
                onSuccess(callback, callbackData, "success")
            } catch (e: Throwable) {
                onFailure(callback, 0, e.message ?: "")
            }
        } ?: onFailure(callback, 0, "context not provided in host")
    }
}
