/*
 * Holds one cached HTML file: its lookup key, file path and cache time.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.cache

data class HtmlCacheRecord(
    val key: String,
    val filePath: String,
    val cacheTime: Long
)
