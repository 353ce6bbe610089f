/*
 * Bridge call that passes the "scene" string from the web parameters to
 * LuckyCatSecManager.secReport.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.text.TextUtils
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatSecManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class SecReportMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatSecReport"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        val scene = params.getString("scene")
        // TextUtils.isEmpty treats null and "" alike, so a missing or zero-length scene is
        // skipped. Neither path here invokes the callback.
        if(!TextUtils.isEmpty(scene)) {
            LuckyCatSecManager.secReport(scene)
        }
    }

}
