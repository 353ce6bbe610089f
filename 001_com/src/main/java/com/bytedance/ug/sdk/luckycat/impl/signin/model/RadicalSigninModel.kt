/*
 * Immutable ad sign-in data, where only rit and adTaskKey must be supplied.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin.model

data class RadicalSigninModel constructor(
    val rit: Int,
    val adTaskKey: String,
    val amount: String = "",
    val displayBtn: String = "",
    val displayTop: String = "",
    val displayMiddle: String = "",
    val rewardType: String = "",
    val displayBottom: String = "",
)
