package com.bytedance.ug.sdk.luckycat.api.redpacket

/**
 * Values prefixed with a reward success state mean the reward was claimed before the flow ended.
 */
enum class EndStatus {
    STATUS_SHOWING,   //展示中
    STATUS_NOT_SHOW,               // 未展示
    STATUS_USER_CANCEL,           // 用户主动取消
    STATUS_NOT_LOGIN,           // 没有登录
    STATUS_REWARD_FAIL,             // 未领取 异常 无权益等 领取失败
    STATUS_REWARD_SUCCESS_USER_CANCEL,      // 领取成功 点击关闭（x）
    STATUS_REWARD_SUCCESS_CLICK_AD,         // 领取成功 点击广告
    STATUS_REWARD_SUCCESS_CLICK_OK,         // 领取成功 点击确定（普通红包）
    /**
     * The values with WITHDRAW in their names are the ways the withdraw step after a claim can
     * end.
     */
    STATUS_REWARD_SUCCESS_WITHDRAW_CANCEL_NOT_LOGIN,  // 领取提现结束 未登录点击取消。
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_NO_INSTALL,     // 领取提现结束 未安装微信
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_NO_PARAMS,      // 领取提现结束 微信领取参数为空
    STATUS_REWARD_SUCCESS_WITHDRAW_TIMEOUT, // 领取提现结束 超时
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_AUTH_FAIL,      // 领取提现结束 授权失败
    STATUS_REWARD_SUCCESS_WITHDRAW_FAIL,    // 领取提现结束 提现失败
    STATUS_REWARD_SUCCESS_WITHDRAW_SUCCESS, // 领取提现结束 提现成功
    STATUS_REWARD_SUCCESS_WITHDRAW_WX_AUTH_DISAGREE,      // 领取提现结束 拒绝授权
    STATUS_UNKNOWN,                 // 未知/其他
    /**
     * Declared after STATUS_UNKNOWN, so ordinal order does not match the grouping above.
     */
    STATUS_FAIL_WATCH_AD_VIDEO,         // 广告播放失败
}
