/*
 * Shows the sign-in completion dialog, with a title, a streak subtitle, a progress view, an
 * optional tag and an action button that either only closes the dialog or launches a rewarded
 * video ad. The view is inflated and wired in init; callers then pass a SigninModel to
 * show(model), which stores it in mModel, fits each text to a pixel width with adjustTextSize, and
 * picks the button's role. The button's ad path reads mModel, so it relies on show(model) having
 * run first. The show and dismiss overrides report each transition to mEventListener and Track.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney
import com.bytedance.ug.sdk.luckycat.api.view.IEventListener
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.impl.red.req.GetRewardApi
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRewardCallback
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.signin.model.SigninModel
import com.bytedance.ug.sdk.luckycat.impl.widget.CountDownView
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.luckycat.utils.UIUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IExposeView so that a host can observe show and dismiss through mEventListener.
 */
class SigninDoneDialog(context: Context) : Dialog(
    context,
    R.style.alralin_luckycat_dialog
), IExposeView {

    override var mEventListener: IEventListener? = null

    private var mTvTitle: TextView? = null
    private var mTvSubTitle: TextView? = null
    private var mTvBtn: TextView? = null
    private var mTvTag: TextView? = null
    private var mClose: ImageView? = null
    private var mProgress: SigninProgressView? = null

    /**
     * Shared by every adjustTextSize call; each measurement overwrites its textSize first, so no
     * earlier size carries over.
     */
    private var mMeasurePaint = Paint()

    companion object {
        const val TITLE_PREFIX = "恭喜你获得 "
        const val TAG = "SigninDoneDialog"
    }

    init {
        // These window flags and the fullscreen layout flag let the dialog draw under the status
        // bar.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.alralin_luckycat_dialog_signin_done)
        // ownerActivity is set only for an Activity context; the ad load and ad start both pass
        // ownerActivity.
        if (context is Activity) {
            ownerActivity = context
        }
        initView()
    }

    private fun initView() {
        mTvTitle = findViewById(R.id.alralin_tv_dialog_signin_done_title)
        mTvSubTitle = findViewById(R.id.alralin_tv_dialog_signin_done_subtitle)
        mTvBtn = findViewById(R.id.alralin_tv_dialog_signin_done_btn)
        mTvTag = findViewById(R.id.alralin_tv_dialog_signin_done_tag)
        mProgress = findViewById(R.id.alralin_tv_dialog_signin_done_pb)
        // Closing goes through this view or the button, because outside touches are disabled in
        // init and back-key cancelling is disabled a few lines below.
        findViewById<CountDownView>(R.id.alralin_dialog_signin_close)?.setOnClickListener{ this.dismiss()}
        // Close type 0 starts no countdown; type 1 starts it with the countdown shown; any other
        // nonzero type starts it with the countdown hidden.
        if (LuckyCatSettingsManager.dialogCloseType() != 0) {
            val isShowCountDown = LuckyCatSettingsManager.dialogCloseType() == 1
            findViewById<CountDownView>(R.id.alralin_dialog_signin_close)?.startCountDown(
                LuckyCatSettingsManager.dialogCloseCountDown(),
                isShowCountDown
            )
        }
        setCancelable(false)
        // This default listener starts the ad; show(model) replaces it with a dismiss-only
        // listener when the model does not qualify for an ad.
        mTvBtn?.setOnClickListener {
            startExcitingVideoAd()
            LuckyCatConfigManager.getInstance().onAppLogEvent(
                "inspire_ad_again_click",
                JSONObject().apply { put("task_name", "sign_in") })
            // Dismissing right after the ad starts fires the dismiss event, so listeners see the
            // dismiss while the ad is still playing.
            dismiss()
        }
    }

    private fun startExcitingVideoAd() {
        // The same extra object is sent both to the ad start and to each reward request below.
        val extra = JSONObject()
        extra.put("task_key", mModel!!.adTaskKey)
        extra.put("amount", mModel!!.adAmount)
        extra.put("ad_rit", mModel!!.adRit.toString())
        extra.put("ad_alias_position", "box")

        LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(
            ownerActivity,
            mModel!!.adRit.toString(),
            extra,
            "sign_in",
            object : IRewardVideoAdCallback {
                // Per-ad flags that stop repeat reward requests for the first grant and the
                // "again" grant. Each is set only in onSuccess, so a later callback that arrives
                // after a failed request, or before the first request returns, still sends another
                // request.
                @Volatile
                private var isAward = false

                @Volatile
                private var isAwardAgain = false

                override fun onRewardSuccess(rewardData: RewardData) {
                    // Only result code 2 leads to a reward request; every other code is ignored.
                    if (rewardData.resultCode != 2) {
                        return
                    }
                    // The boolean passed to getReward mirrors rewardData.isAwardAgain, so each of
                    // the two branches has its own guard flag.
                    if (!rewardData.isAwardAgain) {
                        if (isAward) {
                            return
                        }
                        GetRewardApi.getReward(
                            mModel!!.adTaskKey,
                            extra,
                            false,
                            object : IRewardCallback {
                                override fun onSuccess(reward: RewardMoney) {
                                    isAward = true
                                }

                                override fun onFail(errCode: Int, errMsg: String) {
                                }
                            })
                    } else {
                        if (isAwardAgain) {
                            return
                        }
                        GetRewardApi.getReward(
                            mModel!!.adTaskKey,
                            extra,
                            true,
                            object : IRewardCallback {
                                override fun onSuccess(reward: RewardMoney) {
                                    isAwardAgain = true
                                }

                                override fun onFail(errCode: Int, errMsg: String) {
                                }
                            })
                    }
                }

                override fun onRewardFail(
                    errorCode: Int, errorMsg: String?,
                    sdkErrorCode: Int
                ) {
                    // The error JSON is only written into the log line below; it is not sent
                    // anywhere else.
                    val error = JSONObject()
                    try {
                        error.put("error_code", errorCode)
                        error.put("error_msg", "start exciting video ad error")
                        error.put("detail_error_sdk", sdkErrorCode)
                        error.put("detail_error_msg", errorMsg)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    LuckyCatConfigManager.getInstance()
                        .showToast(context, "播放失败，请稍后重试")
                    Logger.e(
                        TAG,
                        "start exciting video ad error, error info = $error"
                    )
                }
            })
    }

    internal var mModel: SigninModel? = null

    fun show(model: SigninModel) {
        mModel = model

        // When both parts are present, the red span starts at the first part's length and runs to
        // the end. For "AB" and "CD" the text is "AB CD", and the span covers indices 2 to 5,
        // which is the space plus "CD". With no first part, a fixed fallback string is used.
        val titleText = when {
            model.displayTitleFirst.isNotEmpty() && model.displayTitleSecond.isNotEmpty() -> {
                val spannableString = SpannableString("${model.displayTitleFirst} ${model.displayTitleSecond}")
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF4242")), model.displayTitleFirst.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString
            }
            model.displayTitleFirst.isNotEmpty() -> model.displayTitleFirst
            else -> "恭喜发财"
        }

        val titleSize = adjustTextSize(
            originTextSize = mTvTitle?.textSize?.toInt() ?: 0,
            text = titleText.toString(),
            safeContainerLength = UIUtils.dip2Px(context, 260f).toInt(),
            minTextSize = UIUtils.sp2px(16f)
        )
        // A size of 0 means the title cannot fit even at 16sp, so the fallback text is shown at
        // the view's current size.
        if (titleSize > 0) {
            mTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
            mTvTitle?.text = titleText
        } else {
            mTvTitle?.text = "恭喜发财"
        }

        var btnText = "好的"
        if (model.showAd) {
            // The ad button appears only when the model has a task key, a nonzero rit and a
            // positive amount; the ad is then preloaded and the default ad listener from initView
            // is kept.
            if (model.adTaskKey.isNotEmpty() && model.adRit != 0 && model.adAmount > 0) {
                btnText = "看视频再领最高666金币"
                LuckyCatConfigManager.getInstance().onAppLogEvent(
                    "inspire_ad_again_show",
                    JSONObject().apply { put("task_name", "sign_in") })
                preloadAd(model)
            } else {
                mTvBtn?.setOnClickListener {
                    dismiss()
                }
            }
        } else {
            mTvBtn?.setOnClickListener {
                dismiss()
            }
        }
        mTvBtn?.text = btnText

        // A server-provided label replaces btnText only if it fits 240dp at 12sp or larger. This
        // changes only the text; the click action still follows the ad check above.
        if (model.displayBtn.isNotEmpty()) {
            val btnSize = adjustTextSize(
                originTextSize = mTvBtn?.textSize?.toInt() ?: 0,
                text = model.displayBtn,
                safeContainerLength = UIUtils.dip2Px(context, 240f).toInt(),
                minTextSize = UIUtils.sp2px(12f)
            )
            if (btnSize > 0) {
                mTvBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize.toFloat())
                mTvBtn?.text = model.displayBtn
            }
        }

        // The tag is made visible only here, and only if its text fits 100dp at 8sp or larger.
        if (model.displayTag.isNotEmpty()) {
            val tagSize = adjustTextSize(
                originTextSize = mTvTag?.textSize?.toInt() ?: 0,
                text = model.displayTag,
                safeContainerLength = UIUtils.dip2Px(context, 100f).toInt(),
                minTextSize = UIUtils.sp2px(8f)
            )
            if (tagSize > 0) {
                mTvTag?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagSize.toFloat())
                mTvTag?.text = model.displayTag
                mTvTag?.visibility = View.VISIBLE
            }
        }

        mTvSubTitle?.text = "已连续签到${model.today}天"
        // The progress index is zero-based, so today = 3 marks index 2 in dayList.
        mProgress?.setUpProgress(model.dayList, model.today - 1)
        show()
    }

    /**
     * The preload callbacks do nothing; this call only asks the ad layer to load the rit in
     * advance.
     */
    private fun preloadAd(model: SigninModel) {
        LuckyCatConfigManager.getInstance().loadExcitingVideoAd(
            ownerActivity,
            "${model.adRit}", JSONObject(), object : IRewardVideoAdCallback {
                override fun onRewardSuccess(rewardData: RewardData) {
                }

                override fun onRewardFail(
                    errorCode: Int, errorMsg: String?,
                    sdkErrorCode: Int
                ) {
                }

            })
    }

    /**
     * Returns the largest size from originTextSize down to minTextSize at which the text
     * fits into safeContainerLength, or 0 if the text is empty or never fits.
     */
    private fun adjustTextSize(
        originTextSize: Int,
        text: String,
        safeContainerLength: Int,
        minTextSize: Int
    ): Int {
        // Measuring uses mMeasurePaint, so the width check depends only on the paint's size and
        // not on the TextView's own styling.
        if (text.isEmpty()) {
            return 0
        }
        val textSizeSafe = { textSize: Int, safeSize: Int ->
            mMeasurePaint.textSize = textSize.toFloat()
            val strWidth = mMeasurePaint.measureText(text)
            strWidth <= safeSize
        }

        if (textSizeSafe(originTextSize, safeContainerLength)) {
            return originTextSize
        }

        // The loop steps down one pixel at a time and re-checks originTextSize first. For example,
        // if the text is 520px wide at 52px and the width grows in proportion to the size, then in
        // a 400px container it returns 40. If originTextSize is smaller than minTextSize the range
        // is empty and the result is 0.
        for (currentTextSize in (originTextSize downTo minTextSize)) {
            if (textSizeSafe(currentTextSize, safeContainerLength)) {
                return currentTextSize
            }
        }

        return 0
    }


    /**
     * Every show, including the one at the end of show(model), reports "show" to the listener and
     * logs done_dialog_show.
     */
    override fun show() {
        super.show()
        mEventListener?.onEvent("show", null)
        Track.log("done_dialog_show", "task_name" to "sign_in")
    }

    /**
     * This runs for the close view, for both button paths, and for any external dismiss, so each
     * of them emits the "dismiss" event and the finish log.
     */
    override fun dismiss() {
        super.dismiss()
        mEventListener?.onEvent("dismiss", null)
        Track.log("done_dialog_finish", "task_name" to "sign_in")
    }

}
