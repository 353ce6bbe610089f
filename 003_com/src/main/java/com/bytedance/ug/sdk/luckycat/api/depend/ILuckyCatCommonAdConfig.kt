package com.bytedance.ug.sdk.luckycat.api.depend

/**
 * Subclasses override only the hooks they need; by default no ad is intercepted.
 */
abstract class ILuckyCatCommonAdConfig {
    /**
     * 是否拦截广告，默认不拦截。
     * @return true 拦截 false 不拦截
     */
    open fun onInterceptScreenAd(): Boolean {
        return false

    }
}
