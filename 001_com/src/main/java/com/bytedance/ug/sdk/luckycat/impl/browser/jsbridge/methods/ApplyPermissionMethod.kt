/*
 * Implements the luckycatApplyPermission bridge call. It expands the requested permission name
 * into one or more real permissions and asks LuckyCatConfigManager whether the host Activity
 * already holds them. If it does not, it asks the manager to request them. The answer reaches
 * JavaScript through the bridge callback: at once when the permissions are already held, otherwise
 * later through the IPermissionsResultCallback. Only onDenied and the early checks report failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException

class ApplyPermissionMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatApplyPermission"

    /**
     * Checks run in this order: a context provider, then an Activity from it, then a non-empty
     * permission. Each failing step reports failure with code 0 and a message, so no permission
     * work happens without an Activity.
     */
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val permission = params.getString("permission")
        val contextProviderFactory = this.contextProviderFactory
        if (contextProviderFactory != null) {
            val activity = contextProviderFactory.provideInstance(Activity::class.java)
            if (activity != null) {
                if (TextUtils.isEmpty(permission)) {
                    onFailure(callback, 0, "permission is null")
                } else {
                    // A name found in PERMISSION_ALIAS expands to the array it maps to, so one
                    // bridge name can cover several permissions. Any other name is passed on as a
                    // single-entry array.
                    val realPermissions: Array<String?> = if (PERMISSION_ALIAS.containsKey(
                                permission
                            )
                    ) PERMISSION_ALIAS[permission]!! else arrayOf(
                        permission
                    )
                    val status = LuckyCatConfigManager.getInstance().hasPermissions(activity, realPermissions)
                    if (status) {
                        val result: MutableMap<String, Any> = LinkedHashMap()
                        try {
                            result["status"] = STATUS_PERMITTED
                        } catch (e: JSONException) {
                            Logger.e(e.toString())
                        }
                        onSuccess(callback, result)
                    } else {
                        // The request result arrives later through this callback, so callback is
                        // answered from onGranted or onDenied rather than from handle.
                        LuckyCatConfigManager
                            .getInstance()
                            .requestPermissions(activity, realPermissions, object : IPermissionsResultCallback {
                                override fun onGranted() {
                                    val result: MutableMap<String, Any> = LinkedHashMap()
                                    try {
                                        result["status"] = STATUS_PERMITTED
                                    } catch (e: JSONException) {
                                        Logger.e(e.toString())
                                    }
                                    onSuccess(callback, result)
                                }

                                // The denied permission name is not put into the result.
                                // JavaScript only receives the denied status, with code 0 and an
                                // empty message.
                                override fun onDenied(permission: String) {
                                    val result: MutableMap<String, Any> = LinkedHashMap()
                                    try {
                                        result["status"] = STATUS_DENIED
                                    } catch (e: JSONException) {
                                        Logger.e(e.toString())
                                    }
                                    onFailure(callback, 0, "", result)
                                }
                            })
                    }
                }
            } else {
                onFailure(callback, 0, "activity not provided in host")
            }
        } else {
            onFailure(callback, 0, "activity not provided in host")
        }
    }
}
