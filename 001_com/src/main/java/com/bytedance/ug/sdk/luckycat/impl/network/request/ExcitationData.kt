/*
 * Immutable value holder for a rit, cpm, custom reward type code and reward type string.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request

data class ExcitationData (
    val rit: String,
    val cpm: Int,
    val customRewardType: Int,
    val rewardType: String
) {
    companion object {
        const val CUSTOM_REWARD_TYPE_AUTO = 0
        const val CUSTOM_REWARD_TYPE_NONAUTO = 1
    }
}
