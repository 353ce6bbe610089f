/*
 * Shows a full-screen sign-in dialog that offers a rewarded video. show() fills the texts from a
 * RadicalSigninModel and stores the ad rit, task key and caller callback before displaying it. A
 * click on the video button starts the video through LuckyCatConfigManager. The video callback
 * claims the task reward through GetRewardApi at most once, and when the video closes it tells the
 * caller whether that claim succeeded. Close and bottom-text clicks report onClose or onSkip and
 * dismiss. show() has to run before any click, because until then rit, taskKey and the callback
 * are null, so the video button does nothing and no callback is made.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.red.req.GetRewardApi
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRewardCallback
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.signin.model.RadicalSigninModel
import com.bytedance.ug.sdk.luckycat.impl.widget.CountDownView
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

class RadicalSigninDialog(val mContext: Context) : Dialog(mContext, R.style.alralin_luckycat_dialog) {
    /**
     * Set from the model in show(). A null or zero value turns the video button into a log-only
     * click.
     */
    private var rit: Int? = null
    private var taskKey: String? = null

    /**
     * Assigned in show(). Every call goes through ?., so events before show() reach no one.
     */
    private var radicalCallback: IRadicalSigninCallback? = null

    companion object {
        const val TAG= "RadicalSigninDialog"
    }

    /**
     * The window flags let the layout draw under the status bar. The content view is set before
     * initView(), which looks up views inside it.
     */
    init {
        window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.alralin_luckycat_radical_dialog_signin)
        // The owner activity is only set when the context really is an Activity.
        if (mContext is Activity) {
            ownerActivity = mContext;
        }
        initView()
    }

    private fun initView() {
        // The callback is told before dismiss(), and dismiss() also destroys the countdown view.
        findViewById<CountDownView>(R.id.iv_close).setOnClickListener {
            radicalCallback?.onClose()
            dismiss()

            logTaskClick("close")
        }

        findViewById<FrameLayout>(R.id.fl_video_btn).setOnClickListener {
            logTaskClick("ad")
            // The video only starts when rit is non-null and non-zero and the task key is
            // non-empty. For example, rit = 0 leaves this click only logged.
            if (rit != null && rit != 0 && !TextUtils.isEmpty(taskKey)) {
                initRewardVideo(rit.toString(), taskKey ?: "")
            }
        }

        findViewById<TextView>(R.id.tittle_msg).setOnClickListener {
            logTaskClick("little")
            radicalCallback?.onSkip()
            dismiss()
        }

    }

    /**
     * The same extra object, holding ad_rit, goes both to the ad start and to the reward claim.
     */
    private fun initRewardVideo(adRit: String, tempTaskKey: String) {
        val extra = JSONObject().apply {
            put("ad_rit", adRit)
        }
        LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(
            mContext,
            adRit,
            extra,
            "sign_in",
            object : IRewardVideoAdCallback {
                // These flags make only the first reward callback of each kind act. They are
                // volatile so that writes are visible across threads.
                @Volatile
                private var isAward = false

                @Volatile
                private var isAwardAgain = false

                // Set only when the reward claim succeeds, and read when the video closes. If the
                // claim has not succeeded by then, false is reported.
                var isGetReward = false

                // Any ad failure goes to the caller and closes the dialog.
                override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {
                    Logger.e(TAG, "startExcitingVideoAdV2 error $errorCode, $errorMsg")
                    radicalCallback?.onRewardFail(errorCode, errorMsg)
                    dismiss()
                }

                override fun onRewardSuccess(rewardData: RewardData) {
                    when(rewardData.resultCode) {
                        // 7: video closed, report whether the reward was granted
                        7 -> {
                            radicalCallback?.onRewardClose(isGetReward)
                            dismiss()
                        }
                        // 2: reward callback; the first non-repeat one claims the task reward
                        2 -> {
                            // Repeat-award callbacks only set their flag, and no claim is made for
                            // them.
                            if (rewardData.isAwardAgain) {
                                if (isAwardAgain) {
                                    return
                                }
                                isAwardAgain = true
                            } else {
                                if (isAward) {
                                    return
                                }

                                GetRewardApi.getReward(
                                    tempTaskKey,
                                    extra,
                                    false,
                                    object  : IRewardCallback {
                                        override fun onSuccess(reward: RewardMoney) {
                                            Logger.i(TAG, "onSuccess")
                                            isGetReward = true
                                        }

                                        override fun onFail(errCode: Int, errMsg: String) {
                                            Logger.e(TAG, "onFail $errCode $errMsg")
                                        }

                                    }
                                )
                                // Set whatever the claim's outcome, so a failed claim is not
                                // retried by later reward callbacks.
                                isAward = true

                            }
                        }
                    }
                }
            })

    }

    /**
     * Logs the show first, then sets up the close countdown, fills the texts, stores the ad data
     * and callback, and displays the dialog.
     */
    fun show(radicalSigninModel: RadicalSigninModel, callback: IRadicalSigninCallback) {
        logDialogShow()
        // A close type of 0 starts no countdown. Type 1 passes true as the second argument, and
        // any other non-zero type passes false.
        if (LuckyCatSettingsManager.dialogCloseType() != 0) {
            findViewById<CountDownView>(R.id.iv_close).startCountDown(
                LuckyCatSettingsManager.dialogCloseCountDown(),
                LuckyCatSettingsManager.dialogCloseType() == 1
            )
        }
        // Empty strings here and below keep the layout's default text.
        if (radicalSigninModel.displayTop.isNotEmpty()) {
            findViewById<TextView>(R.id.title_top).text = radicalSigninModel.displayTop
        }
        if (radicalSigninModel.displayMiddle.isNotEmpty()) {
            findViewById<TextView>(R.id.title_middle).text = radicalSigninModel.displayMiddle
        }
        if (radicalSigninModel.displayBtn.isNotEmpty()) {
            findViewById<TextView>(R.id.title_btn).text = radicalSigninModel.displayBtn
        }
        // Reward types other than "gold" or "rmb" keep the default label.
        if (radicalSigninModel.rewardType == "gold") {
            findViewById<TextView>(R.id.tv_gold).text = "金币"
        } else if (radicalSigninModel.rewardType == "rmb") {
            findViewById<TextView>(R.id.tv_gold).text = "现金"
        }
        // A zero or non-numeric amount keeps the layout's default text; decimals such as "1.5" are shown.
        if (radicalSigninModel.amount.isNotEmpty() && (radicalSigninModel.amount.toDoubleOrNull() ?: 0.0) != 0.0) {
            findViewById<TextView>(R.id.tv_max).text = radicalSigninModel.amount
        }
        if (radicalSigninModel.displayBottom.isNotEmpty()) {
            findViewById<TextView>(R.id.tittle_msg).text = radicalSigninModel.displayBottom
        }

        // Stored so that the video button's click handler can check and use them.
        this.rit = radicalSigninModel.rit

        this.taskKey = radicalSigninModel.adTaskKey

        // The callback is set before super.show(), so it is in place once the dialog becomes
        // visible.
        radicalCallback = callback
        super.show()
    }


    /**
     * click_zone is "close", "ad" or "little", depending on which view was clicked.
     */
    private fun logTaskClick(clickZone: String) {
        val params = JSONObject().apply {
            put("task_name", "sign_in")
            put("click_zone", clickZone)
            put("source", "client")
        }
        LuckyCatConfigManager.getInstance().onAppLogEvent("radical_task_click",params)
    }

    private fun logDialogShow() {
        val params = JSONObject().apply {
            put("task_name", "sign_in")
            put("source", "client")
        }
        LuckyCatConfigManager.getInstance().onAppLogEvent("radical_task_show", params)
    }

    /**
     * Every dismissal passes through here, including those from the ad callbacks, so the countdown
     * view is always destroyed before the dialog closes.
     */
    override fun dismiss() {
        findViewById<CountDownView>(R.id.iv_close).destroy()
        super.dismiss()
    }
}
