/*
 * Callbacks from a browser activity to its hosted view: readiness, reload, back and close
 * interception, and access to the activity.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser

import android.app.Activity

interface IHostView {
    fun onWebviewReady(fcpTimestamp: Long)
    fun reload()
    fun onBackPressIntercept():Boolean
    fun interceptClose(): Boolean
    fun getActivityContext(): Activity?
}
