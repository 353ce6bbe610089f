/*
 * The listener slot is nullable and can be set by whoever receives the view.
 */
package com.bytedance.ug.sdk.luckycat.api.view

/**
 * A view the SDK shows (page or dialog) that reports its events.
 */
interface IExposeView {
    var mEventListener: IEventListener?
}
