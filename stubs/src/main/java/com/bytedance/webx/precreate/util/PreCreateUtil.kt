// Stand-in for the maker's web view pre-creation library.
package com.bytedance.webx.precreate.util

import android.webkit.WebView
import com.bytedance.webx.precreate.PreCreateWebViewManager

object PreCreateUtil {
    @JvmStatic
    fun isPreCreate(webView: WebView): Boolean = PreCreateWebViewManager.created.containsKey(webView)
}
