/*
 * Implements the bridge call "luckycatIsStepCountSupport", which tells the web page whether step
 * counting can be used. It needs an Activity from contextProviderFactory, then checks in order the
 * ACTIVITY_RECOGNITION permission, whether PedometerSDK is initialized, and whether PedometerSDK
 * supports counting. The first check that decides picks the status and flag set passed to
 * sendCallback. If no Activity is available, a failure with code 0 is sent instead.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.app.Activity
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.stepcounter.api.PedometerSDK

class IsStepCountSupportMethod : XCoreBridgeMethod() {

    override val name = "luckycatIsStepCountSupport"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "${name} called with params $params")
        contextProviderFactory?.run {
            provideInstance(Activity::class.java)?.let {
                // The permission case is chosen only when the permission is missing and
                // needRequestPermission also returns true for this Activity; otherwise a missing
                // permission falls through to the initialization checks.
                if (!LuckyCatConfigManager.getInstance()
                        .hasPermission(it, "android.permission.ACTIVITY_RECOGNITION") && needRequestPermission(it)
                ) {
                    sendCallback(
                        this@IsStepCountSupportMethod, callback,
                        status = ERROR_CODE_NO_PERMISSION,
                        isSupport = false,
                        isInit = false,
                        isSupportStepCounterSystem = false,
                        detailStatus = DETAIL_STATUS_NO_PERMISSION
                    )
                } else if (!PedometerSDK.isInit()) {
                    sendCallback(
                        this@IsStepCountSupportMethod, callback,
                        status = ERROR_CODE_NOT_INIT,
                        isSupport = false,
                        isInit = true,
                        isSupportStepCounterSystem = false,
                        detailStatus = DETAIL_STATUS_NOT_INIT
                    )
                } else {
                    // Only this branch reports every flag as true; the not-supported branch
                    // differs in status, detailStatus and isSupport.
                    if (PedometerSDK.isSupport()) {
                        sendCallback(
                            this@IsStepCountSupportMethod, callback,
                            status = ERROR_CODE_SUPPORT,
                            isSupport = true,
                            isInit = true,
                            isSupportStepCounterSystem = true,
                            detailStatus = DETAIL_STATUS_SUPPORT
                        )
                    } else {
                        sendCallback(
                            this@IsStepCountSupportMethod, callback,
                            status = ERROR_CODE_NOT_SUPPORT,
                            isSupport = false,
                            isInit = true,
                            isSupportStepCounterSystem = true,
                            detailStatus = DETAIL_STATUS_NOT_SUPPORT
                        )
                    }
                }
                // Returning here keeps the missing-Activity failure below from also being sent.
                return
            }
        }
        onFailure(callback, 0, "activity not provided in host")
    }
}
