/*
 * Runs the treasure-box task. checkRewardTreasure fetches the box state with a red-dot request and
 * reports whether the box is ready, together with an intent schema that can carry ad parameters.
 * goRewardTreasurePre reads that schema back. It either claims the box directly, through
 * goRewardTreasure, which can show a TreasureDialog, or it first plays a rewarded video ad, whose
 * outcome chooses between renderRewardTreasure and the direct claim. Every result reaches the
 * caller only through the supplied callbacks, and the only mutable state lives in the per-ad
 * callback object created inside getReward.
 */
package com.bytedance.ug.sdk.luckycat.impl.treasure

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.impl.network.request.RedDotRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.red.req.GetRewardApi
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRewardCallback
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject
import java.lang.ref.WeakReference

internal object TreasureManager {
    const val TAG = "TreasureManager"

    fun checkRewardTreasure(
        taskKey: String,
        callback: ICheckRewardCallback
    ) {
        val redDotRequest = RedDotRequest(object : IRequestNetworkCallback {
            override fun onSuccess(jsonObject: JSONObject) {
                // The red-dot data is updated from every successful response, before the time
                // check, so the red-dot state also changes when the caller is then told "data
                // empty".
                RedDotManager.getInstance().updateAndNotify(jsonObject)
                val curTime = jsonObject.optLong("cur_time")
                val nextTreasureTime = jsonObject.optLong("next_time")
                // The schema always starts with task_key=treasure. The ad parameters are appended
                // only when treasure_detail has is_ad true and a non-null ad object.
                val schema = StringBuilder("intent://get_reward?task_key=treasure")
                val treasureDetail = jsonObject.optJSONObject("treasure_detail")
                if (treasureDetail != null) {
                    if (treasureDetail.optBoolean("is_ad", false)) {
                        val ad = treasureDetail.optJSONObject("ad")
                        if (ad != null) {
                            val rit = ad.optInt("rit", 0)
                            val adTaskKey = ad.optString("ad_task_key")
                            // goRewardTreasurePre only checks that is_ad is non-empty, so this "0"
                            // still counts. The ad path is taken when rit is non-zero and
                            // ad_task_key is non-empty; a missing rit falls back to 0 through
                            // optInt and leads to the direct claim.
                            schema.append("&is_ad=0")
                                .append("&ad_task_key=$adTaskKey")
                                .append("&rit=$rit")
                        }
                    }
                }
                // optLong returns 0 for an absent key, so a missing cur_time or next_time fails
                // with code 0 rather than reporting a state.
                if (nextTreasureTime <= 0 || curTime <= 0) {
                    callback.onFail(
                        0,
                        "data empty"
                    )
                    Logger.e(TAG, "checkRewardTreasure fail")
                } else {
                    val schemaStr = schema.toString()
                    val data = JSONObject().apply {
                        put("cur_time", curTime)
                        put("next_time", nextTreasureTime)
                    }
                    // The status is 0 once next_time is at or before cur_time, otherwise 1. For
                    // example, cur 1000 with next 900 gives 0, and cur 1000 with next 1200 gives
                    // 1.
                    callback.onSuccess(
                        CheckRewardResult(
                            taskKey,
                            if (nextTreasureTime <= curTime) {
                                0
                            } else {
                                1
                            }, schemaStr, data
                        )
                    )
                    Logger.d(TAG, "checkRewardTreasure $schema")
                }
            }

            override fun onFailed(errorCode: Int, errMsg: String) {
                callback.onFail(
                    errorCode,
                    errMsg
                )
                Logger.e(TAG, "checkRewardTreasure fail $errorCode , $errMsg")
            }
        })
        // Nothing is returned here. The outcome arrives later through callback, from onSuccess or
        // onFailed.
        ThreadPlus.submitRunnable(redDotRequest)
    }

    fun goRewardTreasurePre(
        context: Context,
        schema: String,
        callback: IGoRewardCallback
    ) {
        Track.log(
            "task_done_request",
            "task_name" to "treasure_task",
            "enter_from" to "go_reward"
        )
        Logger.d(TAG, "goRewardTreasurePre $schema")
        // The query values are read by name, so the order of parameters in the schema does not
        // matter.
        val schemaUri =
            Uri.parse(schema)
        try {
            val isAdStr = schemaUri.getQueryParameter("is_ad")
            // An empty or absent rit becomes 0. A non-numeric rit makes toInt throw, which lands
            // in the catch below; that catch only logs, so the callback gets no call.
            val rit = if (TextUtils.isEmpty(
                    schemaUri.getQueryParameter("rit")
                )
            ) 0 else schemaUri.getQueryParameter("rit")?.toInt()
            val adTaskKey = schemaUri.getQueryParameter("ad_task_key")
            // Any missing ad field, or a rit of 0, skips the ad and claims the box at once.
            if (isAdStr.isNullOrEmpty()
                || (rit != null && rit == 0)
                || adTaskKey.isNullOrEmpty()
            ) {
                goRewardTreasure(context, callback)
            } else {
                // The lambda runs when the ad flow ends. It receives true only if the reward
                // request in getReward succeeded before the ad reported its close.
                getReward(context, rit.toString(), adTaskKey) {
                    if (it) {
                        renderRewardTreasure(context, callback)
                    } else {
                        goRewardTreasure(context, callback)
                    }
                }
            }
        } catch (ignore: Exception) {
            Logger.e(ignore.message)
        }
    }

    /**
     * Fetches the treasure detail after a rewarded ad. No dialog is shown, so onSuccess gets a
     * null view, and context is not used.
     */
    private fun renderRewardTreasure(
        context: Context,
        callback: IGoRewardCallback
    ) {
        TreasureRenderApi.requestTreasureDetail(object : ITreasureDoneApiCallback {
            override fun onResult(
                treasureDetail: TreasureDetail,
                model: CommonDoneModel
            ) {
                val data = JSONObject().apply {
                    put("cur_time", treasureDetail.curTime)
                    put("next_time", treasureDetail.nextTime)
                }
                callback.onSuccess(
                    data,
                    null
                )
                // The do_task_done event is logged only when rewardNo is 0, after the caller has
                // been notified.
                if (model.rewardNo == 0) {
                    LuckyCatConfigManager.getInstance().onAppLogEvent(
                        "do_task_done",
                        JSONObject().apply {
                            put("task_name", "treasure_task")
                            put("source", "client")
                        }
                    )
                }
                Logger.d(TAG, "requestTreasureDetail success")
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                callback.onFail(errorCode, errorMsg)
                Logger.e(TAG, "requestTreasureDetail fail $errorCode $errorMsg")
            }
        })
    }

    /**
     * Claims the box through TreasureApi. The dialog needs a live Activity, which is taken from
     * context.
     */
    private fun goRewardTreasure(
        context: Context,
        callback: IGoRewardCallback
    ) {
        TreasureApi.requestTreasureTask(object : ITreasureDoneApiCallback {
            override fun onResult(
                treasureDetail: TreasureDetail,
                model: CommonDoneModel
            ) {
                // A context that is not an Activity gives null; the WeakReference is read at once,
                // so it does not delay release.
                val activity = WeakReference(context as? Activity).get()
                val dialog = activity?.run {
                    if (!isDestroyed && !isFinishing) {
                        TreasureDialog(this)
                    } else {
                        null
                    }
                }
                // Without a usable Activity, neither onSuccess nor onFail is called, but the
                // do_task_done event below is still logged when rewardNo is 0.
                if (dialog != null) {
                    val data = JSONObject().apply {
                        put("cur_time", treasureDetail.curTime)
                        put("next_time", treasureDetail.nextTime)
                    }
                    callback.onSuccess(
                        data,
                        dialog as? IExposeView
                    )
                    dialog.show(model)
                }
                if (model.rewardNo == 0) {
                    LuckyCatConfigManager.getInstance().onAppLogEvent(
                        "do_task_done",
                        JSONObject().apply {
                            put("task_name", "treasure_task")
                            put("source", "client")
                        }
                    )
                }
                Logger.d(TAG, "goRewardTreasure success")
            }

            // On failure the caller gets the error first, then a do_task_fail event is tracked
            // with the same code.
            override fun onFail(errorCode: Int, errorMsg: String) {
                callback.onFail(errorCode, errorMsg)
                Track.log(
                    "do_task_fail",
                    "task_name" to "treasure_task",
                    "code" to errorCode
                )
                Logger.e(TAG, "goRewardTreasure fail $errorCode $errorMsg")
            }
        })
    }

    /**
     * Plays a rewarded video ad with extra holding ad_rit. onRewardClose receives the reward
     * outcome when the ad reports resultCode 7, and false when the ad fails.
     */
    private fun getReward(
        context: Context,
        adRit: String,
        tempTaskKey: String,
        onRewardClose: (Boolean) -> Unit
    ) {
        val extra = JSONObject()
        extra.put("ad_rit", adRit)
        LuckyCatConfigManager.getInstance()
            .startExcitingVideoAdV2(
                context, adRit, extra, tempTaskKey,
                object : IRewardVideoAdCallback {

                    // Set only by the success callback of GetRewardApi, and read when resultCode 7
                    // arrives. A request still pending at that moment reports false.
                    var isReward = false

                    // Guards the reward request so that repeated resultCode 2 events without
                    // isAwardAgain send it at most once per ad.
                    @Volatile
                    var isAward = false

                    // Only records the first award-again event; no request is sent for it.
                    @Volatile
                    var isAwardAgain = false

                    override fun onRewardSuccess(rewardData: RewardData) {
                        // Result codes other than 7 and 2 are ignored.
                        when (rewardData.resultCode) {
                            // report whether the reward request succeeded
                            7 -> {
                                onRewardClose(isReward)
                                return
                            }

                            2 -> {
                                if (rewardData.isAwardAgain) {
                                    if (isAwardAgain) {
                                        return
                                    }
                                    isAwardAgain = true
                                } else {
                                    if (isAward) {
                                        return
                                    }
                                    // isAward is set right after the call rather than in its
                                    // callbacks. A failed request therefore still blocks any retry
                                    // within this ad.
                                    GetRewardApi.getReward(
                                        tempTaskKey, extra,
                                        false,
                                        object : IRewardCallback {
                                            override fun onSuccess(reward: RewardMoney) {
                                                Logger.i(TAG, "onSuccess")
                                                isReward = true
                                            }

                                            override fun onFail(errCode: Int, errMsg: String) {
                                                Logger.e(TAG, "onFail $errCode $errMsg")
                                            }
                                        }
                                    )
                                    isAward = true
                                }
                            }
                        }
                    }

                    override fun onRewardFail(
                        errorCode: Int,
                        errorMsg: String?,
                        sdkErrorCode: Int
                    ) {
                        Logger.e(
                            TAG,
                            "startExcitingVideoAdV2 error $errorCode, $errorMsg"
                        )
                        // A failed ad reports false, which makes goRewardTreasurePre fall back to
                        // the direct claim.
                        onRewardClose(false)
                    }
                })
    }
}
