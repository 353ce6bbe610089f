/*
 * Forwards err_no and err_tips from a failed reply JSON to the outer task's callback.onFailed.
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import org.json.JSONObject

internal class UpdateOneTimeTaskDoneFailureTask(private val res: JSONObject, private val outer: UpdateOneTimeTaskDoneTask) : Runnable {
    override fun run() {
        outer.callback.onFailed(
            res.optInt("err_no"), res.optString("err_tips")
        )
    }
}
