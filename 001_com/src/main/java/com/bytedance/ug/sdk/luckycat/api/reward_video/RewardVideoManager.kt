/*
 * Drives a rewarded-video task from lookup to payout, with every result delivered through
 * caller-supplied callbacks. checkRewardVideo resolves a rit id for a task key and returns a
 * start_reward_video schema. startRewardVideo plays the ad through LuckyCatConfigManager and calls
 * getReward when a view completes. getReward posts an excitation request on a background thread,
 * asks the caller for the expected reward, then marks the one-time task done through
 * CustomTaskManager. The only mutable state is the pair of guard flags that each ad play creates
 * in its own ad callback.
 */
package com.bytedance.ug.sdk.luckycat.api.reward_video

import android.content.Context
import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskExtraCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskInfoCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.api.custom_task.AutoRewardResult
import com.bytedance.ug.sdk.luckycat.api.custom_task.CustomTaskManager
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStatus
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.request.ExcitationData
import com.bytedance.ug.sdk.luckycat.impl.network.request.PostExcitationRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatRitMapManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

object RewardVideoManager {

    const val TAG = "RewardVideoManager"


    /**
     * Resolves the rit id for taskKey asynchronously and reports a CheckRewardResult with
     * taskStatus 0 whose schema carries both the task key and the rit id.
     */
    fun checkRewardVideo(taskKey: String, callback: ICheckRewardCallback) {
        LuckyCatRitMapManager.getRitId(taskKey, object : ITaskInfoCallback {
            override fun onSuccess(ritId: String) {
                // "intent://start_reward_video?task_key=%s&rit_id=%s"
                if (!TextUtils.isEmpty(ritId)) {
                    val schemaUrl =
                        "intent://start_reward_video?task_key=$taskKey&rit_id=$ritId"
                    callback.onSuccess(
                        CheckRewardResult(
                            taskKey = taskKey,
                            taskStatus = 0,
                            schema = schemaUrl,
                            data = null
                        )
                    )
                } else {
                    // TextUtils.isEmpty is true for null and "", so a lookup that succeeds but
                    // returns no rit is reported as failure code 90002 instead of producing a
                    // schema.
                    callback.onFail(90002, "get rit error: rit is empty")
                }
            }

            // A lookup failure keeps its original code and only prefixes the message.
            override fun onFailed(code: Int, msg: String?) {
                callback.onFail(code, "get rit error: $msg")
            }

        })
    }

    /**
     * Plays a rewarded video for ritId under the "reward_api" scene and turns completed views into
     * reward requests; the same extra instance is handed to the ad call and to every getReward
     * call.
     */
    fun startRewardVideo(
        context: Context,
        taskKey: String,
        ritId: String,
        callback: IGoRewardCallback
    ) {
        // 1: 组装扩展字段
        val extra = JSONObject()
        // 2：开始播放广告
        LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(
            context,
            ritId,
            extra,
            "reward_api",
            object : IRewardVideoAdCallback {

                // Set once the main reward request has been submitted, so further resultCode 2
                // events for the main view in this ad play do not request the reward again;
                // @Volatile makes a write on one thread visible to callbacks on another.
                @Volatile
                var isAward = false

                // Separate guard for the watch-again reward, so the main reward and the repeat
                // reward can each be requested once per ad play.
                @Volatile
                var isAwardAgain = false

                // Every result code is forwarded through onRewardEvent first; only code 2 goes on
                // to a reward request, and any other code stops here.
                override fun onRewardSuccess(reward: RewardData) {
                    // 3：广告结束之后，返回广告播放结果
                    callback.onRewardEvent(reward.resultCode)
                    when (reward.resultCode) {
                        2 -> {
                            // reward.isAwardAgain picks which guard applies and is also passed as
                            // isSubRit, so a main view requests with false and a repeat view with
                            // true.
                            if (!reward.isAwardAgain) {
                                if (!isAward) {
                                    //3：发下普通激励
                                    getReward(
                                        taskKey,
                                        extra,
                                        reward.isAwardAgain,
                                        callback
                                    )
                                    // The flag is set as soon as getReward returns, which is after
                                    // submission and not after completion, so a request that later
                                    // fails is not sent again for this play.
                                    isAward = true
                                }
                            } else {
                                if (!isAwardAgain) {
                                    // 再看一次，下发对应奖励
                                    getReward(
                                        taskKey,
                                        extra,
                                        reward.isAwardAgain,
                                        callback
                                    )
                                    isAwardAgain = true
                                }
                            }

                        }

                        else -> {

                        }
                    }
                }

                // The message joins msg and thirdCode; for example, "timeout" and 5 give "start
                // reward video error: timeout 5".
                override fun onRewardFail(code: Int, msg: String?, thirdCode: Int) {
                    callback.onFail(code, "start reward video error: $msg $thirdCode")
                }

            }
        )
    }

    /**
     * Runs PostExcitationRequest on ThreadPlus so the network call leaves the caller's thread; a
     * failure goes straight to callback.onFail, and a success continues into the expected-reward
     * and one-time-task steps.
     */
    internal fun getReward(
        taskKey: String,
        extra: JSONObject,
        isSubRit: Boolean,
        callback: IGoRewardCallback
    ) {
        Logger.d(TAG, "getReward start")
        // 4: 激励完成回调发来之后，请求激励接口，下发激励
        ThreadPlus.submitRunnable(PostExcitationRequest(taskKey,
            extra,
            object : PostExcitationRequest.IExcitationCallback {
                override fun onSuccess(result: ExcitationData) {
                    // 5：根据后端返回的结果，通知调用方奖励事件
                    result.apply {
                        val preCpm: Int = cpm
                        // The proposed reward uses callbackRewardType 2, the server's cpm, rit and
                        // rewardType, an amount of 0, and the caller's isSubRit.
                        val expectReward = TaskExtra(
                            callbackRewardType = 2,
                            cpm = preCpm,
                            amount = 0,
                            ritId = rit,
                            rewardType = rewardType,
                            isSubRit = isSubRit
                        )
                        // When customRewardType is 0 the code only logs, and any value other than
                        // 0 or 1 does nothing at all, so in both cases the caller receives neither
                        // onSuccess nor onFail.
                        if (customRewardType == 0) {
                            Logger.e(TAG, "getReward error customRewardType CUSTOM_REWARD_TYPE_AUTO")
                        } else if (customRewardType == 1) {
                            // The proposal is stored under the key "cpm"; the flow continues only
                            // when the caller returns its chosen TaskExtra through setTaskExtra.
                            val expectRewards: MutableMap<String, TaskExtra> = HashMap()
                            expectRewards["cpm"] = expectReward
                            callback.provideExpectReward(
                                expectRewards,
                                object : ITaskExtraCallback {
                                    override fun setTaskExtra(taskExtra: TaskExtra) {
                                        taskExtra.let {
                                            // Overwrites isSubRit on whatever TaskExtra the caller
                                            // returns, so the main-versus-repeat choice made by
                                            // startRewardVideo is always kept.
                                            it.isSubRit = isSubRit
                                        }
                                        //如果是主rit，则isSubRit=false
                                        //如果是sub_rit，则isSubRit=true

                                        Logger.d(TAG, "updateOneTimeTaskDone start")
                                        // Marks the one-time task done with false, 1 and the
                                        // caller's TaskExtra; the AutoRewardResult from this call,
                                        // not the excitation response, decides whether the caller
                                        // gets success.
                                        CustomTaskManager.updateOneTimeTaskDone(
                                            taskKey,
                                            false,
                                            object : IUpdateOneTimeTaskCallback {
                                                override fun onSuccess(
                                                    taskStatus: TaskStatus,
                                                    autoRewardResult: AutoRewardResult
                                                ) {
                                                    // Success requires isSuccess and a non-null
                                                    // taskReward. Otherwise the message joins the code
                                                    // and serverMsg with no separator, so code 1001 with
                                                    // "limit" gives "1001limit".
                                                    if (autoRewardResult.isSuccess && autoRewardResult.taskReward != null) {
                                                        val json: JSONObject = JSONObject().apply {
                                                            put(
                                                                "reward_type",
                                                                autoRewardResult.taskReward.rewardType
                                                            )
                                                            put(
                                                                "reward_amount",
                                                                autoRewardResult.taskReward.rewardAmount
                                                            )
                                                        }
                                                        // The caller receives a JSON object holding only
                                                        // reward_type and reward_amount, with null as the
                                                        // second argument.
                                                        callback.onSuccess(json, null)
                                                        Logger.d(
                                                            TAG,
                                                            "updateOneTimeTaskDone onSuccess $json"
                                                        )
                                                    } else {
                                                        callback.onFail(
                                                            autoRewardResult.code,
                                                            "${autoRewardResult.code}${autoRewardResult.serverMsg}"
                                                        )
                                                    }
                                                }

                                                override fun onFailed(errCode: Int, errMsg: String) {
                                                    callback.onFail(
                                                        errCode,
                                                        "updateOneTimeTaskDone error: $errMsg"
                                                    )

                                                }

                                            },
                                            1,
                                            taskExtra
                                        )

                                    }
                                }
                            )
                            // This is logged right after provideExpectReward returns, which can be
                            // before setTaskExtra is called.
                            Logger.d(TAG, "getReward customRewardType CUSTOM_REWARD_TYPE_NONAUTO")
                        }
                    }
                }

                // A failed excitation request keeps its error code and prefixes the message.
                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    callback.onFail(errorCode, "get reward error: $errorMsg")
                }

            }))

    }
}
