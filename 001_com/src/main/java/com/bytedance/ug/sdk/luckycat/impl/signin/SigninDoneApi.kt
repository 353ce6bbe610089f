/*
 * Marks today's sign-in as done with a background POST, then parses the reply into a SigninModel
 * and delivers it to an ISigninDoneApiCallback on the main thread. requestRedDone runs the request
 * and parsing on a ThreadPlus worker and posts exactly one onResult or onFail through the
 * main-looper handler. The reply uses the same err_no/err_tips envelope as the sign-in detail
 * request, with 0 and 10012 counted as success. The reward calendar, however, is read from a
 * nested data.sign_in_detail object, while the display texts come from data itself.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.signin.model.DayReward
import com.bytedance.ug.sdk.luckycat.impl.signin.model.SigninModel
import org.json.JSONException
import org.json.JSONObject

/**
 * 签到完成接口
 */
object SigninDoneApi {
    private const val HOST = "https://reward-api.csjplatform.com"
    private const val URL = "$HOST/luckycat/open/v1/task/done/sign_in"
    /**
     * Bound to the main looper, so every callback posted here runs on the main thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Returns immediately; each call sends its own POST with nothing cached, so repeated calls
     * reach the server repeatedly and each gets its own callback.
     */
    fun requestRedDone(callback: ISigninDoneApiCallback) {
        ThreadPlus.submitRunnable(object : Runnable { //子线程发起请求
            override fun run() {
                // The posted body is an empty JSON object.
                val netRes = LuckyCatConfigManager.getInstance().executePost(
                    20 * 1024,
                    URL,
                    JSONObject()
                )
                if (netRes != null && netRes.content.isNotEmpty()) {//请求成功
                    // Invalid JSON is caught here and falls through to the trailing -100 failure.
                    val jsonObject = try {
                        JSONObject(netRes.content)
                    } catch (e: JSONException) {
                        null
                    }
                    // A reply missing either key skips this block and ends in the trailing
                    // onFail(-100, "response illegal").
                    if (jsonObject != null && jsonObject.has("err_no")
                        && jsonObject.has("err_tips")
                    ) { //合法response只有两种状态码，0 || 10012
                        // optInt returns 0 for a non-numeric err_no, which is then treated as
                        // success.
                        val errNo = jsonObject.optInt("err_no")
                        val errTips = jsonObject.optString("err_tips")
                        if (errNo == 0 || errNo == 10012) {
                            val dataObj = jsonObject.optJSONObject("data")
                            // A success code whose data lacks a sign_in_detail object is reported
                            // as onFail(-100, "response illegal"), even if data itself is present.
                            if (dataObj != null && dataObj.optJSONObject("sign_in_detail") != null) {
                                // These display texts come from data, not from sign_in_detail,
                                // unlike the reward fields below.
                                val tvSignLeft = dataObj.optString("display_btn") ?: ""
                                val tipSign = dataObj.optString("display_tag") ?: ""
                                val todaySignFirst = dataObj.optString("display_title_first") ?: ""
                                val todaySignSecond = dataObj.optString("display_title_second") ?: ""
                                val dayRewards = ArrayList<DayReward>()
                                val signInDetail = dataObj.optJSONObject("sign_in_detail")
                                if (signInDetail != null) {
                                    val isVideoSign = signInDetail.optBoolean("is_ad")
                                    // With no excitation_ad_reward object the video reward is 100;
                                    // with the object but no reward_amount it is 0.
                                    val videoGold = signInDetail.optJSONObject("excitation_ad_reward")?.optInt("reward_amount") ?: 100
                                    // Left null when excitation_ad_reward is absent and replaced
                                    // by 0 and "" when the model is built.
                                    val rit = signInDetail.optJSONObject("excitation_ad_reward")?.optInt("rit")
                                    val adTaskKey = signInDetail.optJSONObject("excitation_ad_reward")?.optString("ad_task_key")
                                    // A missing today_day or is_ad yields day 0 and a non-video
                                    // sign-in, the opt defaults.
                                    val todayDay = signInDetail.optInt("today_day")
                                    val dayRewardArray =
                                        signInDetail.optJSONArray("day_rewards")
                                    if (dayRewardArray != null) {
                                        // One DayReward per element in array order, keeping only
                                        // reward_amount (0 if absent); no array means an empty
                                        // list.
                                        for (index in 0 until dayRewardArray.length()) {
                                            val obj =
                                                dayRewardArray.get(index) as JSONObject
                                            dayRewards.add(
                                                DayReward(obj.optInt("reward_amount"))
                                            )
                                        }
                                    }
                                    //切换到主线程回调
                                    handler.post(object : Runnable {
                                        override fun run() {
                                            // errNo goes into the model unchanged, so a 10012
                                            // reply can be told apart from 0.
                                            callback.onResult(
                                                SigninModel(
                                                    errNo,
                                                    dayRewards,
                                                    todayDay,
                                                    isVideoSign,
                                                    videoGold,
                                                    rit ?: 0,
                                                    adTaskKey ?: "",
                                                    tvSignLeft,
                                                    tipSign,
                                                    todaySignFirst,
                                                    todaySignSecond
                                                )
                                            )
                                        }
                                    })
                                }
                            } else {
                                //切换到主线程回调
                                handler.post(object : Runnable {
                                    override fun run() {
                                        callback.onFail(
                                            -100,
                                            "response illegal"
                                        )
                                    }
                                })
                            }
                        } else {
                            //切换到主线程回调
                            handler.post(object : Runnable {
                                override fun run() {
                                    // Any other status is forwarded with err_tips, e.g. err_no 5
                                    // arrives as onFail(5, tips).
                                    callback.onFail(
                                        errNo,
                                        errTips
                                    )
                                }
                            })
                        }
                        // Ends the run after a reply with both keys has been handled, so the
                        // fallback below does not post a second callback.
                        return
                    }
                }
                //切换到主线程回调
                handler.post(object : Runnable {
                    override fun run() {
                        // Covers a null or empty reply, a body that is not JSON, and JSON lacking
                        // err_no or err_tips.
                        callback.onFail(
                            -100,
                            "response illegal"
                        )
                    }
                })
            }
        })
    }
}
