// Stand-in for the maker's ByteBridge library: one call from a page; its result goes back to that page's callback.
package com.bytedance.sdk.bytebridge.base.context

import com.bytedance.sdk.bytebridge.base.result.BridgeSyncResult

abstract class AbsBridgeContext(val name: String, val callbackId: String) {
    abstract fun monitorAndCallback(result: BridgeSyncResult)
}
