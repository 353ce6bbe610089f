package com.bytedance.ug.sdk.luckycat.impl.browser.cache

/**
 * Bundles integer page paths, a cache size and the IPageProvider that builds pages.
 */
data class PreRenderConfig(
    val pagePaths: List<Int>, val cacheSize: Int, val pageProvider: IPageProvider
)
