/*
 * Drives the sign-in reward flow. checkSigninStatus fetches red-dot data on a worker thread and
 * turns it into a query string plus a pending flag. signinDonePre reads that query back from a
 * schema and either sends the plain sign-in request or shows an ad-based dialog first. The
 * dialog's outcome picks the next step: a granted reward leads to the sign-in detail request, and
 * a skip, a failure or no reward falls back to the plain request. Both requests end the same way:
 * a do_task_done event when rewardNo is 0, then onSuccess with the result dialog, which is shown
 * afterwards.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.impl.network.request.RedDotRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.reddot.RedDotManager
import com.bytedance.ug.sdk.luckycat.impl.signin.model.RadicalSigninModel
import com.bytedance.ug.sdk.luckycat.impl.signin.model.SigninModel
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

object SigninHelper {

    const val TAG = "SigninHelper"

    /**
     * Each path through here ends by calling back through the chosen request or dialog. The one
     * exception is an exception inside the try, which the catch only logs, so no callback method
     * runs on that path.
     */
    fun signinDonePre(context: Context, schema: String, callback: IGoRewardCallback) {
        Logger.d(TAG, "signinDonePre start $schema")
        val uri = Uri.parse(schema)
        try {
            // An absent or unparsable value counts as false, so the completed shortcut is taken
            // only when the flag is explicitly true.
            val isSignInCompleted = uri.getBooleanQueryParameter("is_sign_in_completed", false)
            if (isSignInCompleted) {
                signinDone(context, callback)
                return
            }

            val isAd = uri.getQueryParameter("is_ad")
            // An empty or missing rit gives 0 and so falls into the plain path below. A
            // non-numeric rit such as "abc" throws from toInt and ends in the catch.
            val rit = if (!TextUtils.isEmpty(uri.getQueryParameter("rit"))) uri.getQueryParameter("rit")?.toInt() ?: 0 else 0
            val adTaskKey = uri.getQueryParameter("ad_task_key")

            // isAd is only checked for emptiness, so the "is_ad=0" written by checkSigninStatus
            // still counts as present here. For example, rit=5 with a non-empty ad_task_key and
            // is_ad=0 reaches the ad dialog.
            if (TextUtils.isEmpty(isAd) || rit == 0 || TextUtils.isEmpty(adTaskKey)) {
                signinDone(context, callback)
                return
            }

            val radicalSigninModel = RadicalSigninModel(
                rit = rit,
                adTaskKey = adTaskKey ?: "",
                amount = uri.getQueryParameter("amount") ?: "",
                displayBtn = uri.getQueryParameter("display_btn") ?: "",
                displayTop = uri.getQueryParameter("display_top") ?: "",
                displayMiddle = uri.getQueryParameter("display_middle") ?: "",
                rewardType = uri.getQueryParameter("reward_type") ?: "",
                displayBottom = uri.getQueryParameter("display_bottom") ?: ""
            )
            signinDoneRadical(context, radicalSigninModel, callback)
        } catch (e: Exception) {
            Logger.e(e.message)
        }
    }

    /**
     * Maps each dialog outcome to exactly one result for the caller: one of the two requests, or
     * an immediate failure.
     */
    private fun signinDoneRadical(context: Context, model: RadicalSigninModel, callback: IGoRewardCallback) {
        val radicalSigninDialog = RadicalSigninDialog(context)
        radicalSigninDialog.show(model, object : IRadicalSigninCallback {

            // isReward true means the ad reward was granted, so the detail request is sent instead
            // of the plain sign-in request.
            override fun onRewardClose(isReward: Boolean) {
                if (isReward) {
                    signinDetail(context, callback)
                } else {
                    signinDone(context, callback)
                }
                Logger.d(TAG, "RadicalSigninDialog onRewardClose $isReward")
            }

            override fun onRewardFail(errorCode: Int, errorMsg: String?) {
                signinDone(context, callback)
                Logger.d(TAG, "RadicalSigninDialog onRewardFail")
            }

            override fun onSkip() {
                signinDone(context, callback)
                Logger.d(TAG, "RadicalSigninDialog onSkip")
            }

            // Only this outcome fails the caller without sending any request; the code -1
            // identifies it.
            override fun onClose() {
                callback.onFail(-1, "radical dialog close")
                Logger.d(TAG, "RadicalSigninDialog onClose")
            }
        })
    }

    /**
     * Records task_done_request before the network call. Only this path records do_task_fail when
     * the request fails; signinDetail does not.
     */
    private fun signinDone(context: Context, callback: IGoRewardCallback) {
        Track.log("task_done_request", "task_name" to "sign_in", "enter_from" to "go_reward")
        SigninDoneApi.requestRedDone(object : ISigninDoneApiCallback {
            override fun onFail(code: Int, msg: String?) {
                callback.onFail(code, msg)
                Track.log("do_task_fail", "task_name" to "sign_in", "code" to code)
            }

            override fun onResult(model: SigninModel) {
                val signinDoneDialog = SigninDoneDialog(context)
                // rewardNo 0 triggers the client-side do_task_done event; any other value skips
                // it, but success is still reported and the dialog is shown.
                if (model.rewardNo == 0) {
                    LuckyCatConfigManager.getInstance().onAppLogEvent("do_task_done", JSONObject().apply {
                        put("task_name", "sign_in")
                        put("source", "client")
                    })
                }
                // The caller receives the dialog before show is called on it.
                callback.onSuccess(null, signinDoneDialog)
                signinDoneDialog.show(model)
            }
        })
    }

    /**
     * Mirrors signinDone except for the endpoint, and it records no task_done_request or
     * do_task_fail events.
     */
    private fun signinDetail(context: Context, callback: IGoRewardCallback) {
        SigninDetailApi.requestSigninDetail(object : ISigninDoneApiCallback {
            override fun onFail(code: Int, msg: String?) {
                callback.onFail(code, msg)
            }

            override fun onResult(model: SigninModel) {
                val signinDoneDialog = SigninDoneDialog(context)
                if (model.rewardNo == 0) {
                    LuckyCatConfigManager.getInstance().onAppLogEvent("do_task_done", JSONObject().apply {
                        put("task_name", "sign_in")
                        put("source", "client")
                    })
                }
                callback.onSuccess(null, signinDoneDialog)
                signinDoneDialog.show(model)
            }
        })
    }

    /**
     * The callback's Boolean is true when sign-in is still pending. For example, data with
     * is_sign_in_completed=false, is_ad=true and ad {amount:100, rit:5, …} yields (true,
     * "&is_sign_in_completed=false&is_ad=0&amount=100&…&rit=5&…"). When is_ad is false, the string
     * holds only the completed flag.
     */
    fun checkSigninStatus(callback: (Boolean, String) -> Unit) {
        ThreadPlus.submitRunnable(RedDotRequest(object : IRequestNetworkCallback {
            override fun onSuccess(data: JSONObject) {
                // The red-dot state is refreshed from the same response before the sign-in fields
                // are read.
                RedDotManager.getInstance().updateAndNotify(data)
                val signInCompleted = data.optBoolean("is_sign_in_completed", false)
                // Query string later parsed by signinDonePre
                val builder = StringBuilder().append("&is_sign_in_completed=$signInCompleted")
                data.optJSONObject("sign_detail")?.run {
                    val isAd = optBoolean("is_ad", false)
                    if (isAd) {
                        optJSONObject("ad")?.run {
                            val amount = optInt("amount", 0)
                            val rit = optInt("rit", 0)
                            val adTaskKey = optString("ad_task_key")
                            val displayBtn = optString("display_btn")
                            val displayTop = optString("display_top")
                            val displayMiddle = optString("display_middle")
                            val displayBottom = optString("display_bottom")
                            val rewardType = optString("reward_type")

                            // Written only when sign_detail.is_ad is true and an ad object exists.
                            // Missing ad fields become 0 or empty strings, and signinDonePre
                            // treats those as the plain path.
                            builder.append("&is_ad=0")
                                .append("&amount=$amount")
                                .append("&ad_task_key=$adTaskKey")
                                .append("&rit=$rit")
                                .append("&display_btn=$displayBtn")
                                .append("&display_top=$displayTop")
                                .append("&display_middle=$displayMiddle")
                                .append("&reward_type=$rewardType")
                                .append("&display_bottom=$displayBottom")
                        }
                    }
                }
                callback(!signInCompleted, builder.toString())
                Logger.d(TAG, "checkSigninStatus success $builder")
            }

            // On failure the caller gets (false, ""), the same flag it gets when sign-in is
            // already completed.
            override fun onFailed(errorCode: Int, errMsg: String) {
                callback(false, "")
                Logger.d(TAG, "checkSigninStatus onFailed $errorCode $errMsg")
            }
        }))
    }
}
