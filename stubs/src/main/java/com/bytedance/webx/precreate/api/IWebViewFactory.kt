// Stand-in for the maker's web view pre-creation library.
package com.bytedance.webx.precreate.api

import android.content.Context
import android.webkit.WebView
import com.bytedance.webx.precreate.model.PreCreateInfo

interface IWebViewFactory {
    fun create(context: Context, isSupportMultiProcess: Boolean): WebView
}

interface IPreCreateMonitor {
    fun monitorGetWebViewCache(firstCreate: Boolean, hasCache: Boolean, duration: Long, info: PreCreateInfo?)
}
