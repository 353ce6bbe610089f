/*
 * Holds one global boolean, false until set, exposed through a plain getter and setter.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

object BrowserAdHelper {
    private var isFromSubBrowser = false

    fun getIsFromSubBrowser(): Boolean {
        return isFromSubBrowser
    }

    fun setIsFromSubBrowser(fromBrowser: Boolean) {
        isFromSubBrowser = fromBrowser
    }
}
