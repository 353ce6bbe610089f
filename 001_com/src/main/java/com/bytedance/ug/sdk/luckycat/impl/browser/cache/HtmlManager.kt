/*
 * Keeps preloaded HTML in memory and hands it to a WebView. preload runs only when the preload
 * setting is on and the app is in its main process. It fetches the URL with is_preload=1 appended
 * on a ThreadPlus worker, and stores the body, if valid, under a key built from the URL path.
 * shouldInterceptRequest later looks up the same key for task-page URLs and wraps a hit as a
 * text/html response. A hit therefore needs preload to have finished first; until then it returns
 * null.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.cache

import android.net.Uri
import android.webkit.WebResourceResponse
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.utils.MainProcessUtil
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.io.ByteArrayInputStream
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object HtmlManager {

    const val TAG = "HtmlManager"

    /**
     * Written by the preload worker and read by callers of shouldInterceptRequest, hence the
     * concurrent map; a later preload of the same path replaces the earlier body.
     */
    private val cacheMap = ConcurrentHashMap<String, String>()

    fun preload(url: String) {
        Logger.d(TAG, "trigger html preload")
        if (LuckyCatSettingsManager.getEnableHtmlPreload() &&
            MainProcessUtil.MainProcessChecker.isMainProcess(LuckyCatConfigManager.getInstance().appContext)
        ) {
            ThreadPlus.submitRunnable {
                try {
                    val extraParams = HashMap<String, String>()
                    extraParams["is_preload"] = "1"
                    // The cache key below is built from the original url, so the added is_preload
                    // parameter never changes the lookup key.
                    val preLoadUrl = UrlUtils.appendParams(url, extraParams)
                    val response = LuckyCatConfigManager.getInstance()
                            .executeGet(1024 * 1024, preLoadUrl)
                    if (checkHtmlDataValid(response?.content)) {
                        Logger.d(TAG, "preload success")
                        // Non-null here because checkHtmlDataValid returns false when content is
                        // null.
                        cacheMap[generateKey(url)] = response!!.content
                    } else {
                        Logger.d(TAG, "preload fail, html invalid")
                    }
                } catch (e: Exception) {
                    Logger.w(TAG, "preload exception", e)
                    e.printStackTrace()
                }
            }
        } else {
            Logger.d(TAG, "skip preload")
        }
    }

    fun shouldInterceptRequest(url: String): WebResourceResponse? {
        if (UrlUtils.isTaskPageUrl(url)) {
            val result = cacheMap[generateKey(url)]
            if (!result.isNullOrBlank()) {
                return WebResourceResponse("text/html", "UTF-8", ByteArrayInputStream(result.toByteArray()))
            }
        }
        return null
    }


    private fun generateKey(url: String): String {
        val uri = Uri.parse(url)
        return uri.path?.replace('/', '-') ?: ""
    }

    private fun checkHtmlDataValid(content: String?): Boolean {
        // A body counts as valid only if it is non-blank and contains the
        // _luckycat_preload_success marker.
        return content?.isNotBlank() == true && content.contains("_luckycat_preload_success")

    }
}
