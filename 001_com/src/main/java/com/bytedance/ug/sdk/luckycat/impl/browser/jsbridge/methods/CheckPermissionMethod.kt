/*
 * Implements the luckycatCheckPermission bridge call, which reports whether the host Activity
 * already holds a permission without ever requesting it. The name is expanded through
 * PERMISSION_ALIAS the same way as in the apply call, and the answer goes back as a status field.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException

class CheckPermissionMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatCheckPermission"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val permission = params.getString("permission")
        // The permission name is validated before the context provider is consulted, so an empty
        // name fails even when no Activity is available.
        if (TextUtils.isEmpty(permission)) {
            onFailure(callback, 0, "permission is null")
        } else {
            val contextProviderFactory = this.contextProviderFactory
            if (contextProviderFactory != null) {
                val activity = contextProviderFactory.provideInstance(Activity::class.java)
                if (activity != null) {
                    val realPermissions: Array<String?> = if (PERMISSION_ALIAS.containsKey(
                                permission
                            )
                    ) PERMISSION_ALIAS[permission]!! else arrayOf(
                        permission
                    )

                    // For an alias, the whole mapped array goes into a single hasPermissions call.
                    // Only its one boolean is reported, so no per-permission detail reaches
                    // JavaScript.
                    val status = LuckyCatConfigManager.getInstance().hasPermissions(activity, realPermissions)
                    val result: MutableMap<String, Any> = LinkedHashMap()
                    try {
                        result["status"] = if (status) STATUS_PERMITTED else STATUS_DENIED
                    } catch (e: JSONException) {
                        Logger.e(e.toString())
                    }
                    // A denied permission is still a successful call, so JavaScript must read
                    // status. The failure path is used only for a missing name or Activity.
                    onSuccess(callback, result, "")
                } else {
                    onFailure(callback, 0, "activity not provided in host")
                }
            } else {
                onFailure(callback, 0, "activity not provided in host")
            }
        }
    }
}
