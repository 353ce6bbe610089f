/*
 * Collects the load timestamps of one browser page and reports them as two app-log events once all
 * three timestamps are set. Both events carry the page status and a copy of every key in
 * commonParams, and the finish event also carries the load duration.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject
import kotlin.math.max

class BrowserPageEvent {

    var createTimestamp = 0L
    var startTimestamp = 0L
    var fcpTimestamp = 0L
    var useCache = false
    var logged = false

    /**
     * 打点埋点
     */
    fun tryLog(commonParams: JSONObject) {
        // Logging is skipped while any timestamp is still zero or negative, or after a report has
        // been sent, so callers can call this repeatedly as timestamps arrive.
        if (createTimestamp <= 0 || startTimestamp <= 0 || fcpTimestamp <= 0 || logged) {
            return
        }
        //0：首次加载webview；1：有离线缓存 2：无离线缓存
        val pageStatus = if (!useCache) 0 else if (fcpTimestamp > createTimestamp) 1 else 2
        // The duration is the later of start and first paint, measured from creation: create=100,
        // start=150 and fcp=400 give max(50, 300)=300.
        val duration = max(startTimestamp - createTimestamp, fcpTimestamp - createTimestamp)
        LuckyCatConfigManager.getInstance().onAppLogEvent("luckycat_open_page_start", JSONObject().also {
            it.put("page_status", pageStatus)
            commonParams.keys().forEach { k ->
                it.put(k, commonParams.get(k))
            }
        })
        LuckyCatConfigManager.getInstance().onAppLogEvent("luckycat_open_page_finish", JSONObject().also {
            it.put("page_status", pageStatus)
            it.put("duration", duration)
            commonParams.keys().forEach { k ->
                it.put(k, commonParams.get(k))
            }
        })
        logged = true
    }
}
