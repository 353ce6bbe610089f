/*
 * Supplies the bridge config: it registers no extra bridge methods and reacts to a single JS
 * broadcast by forwarding an "is_block" flag to DealHunterManager.
 */
package com.bytedance.ug.product.luckycat.common.polaris.impl.depend

import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.product.luckycat.impl.dealhunter.DealHunterManager
import com.bytedance.ug.sdk.luckycat.api.depend.ILuckyCatJsBridgeConfig
import org.json.JSONObject

class LuckycatJsBridgeConfig: ILuckyCatJsBridgeConfig {
    override fun provideJsBridgeMethod(): Set<Class<out XCoreBridgeMethod>> = mutableSetOf<Class<out XCoreBridgeMethod>>()

    override fun onJsbBroadcast(eventName: String?, data: JSONObject?) {
        when (eventName) {
            "is_block" -> {
                // Broadcasts without a "value" key are ignored, so a malformed event leaves the
                // flag unchanged.
                if (data != null && data.has("value")) {
                    DealHunterManager.refreshBlock(data.optBoolean("value"))
                }
            }
        }
    }
}
