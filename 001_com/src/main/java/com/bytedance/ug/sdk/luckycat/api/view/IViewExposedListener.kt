/*
 * Single callback that receives each exposed view and may set its listener slot.
 */
package com.bytedance.ug.sdk.luckycat.api.view

/**
 * Told when a view of the SDK is shown, so the caller can listen to its events.
 */
interface IViewExposedListener {
    fun onExpose(view: IExposeView)
}
