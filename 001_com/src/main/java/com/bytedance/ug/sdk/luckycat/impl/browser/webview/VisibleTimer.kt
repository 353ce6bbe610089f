/*
 * Runs a visibility check at once and then every 200 ms on a background Timer thread until it is
 * cancelled.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview

import java.util.Timer

class VisibleTimer {

    interface IVisibleTimer {
        fun visibleCheck()
    }

    private var timer: Timer? = null

    fun startTimer(callback: IVisibleTimer) {

        // A cancelled Timer cannot schedule again, so cancelTimer clears it and this creates a new
        // one.
        if (timer == null) {
            timer = Timer()
        }

        val task = VisibleCheckTask(callback)
        timer?.schedule(task, 0, 200)
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

}
