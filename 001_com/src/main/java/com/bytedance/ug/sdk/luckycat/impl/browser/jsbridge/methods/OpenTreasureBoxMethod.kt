/*
 * Asks RedDotManager for a red dot request tagged "openTreasureBox" and replies success right
 * away, without waiting on that request or reading any parameters.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager

class OpenTreasureBoxMethod : XCoreBridgeMethod() {
    override val name = "openTreasureBox"
    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        RedDotManager.getInstance().requestRedDot("openTreasureBox")
        onSuccess(callback, mutableMapOf<String, Any>(), "success")
    }
}
