/*
 * Answers the luckycatTryInitPedometerSDK bridge call by checking the activity-recognition
 * permission, starting the pedometer SDK if it is not yet initialised, and reporting support, init
 * and permission flags to the page through sendCallback. The Activity comes from
 * contextProviderFactory, and without it the call fails at once. When the SDK still needs init,
 * the reply is sent from the InitCallback onFinish hook; otherwise it is sent straight away. Each
 * path ends in exactly one sendCallback or onFailure call.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.pedometer.PedometerAppConfig
import com.bytedance.ug.sdk.luckycat.impl.pedometer.PedometerEventConfig
import com.bytedance.ug.sdk.luckycat.impl.pedometer.PedometerNetworkConfig
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.stepcounter.api.PedometerSDK
import com.bytedance.ug.sdk.stepcounter.api.callback.InitCallback
import com.bytedance.ug.sdk.stepcounter.api.model.PedometerConfig

class TryInitPedometerSDKMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatTryInitPedometerSDK"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        // Every branch below needs this Activity, both for the permission check and as the context
        // handed to PedometerSDK.init.
        contextProviderFactory?.provideInstance(Activity::class.java)?.let { activity ->
            if (!LuckyCatConfigManager.getInstance().hasPermission(activity, "android.permission.ACTIVITY_RECOGNITION") &&
                needRequestPermission(activity)) {
                // The early return needs two things: the permission is missing and
                // needRequestPermission also returns true. If the permission is missing but
                // needRequestPermission returns false, the code still goes on to init.
                sendCallback(
                    method = this,
                    callback = callback,
                    errorCode = ERROR_CODE_NO_PERMISSION,
                    isSupport = false,
                    isInit = false,
                    isPermissionReady = false,
                    detailStatus = DETAIL_STATUS_NO_PERMISSION
                )
                return
            }
            // When isInit is false, the reply waits for onFinish after init completes. When it is
            // true, the else branch replies at once, so init is not repeated for later calls.
            if (!PedometerSDK.isInit()) PedometerSDK.init(activity,
                PedometerConfig.Builder()
                    .setNetworkConfig(PedometerNetworkConfig())
                    .setEventConfig(PedometerEventConfig())
                    .setAppConfig(PedometerAppConfig())
                    .setInitCallback(object : InitCallback {
                        override fun onFinish() {
                            // By the time onFinish runs, the SDK has been initialised, so isInit
                            // and isPermissionReady are reported true and only isSupport picks the
                            // reply. DETAIL_STATUS_INIT_SUPPORT marks support found by this call's
                            // own init.
                            if (PedometerSDK.isSupport()) {
                                sendCallback(
                                    method = this@TryInitPedometerSDKMethod,
                                    callback = callback,
                                    errorCode = ERROR_CODE_SUPPORT,
                                    isSupport = true,
                                    isInit = true,
                                    isPermissionReady = true,
                                    detailStatus = DETAIL_STATUS_INIT_SUPPORT
                                )
                            } else {
                                sendCallback(
                                    method = this@TryInitPedometerSDKMethod,
                                    callback = callback,
                                    errorCode = ERROR_CODE_NOT_SUPPORT,
                                    isSupport = false,
                                    isInit = true,
                                    isPermissionReady = true,
                                    detailStatus = DETAIL_STATUS_NOT_SUPPORT
                                )
                            }
                        }

                    })
                    .build()
            ) else {
                // An SDK that was already initialised reports DETAIL_STATUS_SUPPORT rather than
                // DETAIL_STATUS_INIT_SUPPORT, so the two cases carry different detailStatus values
                // even though the other flags match.
                if (PedometerSDK.isSupport()) {
                    sendCallback(
                        method = this@TryInitPedometerSDKMethod,
                        callback = callback,
                        errorCode = ERROR_CODE_SUPPORT,
                        isSupport = true,
                        isInit = true,
                        isPermissionReady = true,
                        detailStatus = DETAIL_STATUS_SUPPORT
                    )
                } else {
                    sendCallback(
                        method = this@TryInitPedometerSDKMethod,
                        callback = callback,
                        errorCode = ERROR_CODE_NOT_SUPPORT,
                        isSupport = false,
                        isInit = true,
                        isPermissionReady = true,
                        detailStatus = DETAIL_STATUS_NOT_SUPPORT
                    )
                }
            }
        } ?: run {
            // Reached when contextProviderFactory is null or provides no Activity; onFailure gets
            // code 0 and this message.
            onFailure(callback, 0, "activity not provided in host")
        }
    }

}
