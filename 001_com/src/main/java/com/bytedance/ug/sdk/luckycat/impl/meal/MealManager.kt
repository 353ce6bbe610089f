/*
 * Turns the meal page status from MealApi into a CheckRewardResult for the given task key and
 * passes failures through with their code and message unchanged.
 */
package com.bytedance.ug.sdk.luckycat.impl.meal

import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject

/**
 * 供饭管理
 **/
object MealManager {

    fun checkRewardMeal(taskKey: String, callback: ICheckRewardCallback) {
        MealApi.requestMeal(object : IMealCallback {
            override fun onSuccess(status: String) {
                val pageUrlPrefix = LuckyCatConfigManager.getInstance().pageUrlPrefix
                // The suffix is appended with no separator, so the configured prefix needs a
                // trailing slash to form a path ending in page/task_meal.
                val targetUrl = "${pageUrlPrefix}page/task_meal"
                val statusJson = JSONObject().apply {
                    put("status", status)
                }
                // This is 0 only for the status "ready"; any other value, including an empty
                // status, gives 1.
                val isReady = if (status == "ready") 0 else 1
                callback.onSuccess(CheckRewardResult(taskKey, isReady, targetUrl, statusJson))
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                callback.onFail(errorCode, errorMsg)
            }
        })
    }
}
