/*
 * Log tag shared by the bridge methods in this package.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

const val JSB_TAG = "js-bridge"
