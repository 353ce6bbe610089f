/*
 * Supplies the entrance's view and a call to refresh its content.
 */
package com.bytedance.ug.sdk.luckycat.api.view

import android.view.View

/**
 * A task entrance (sign-in, treasure box, meal) a host puts on its screen.
 */
interface ITaskEntrance {
    fun getView(): View

    fun refresh()
}
