// Stand-in for the maker's web view pre-creation library.
package com.bytedance.webx.precreate.model

import android.webkit.WebView
import com.bytedance.webx.precreate.api.IWebViewFactory

class PreCreateInfo private constructor(val factory: IWebViewFactory?, val size: Int, val preCreateWhenRegister: Boolean) {
    var type: String = ""
    val webViews: MutableList<WebView> = ArrayList()

    class Builder {
        private var factory: IWebViewFactory? = null
        private var size = 1
        private var preCreate = false

        fun setWebViewFactory(value: IWebViewFactory) = apply { factory = value }
        fun setSize(value: Int) = apply { size = value }
        fun preCreateWebViewWhenRegister(value: Boolean) = apply { preCreate = value }
        fun build() = PreCreateInfo(factory, size, preCreate)
    }
}
