/*
 * Supplies webx pre-creation with LuckyCatWebView instances and ignores the multi-process flag, so
 * every call builds the same kind of view.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview

import android.content.Context
import android.webkit.WebView
import com.bytedance.webx.precreate.api.IWebViewFactory

internal object LuckyCatWebViewFactory : IWebViewFactory {
    override fun create(context: Context, isSupportMultiProcess: Boolean): WebView {
        return LuckyCatWebView(context)
    }
}
