/*
 * Sign-in pendant view contract that extends IPendantView with event listener registration.
 */
package com.bytedance.ug.sdk.luckycat.api.new_pendant

import com.bytedance.ug.sdk.luckycat.api.view.IEventListener

/**
 * 签到挂件
 * 用于控制签到挂件的视图
 *
 */
interface ISigninPendantView : IPendantView {
    fun registerEventListener(listener: IEventListener)
}
