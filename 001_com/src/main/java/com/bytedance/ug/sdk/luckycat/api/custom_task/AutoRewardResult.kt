/*
 * Bundles a reward attempt's outcome: success flag, code, optional reward, and the server's reply
 * code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.custom_task

import com.bytedance.ug.sdk.luckycat.api.model.TaskReward

data class AutoRewardResult(
    val isSuccess: Boolean,
    val code: Int,
    // 奖励信息
    val taskReward: TaskReward?,
    // 服务端回包的错误码
    val serverCode: Int,
    // 服务端回包的错误信息
    val serverMsg: String?
)
