/*
 * Immutable value holding one day's reward as a plain integer amount.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin.model

data class DayReward(
    val rewardAmount: Int
)
