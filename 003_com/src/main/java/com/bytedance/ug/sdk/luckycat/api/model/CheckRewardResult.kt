/*
 * Carries a task's reward-check outcome. taskStatus takes one of the two constants below, and data
 * may be null.
 */
package com.bytedance.ug.sdk.luckycat.api.model

import org.json.JSONObject

data class CheckRewardResult(
    val taskKey: String,
    val taskStatus: Int,
    val schema: String,
    val data: JSONObject?
) {

    companion object {
        const val TASK_STATUS_AVAILABLE = 0
        const val TASK_STATUS_UNAVAILABLE = 1
    }
}
