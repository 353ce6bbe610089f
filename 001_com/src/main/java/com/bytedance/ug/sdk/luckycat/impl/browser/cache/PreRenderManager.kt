/*
 * Keeps per-page-type pools of pre-built browser pages in the main process. init stores the
 * configuration and schedules a single fill of every configured type for the first time the
 * calling thread's looper goes idle. Until init has passed its checks, consumeCache returns null
 * and recycleCache does nothing. consumeCache hands out the oldest pooled page and removes it.
 * recycleCache puts a page back only into an existing pool that is below the configured size.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.cache

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageLoadReason
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.utils.MainProcessUtil
import com.bytedance.ug.sdk.luckycat.utils.Logger

/**
 * Pre-render page manager.
 *
 * In the main process, pages are pre-created according to the configuration once the main looper is idle.
 */
object PreRenderManager {
    private const val TAG = "PreRenderManager"

    private val mHandlerThread = HandlerThread("luckycat-prerender-thread").apply {
        start()
    }
    private val handler = Handler(mHandlerThread.looper)
    /**
     * Maps a page type to its ready pages. A type's list is created only when the provider first
     * yields a page for it. Pages leave from the front and return at the back.
     */
    private val mCacheMap: MutableMap<Int, MutableList<LuckycatBrowserPage>> = HashMap()
    /**
     * Set only by init, after both of its checks pass; recycleCache reads it only once mInited is
     * true.
     */
    private lateinit var mConfig: PreRenderConfig
    private var mInited = false
    private var mCheckCacheWhenIdle = false

    fun init(config: PreRenderConfig) {
        if (!LuckyCatSettingsManager.getIsEnablePrerender()) {
            return
        }
        val context = LuckyCatConfigManager.getInstance().appContext

        if (!MainProcessUtil.MainProcessChecker.isMainProcess(context)) {
            return  // Not main process drop
        }
        mConfig = config
        mCheckCacheWhenIdle = true
        // Fill the cache once, the first time the looper goes idle
        Looper.myQueue().addIdleHandler {
            checkSizeIfNeeded()
            false
        }
        // This is set right after the idle handler is queued, so consume and recycle are active
        // from here even though the pools stay empty until the idle fill runs.
        mInited = true
    }

    fun consumeCache(pageType: Int): LuckycatBrowserPage? {
        if (!mInited) {
            return null
        }
        Logger.d(TAG, "require cache, page: $pageType")
        val item = mCacheMap[pageType]?.firstOrNull()
        if (item != null) {
            // Removes the page that was just read, so the same page is never handed out twice.
            mCacheMap[pageType]?.remove(item)
            Logger.d(TAG, "cache consumed, page: $pageType")
            return item
        }
        return null
    }

    fun recycleCache(pageType: Int, page: LuckycatBrowserPage) {
        if (!mInited) {
            return
        }
        Logger.d(TAG, "cache try recycle, page: $pageType")
        // A type whose pool was never created by a fill rejects recycled pages.
        val listInCache = mCacheMap[pageType] ?: return
        // A full pool drops the page: with cacheSize 2 and two pages already pooled, the returned
        // page is not kept.
        if (listInCache.size >= mConfig.cacheSize) {
            return
        }
        Logger.d(TAG, "cache recycled, page: $pageType")
        listInCache.add(page)
    }

    internal fun checkSizeIfNeeded() {
        Logger.d(TAG, "check size")

        mConfig.pagePaths.forEach { pageType ->
            val listInCache = mCacheMap[pageType]
            val cacheSize = listInCache?.size ?: 0
            if (cacheSize >= mConfig.cacheSize) {
                return@forEach // enough
            }
            
            // Example: with cacheSize 3 and one page pooled, size is 2, so the provider is asked
            // twice.
            val size = mConfig.cacheSize - cacheSize
            for (i in 1..size) {
                // A null from the provider skips that slot without retrying, so the pool can stay
                // below cacheSize after this pass.
                val browserPage = mConfig.pageProvider.provide(pageType) ?: continue
                Logger.d(TAG, "cache provided, page: $pageType")
                // The page is pooled before initIdle runs, and the logged cost covers initIdle
                // alone.
                mCacheMap.getOrPut(pageType) { ArrayList() }.add(browserPage)
                val startTime = SystemClock.elapsedRealtime()
                browserPage.initIdle(PageLoadReason.PRE_LOAD)
                Logger.d(TAG, "cache inited, cost = ${SystemClock.elapsedRealtime() - startTime}")
            }
        }
    }
}
