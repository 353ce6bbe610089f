/*
 * Final outcomes passed to onEnd when a red-packet attempt finishes. RedManager sends
 * STATUS_SHOWING for a repeated request, and STATUS_NOT_SHOW when the server response has an error
 * or says not to pop.
 */
package com.bytedance.ug.sdk.luckycat.api.redpacket

enum class EndStatus {
    STATUS_SHOWING, // 正在展示（重复调用）

    // 只前置不展示
    STATUS_NOT_SHOW,

    // 已展示
    STATUS_USER_CANCEL,
    STATUS_NOT_LOGIN,
    STATUS_REWARD_FAIL,

    STATUS_REWARD_SUCCESS_USER_CANCEL,      // 领取成功——点击非领取区域取消
    STATUS_REWARD_SUCCESS_CLICK_AD,         // 领取成功——打开广告落地页
    STATUS_REWARD_SUCCESS_CLICK_OK,         // 领取成功——点击领取
    STATUS_REWARD_SUCCESS_WITHDRAW_CANCEL_NOT_LOGIN,
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_NO_INSTALL,
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_NO_PARAMS,
    STATUS_REWARD_SUCCESS_WITHDRAW_TIMEOUT,
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_AUTH_FAIL,
    STATUS_REWARD_SUCCESS_WITHDRAW_FAIL,
    STATUS_REWARD_SUCCESS_WITHDRAW_SUCCESS,
    STATUS_UNKNOWN,
}
