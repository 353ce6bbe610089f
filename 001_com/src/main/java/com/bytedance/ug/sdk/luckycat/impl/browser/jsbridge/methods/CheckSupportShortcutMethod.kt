/*
 * Answers the bridge call "isSupportShortcut" by asking ShortcutHelper whether the
 * "luckyCatShortcut" shortcut can be created for the host context. It returns the raw result code,
 * a derived support flag and the device API level. Once a context is available the call always
 * succeeds, and an unsupported device is reported through the data rather than as a failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import android.os.Build
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.utils.ShortcutHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger

class CheckSupportShortcutMethod : XCoreBridgeMethod() {

    override val name: String = "isSupportShortcut"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d(JSB_TAG, "$name called with params $params")
        val context = contextProviderFactory?.provideInstance(Context::class.java)
        if (context == null) {
            onFailure(callback, msg = "context not provided in host")
            return
        }
        // The id passed here is the same one CreateShortcutMethod uses when it creates the
        // shortcut, so the -2 case below refers to that shortcut.
        val rs =
            ShortcutHelper.isSupportCreateShortcut(context, "luckyCatShortcut")

        Logger.i("CheckSupportShortcutMethod", "isSupportCreateShortcut : $rs")

        val data = mutableMapOf<String, Any>(
            "isSupport" to false,
            "osVersion" to Build.VERSION.SDK_INT,
            "code" to rs
        )

        // Only 0 sets isSupport and only -2 adds shortcutExist; any other code leaves isSupport
        // false and adds no extra key. For example, rs = -2 on API 30 gives {isSupport=false,
        // osVersion=30, code=-2, shortcutExist=true}.
        when (rs) {
            0 -> {
                data["isSupport"] = true
            }
            -2 -> {
                data["shortcutExist"] = true
            }
        }

        onSuccess(callback, data, "success")
    }

}
