/*
 * Gold and red-packet balances, each with a separate display amount.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

data class CurrentRewardData(
        //金币总数量
        val gold: Int,
        //红包总余额
        val rmb: Int,
        //金币展示数量
        val displayGold: Int,
        //红包展示数量
        val displayRmb: Int
)
