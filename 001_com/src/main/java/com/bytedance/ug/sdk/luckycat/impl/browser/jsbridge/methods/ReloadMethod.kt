/*
 * Bridge call that reloads the hosting LuckycatBrowserPage and replies with an empty success map.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage
import com.bytedance.ug.sdk.luckycat.utils.Logger

class ReloadMethod : XCoreBridgeMethod() {
    override val name: String
        get() = "luckycatReload"

    override fun handle(params: XReadableMap, callback: XBridgeMethod.Callback, type: XBridgePlatformType) {
        Logger.d("js-bridge", "$name called with params $params")
        // When no factory is set or no page is supplied, the call fails with code 0 and nothing is
        // reloaded.
        contextProviderFactory?.provideInstance(LuckycatBrowserPage::class.java)?.let {
            // reload() runs first, so the success reply goes out only after it returns.
            it.reload()
            onSuccess(callback, data = mutableMapOf<String, Any>(), msg = "success")
        } ?: run {
            onFailure(callback, 0, "page not provided in host")
        }
    }
}
