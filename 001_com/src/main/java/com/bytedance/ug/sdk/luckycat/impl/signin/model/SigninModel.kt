/*
 * Immutable sign-in state made of a reward number, a list of daily rewards, and optional ad and
 * display fields.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin.model

data class SigninModel(
    val rewardNo: Int,
    val dayList: List<DayReward> = listOf(),
    val today: Int = 0,
    val showAd: Boolean = false,
    val adAmount: Int = 0,
    val adRit: Int = 0,
    val adTaskKey: String = "",
    val displayBtn: String = "",
    val displayTag: String = "",
    val displayTitleFirst: String = "",
    val displayTitleSecond: String = ""
)
