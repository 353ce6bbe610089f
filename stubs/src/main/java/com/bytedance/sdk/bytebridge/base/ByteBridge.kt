// Stand-in for the maker's ByteBridge library (not served): config holder and the page-side call routing.
package com.bytedance.sdk.bytebridge.base

import com.bytedance.sdk.bytebridge.base.model.BridgeConfig

abstract class BridgeService {
    open fun initBridgeConfig(): BridgeConfig = BridgeConfig.Builder().build()
}

object ByteBridge {
    private var service: BridgeService? = null
    var config: BridgeConfig? = null
        private set

    @JvmStatic
    fun custom(bridgeService: BridgeService) {
        service = bridgeService
    }

    @JvmStatic
    fun initByteBridge() {
        config = (service ?: object : BridgeService() {}).initBridgeConfig()
    }
}
