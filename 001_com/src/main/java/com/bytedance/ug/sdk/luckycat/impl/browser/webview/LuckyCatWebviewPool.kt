/*
 * Manages a webx pool of pre-created web views of one registered type, gated on the config flag.
 * preCreate must run first. It sets up the webx manager, attaches the monitor callback and
 * registers a factory-backed pool of size one that is filled at registration.
 * getCacheLuckycatWebview then takes views from the pool under the same type key.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview

import android.content.Context
import android.webkit.WebView
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.webx.precreate.PreCreateWebViewManager
import com.bytedance.webx.precreate.model.PreCreateInfo
import com.bytedance.webx.precreate.util.PreCreateUtil

object LuckyCatWebviewPool {

    private const val TAG = "LuckyCatWebviewPool"
    /**
     * Shared key that ties the registration in preCreate to the lookup in getCacheLuckycatWebview.
     */
    private const val TYPE = "luckycat_webview"

    fun preCreate(context: Context) {
        if (!LuckyCatConfigManager.getInstance().isPrecreateWebview) {
            return
        }
        PreCreateWebViewManager.init(context)
            .registerMonitorCallback(PreCreateMonitorCallback)

        PreCreateWebViewManager.registerWebView(TYPE,
            PreCreateInfo.Builder()
                .setWebViewFactory(LuckyCatWebViewFactory)
                .setSize(1)
                .preCreateWebViewWhenRegister(true)
                .build()
        )
    }

    fun getCacheLuckycatWebview(context: Context): WebView? {
        return PreCreateWebViewManager.get(context, TYPE)
    }

    /**
     * Asks webx whether the view came from the pool only when pre-creation is switched on;
     * otherwise it returns false without calling webx.
     */
    fun isPreCreate(webView: WebView): Boolean {
        return if (LuckyCatConfigManager.getInstance().isPrecreateWebview) {
            PreCreateUtil.isPreCreate(webView)
        } else {
            false
        }
    }

    /**
     * Needs both the webx classes on the classpath and the config flag, while preCreate checks
     * only the flag.
     */
    fun isPreCreateEnable(): Boolean {
        return isIncludeWebx() && LuckyCatConfigManager.getInstance().isPrecreateWebview
    }

    // Checks whether the optional webx pre-create library is on the classpath.
    fun isIncludeWebx(): Boolean {
        return try {
            Class.forName("com.bytedance.webx.precreate.PreCreateWebViewManager")
            true
        } catch (ignore: ClassNotFoundException) {
            false
        }
    }
}
