/*
 * Logs each webx report on fetching a cached web view under the pool's tag: first creation, cache
 * hit, duration, and the pool's type, cached count and configured size.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview

import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.webx.precreate.api.IPreCreateMonitor
import com.bytedance.webx.precreate.model.PreCreateInfo

internal object PreCreateMonitorCallback : IPreCreateMonitor {

    override fun monitorGetWebViewCache(
        firstCreate: Boolean,
        hasCache: Boolean,
        duration: Long,
        info: PreCreateInfo?
    ) {
        // info may be null, and then each of its fields prints as null.
        Logger.d("LuckyCatWebviewPool", "firstCreate:  $firstCreate " +
                " hasCache:  $hasCache " +
                " duration:  $duration " +
                " type:  ${info?.type} " +
                " cacheSize:  ${info?.webViews?.size} " +
                " size:  ${info?.size}")
    }
}
