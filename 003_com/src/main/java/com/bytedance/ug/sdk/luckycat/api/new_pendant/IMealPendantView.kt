/*
 * Meal pendant view contract: IPendantView plus registering an event listener.
 */
package com.bytedance.ug.sdk.luckycat.api.new_pendant

import com.bytedance.ug.sdk.luckycat.api.view.IEventListener

/**
 * 饭补挂件
 * 用于控制饭补挂件的视图
 *
 */
interface IMealPendantView : IPendantView {
    fun registerEventListener(listener: IEventListener)
}
