// Stand-in for the maker's ByteBridge library.
package com.bytedance.sdk.bytebridge.base.model

class BridgeConfig(val isDebug: Boolean, val ignoreNameSpace: Boolean, val callSuccessCostEnable: Boolean) {
    class Builder {
        private var debug = false
        private var ignoreNameSpace = false
        private var costEnable = false

        fun isDebug(value: Boolean) = apply { debug = value }
        fun setIgnoreNameSpace(value: Boolean) = apply { ignoreNameSpace = value }
        fun callSuccessCostEnable(value: Boolean) = apply { costEnable = value }
        fun build() = BridgeConfig(debug, ignoreNameSpace, costEnable)
    }
}
