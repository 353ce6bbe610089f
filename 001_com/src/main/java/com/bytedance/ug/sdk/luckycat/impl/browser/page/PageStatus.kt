/*
 * Load states of a browser page, from none through loading to ready or error.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.page

enum class PageStatus {
    STATUS_NONE,
    STATUS_PAGE_LOADING,
    STATUS_PAGE_READY,
    STATUS_PAGE_ERROR
}
