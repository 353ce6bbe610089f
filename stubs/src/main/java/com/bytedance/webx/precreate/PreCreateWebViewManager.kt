// Stand-in for the maker's web view pre-creation library (not served): a pool of ready web views per type.
package com.bytedance.webx.precreate

import android.content.Context
import android.webkit.WebView
import com.bytedance.webx.precreate.api.IPreCreateMonitor
import com.bytedance.webx.precreate.model.PreCreateInfo
import java.util.WeakHashMap

object PreCreateWebViewManager {
    private var appContext: Context? = null
    private var monitor: IPreCreateMonitor? = null
    private val infos = HashMap<String, PreCreateInfo>()
    internal val created = WeakHashMap<WebView, Boolean>()

    @JvmStatic
    fun init(context: Context): PreCreateWebViewManager {
        appContext = context.applicationContext
        return this
    }

    fun registerMonitorCallback(callback: IPreCreateMonitor) {
        monitor = callback
    }

    @JvmStatic
    fun registerWebView(type: String, info: PreCreateInfo) {
        info.type = type
        infos[type] = info
        val context = appContext
        if (info.preCreateWhenRegister && context != null) {
            fill(context, info)
        }
    }

    @JvmStatic
    fun get(context: Context, type: String): WebView? {
        val start = System.currentTimeMillis()
        val info = infos[type] ?: return null
        val hasCache = info.webViews.isNotEmpty()
        val webView = if (hasCache) info.webViews.removeAt(0) else null
        monitor?.monitorGetWebViewCache(false, hasCache, System.currentTimeMillis() - start, info)
        fill(context, info)
        return webView
    }

    private fun fill(context: Context, info: PreCreateInfo) {
        val factory = info.factory ?: return
        while (info.webViews.size < info.size) {
            val webView = factory.create(context.applicationContext, false)
            created[webView] = true
            info.webViews.add(webView)
        }
    }
}
