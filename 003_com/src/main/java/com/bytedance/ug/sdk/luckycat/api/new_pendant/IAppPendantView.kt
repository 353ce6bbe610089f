/*
 * App pendant view contract that adds nothing beyond IPendantView.
 */
package com.bytedance.ug.sdk.luckycat.api.new_pendant

interface IAppPendantView : IPendantView {
    // App挂件没有事件需要监听
}
