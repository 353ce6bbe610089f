/*
 * Holds shared pieces for the step counter bridge methods: status codes with their detail strings,
 * a permission check, and a reply builder. A method calls the top-level sendCallback with a
 * status. That function fills in defaults and forwards to the private extension, which packs four
 * fields into a map. The reply is success only when the status is 0; any other status is a failure
 * with the status as its code and an empty message.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.Context
import android.os.Build
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONException
import java.util.Locale

val NEED_STEP_PERMISSION_TARGET_VERSION = 29
val ERROR_CODE_NO_PERMISSION = -6
val DETAIL_STATUS_NO_PERMISSION = "no activity recognition permission"
val ERROR_CODE_NOT_INIT = -16
val DETAIL_STATUS_NOT_INIT = "pedometer not init"
val ERROR_CODE_NOT_SUPPORT = -1000
val DETAIL_STATUS_NOT_SUPPORT = "physical pedometer not work"
val ERROR_CODE_SUPPORT = 1
val DETAIL_STATUS_SUPPORT = "pedometer is support"
val DETAIL_STATUS_INIT_SUPPORT = "pedometer init success, now is support"

/**
 * Returns true when the context or its applicationInfo is null. For the one brand named below it
 * returns false. Otherwise it returns true only from API 29 up, so SDK 28 gives false and SDK 30
 * gives true.
 */
internal fun needRequestPermission(context: Context?): Boolean {
    if (context == null || context.applicationInfo == null) {
        return true
    }
    // Lowercased so a brand reported in any letter case matches the lowercase string below.
    val brand = Build.BRAND.lowercase(Locale.getDefault())
    if (brand == "xiaomi") {
        return false
    }
    return Build.VERSION.SDK_INT >= NEED_STEP_PERMISSION_TARGET_VERSION
}

private fun XCoreBridgeMethod.sendCallback(callback: XBridgeMethod.Callback,
                                           errorCode: Int,
                                           isSupport: Boolean,
                                           hasPermission: Boolean,
                                           isInit: Boolean,
                                           detailStatus: String) {
    val map = mutableMapOf<String, Any>()
    try {
        map["detail_status"] = detailStatus
        map["is_support"] = isSupport
        map["is_init"] = isInit
        map["has_permission"] = hasPermission
    } catch (e: JSONException) {
        Logger.e(e.toString())
    }
    // Only 0 counts as success, so even ERROR_CODE_SUPPORT (1) is sent through onFailure with code
    // 1.
    if (errorCode == 0) {
        this.onSuccess(callback, map)
    } else {
        this.onFailure(callback, errorCode, "", map)
    }
}

/**
 * The step counter methods' call form: the status code comes as errorCode or status.
 */
internal fun sendCallback(method: XCoreBridgeMethod,
                          callback: XBridgeMethod.Callback,
                          errorCode: Int = 0,
                          status: Int = errorCode,
                          isSupport: Boolean,
                          isInit: Boolean,
                          isPermissionReady: Boolean = status != ERROR_CODE_NO_PERMISSION,
                          isSupportStepCounterSystem: Boolean = isSupport,
                          detailStatus: String) {
    // Only status is forwarded as the code, and errorCode only sets its default. For example,
    // errorCode = ERROR_CODE_NO_PERMISSION gives status -6, so has_permission is false and the
    // reply is a failure with code -6.
    method.sendCallback(callback, status, isSupport, isPermissionReady, isInit, detailStatus)
}
