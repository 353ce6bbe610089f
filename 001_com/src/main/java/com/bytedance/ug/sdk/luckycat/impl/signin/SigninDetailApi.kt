/*
 * Fetches the sign-in detail with a background GET, parses the JSON reply into a SigninModel and
 * hands it to an ISigninDoneApiCallback on the main thread. requestSigninDetail runs the request
 * and parsing on a ThreadPlus worker and delivers every outcome through the main-looper handler,
 * so the callback never runs on the worker. Each call posts exactly one onResult or onFail. Codes
 * 0 and 10012 count as success, any other code goes to onFail with the server's tips, and an
 * absent, empty, unparsable or malformed reply becomes onFail(-100, "response illegal").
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
 * 签到详情接口
 */
object SigninDetailApi {
    private const val HOST = "https://reward-api.csjplatform.com"
    private const val URL = "$HOST/luckycat/open/v1/task/sign_in_detail"
    /**
     * Bound to the main looper, so runnables posted here run on the main thread whichever worker
     * posts them.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Returns at once and reports later through callback; each call sends its own request and gets
     * its own callback.
     */
    fun requestSigninDetail(callback: ISigninDoneApiCallback) {
        ThreadPlus.submitRunnable(object : Runnable { //子线程发起请求
            override fun run() {
                val netRes = LuckyCatConfigManager.getInstance().executeGet(
                    20 * 1024,
                    URL
                )
                if (netRes != null && netRes.content.isNotEmpty()) {//请求成功
                    // A body that is not valid JSON makes this constructor throw JSONException;
                    // it is caught here and the body falls through to the generic -100 failure.
                    val jsonObject = try {
                        JSONObject(netRes.content)
                    } catch (e: JSONException) {
                        null
                    }
                    if (jsonObject != null && jsonObject.has("err_no")
                        && jsonObject.has("err_tips")
                    ) { //合法response只有两种状态码，0 || 10012
                        // has() guarantees the key exists, but optInt still falls back to 0 for a
                        // non-numeric value, so {"err_no":"x","err_tips":""} is handled as
                        // success.
                        val errNo = jsonObject.optInt("err_no")
                        val errTips = jsonObject.optString("err_tips")
                        // 10012 is passed unchanged into SigninModel, so the callback can tell it
                        // from 0 by the model's first field.
                        if (errNo == 0 || errNo == 10012) {
                            val dataObj = jsonObject.optJSONObject("data")
                            if (dataObj != null) {
                                val tvSignLeft = dataObj.optString("display_btn") ?: ""
                                val tipSign = dataObj.optString("display_tag") ?: ""
                                val todaySignFirst = dataObj.optString("display_title_first") ?: ""
                                val todaySignSecond = dataObj.optString("display_title_second") ?: ""
                                val dayRewards = ArrayList<DayReward>()
                                val isVideoSign = dataObj.optBoolean("is_ad")
                                // With no excitation_ad_reward object the video reward is 100; if
                                // the object exists but lacks reward_amount, optInt yields 0, so
                                // only a missing object gives 100.
                                val videoGold = dataObj.optJSONObject("excitation_ad_reward")?.optInt("reward_amount") ?: 100
                                // rit and adTaskKey stay null when excitation_ad_reward is absent
                                // and become 0 and "" when the model is built.
                                val rit = dataObj.optJSONObject("excitation_ad_reward")?.optInt("rit")
                                val adTaskKey = dataObj.optJSONObject("excitation_ad_reward")?.optString("ad_task_key")
                                // A missing today_day or is_ad gives day 0 and a non-video
                                // sign-in, the opt defaults.
                                val todayDay = dataObj.optInt("today_day")
                                val dayRewardArray =
                                    dataObj.optJSONArray("day_rewards")
                                if (dayRewardArray != null) {
                                    // One DayReward per element in array order, keeping only
                                    // reward_amount (0 if absent); a missing day_rewards array
                                    // leaves the list empty.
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
                            } else {
                                //切换到主线程回调
                                handler.post(object : Runnable {
                                    override fun run() {
                                        // Reached when the status code is accepted but data is
                                        // missing or not an object.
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
                        // Stops once a reply carrying both err_no and err_tips has been handled,
                        // so the generic failure below is not posted a second time.
                        return
                    }
                }
                //切换到主线程回调
                handler.post(object : Runnable {
                    override fun run() {
                        // Shared fallback for a null or empty reply, a body that is not JSON, or
                        // JSON lacking err_no or err_tips.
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
