/*
 * Passes each scheduled tick to the visibility callback on the Timer's thread.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview

import java.util.TimerTask

internal class VisibleCheckTask(private val callback: VisibleTimer.IVisibleTimer) : TimerTask() {

    override fun run() {
        callback.visibleCheck()
    }

}
