package com.bytedance.ug.sdk.luckycat.api.callback

/**
 * 领奖时的金币和余额数据
 */
data class CurrentRewardData(
    val gold: Int,
    val rmb: Int,
    val displayGold: Int,
    val displayRmb: Int
)
