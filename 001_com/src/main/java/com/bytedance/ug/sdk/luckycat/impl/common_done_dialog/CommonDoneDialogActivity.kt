/*
 * Shows a dialog-style activity after a task is done, with an icon, a title, an optional tag and a
 * button that either closes the dialog or starts a rewarded video ad. onCreate inflates the layout
 * and wires the views, then reads a CommonDoneModel from the intent and passes it to show, or
 * finishes if there is none. show stores the model in mRedModel, which the ad flow later reads,
 * and setBtn decides which of the two button paths applies. finish reports a dismiss event whose
 * end_status comes from mEnding, so mEnding must be set before finish is called.
 */
package com.bytedance.ug.sdk.luckycat.impl.common_done_dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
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
import com.bytedance.ug.sdk.luckycat.impl.utils.UiUtils
import com.bytedance.ug.sdk.luckycat.impl.widget.CountDownView
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.luckycat.utils.UIUtils
import org.json.JSONException
import org.json.JSONObject

open class CommonDoneDialogActivity : Activity(), IExposeView {
    private var mTvTitle: TextView? = null
    private var mTvBtn: TextView? = null
    private var mTvTag:TextView? = null
    private var mClose:ImageView? = null
    private var mTvBottom:TextView? = null
    private var mIcon:View? = null
    /**
     * Set only by show; startExcitingVideoAd and its reward callbacks dereference it with !!, so
     * the ad button must not run before show.
     */
    internal var mRedModel: CommonDoneModel? = null
    override var mEventListener: IEventListener? = null
    /**
     * Becomes "ad" only when the ad button is tapped; finish sends it as end_status, or an empty
     * string otherwise.
     */
    var mEnding:String? = null
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alralin_luckycat_dialog_common_done)
        // Tapping outside the window does not close it; only the close view or the button can.
        setFinishOnTouchOutside(false)
        // The screen is locked to portrait only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        initView()
        mEventListener?.onEvent("show", null)
        // A missing intent or a missing "model" extra both close the activity at once, because
        // nothing can be drawn without the model.
        intent?.let {
            val redDialogModel = it.getParcelableExtra<CommonDoneModel?>("model")
            redDialogModel?.let { model ->
                show(model)
            } ?: run {
                finish()
                mEventListener?.onEvent("dismiss", null)
            }
        } ?: run {
            finish()
            mEventListener?.onEvent("dismiss", null)
        }
    }

    private fun initView() {
        mTvTitle = findViewById(R.id.alralin_tv_dialog_common_done_title)
        mTvBtn = findViewById(R.id.alralin_tv_dialog_common_done_btn)
        mTvTag = findViewById(R.id.alralin_tv_dialog_common_done_tag)
        mIcon = findViewById(R.id.alralin_v_dialog_common_done_icon)
        mTvBottom = findViewById(R.id.alralin_tv_dialog_common_done_btm_btn)

        mTvBottom?.run {
            UIUtils.expandViewTouchDelegate(
                this,
                UIUtils.dip2Px(this@CommonDoneDialogActivity, 10f).toInt()
            )
        }

        // The close view always finishes on click, whether or not a countdown runs on it.
        findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.setOnClickListener { finish() }

        //关闭按钮的设置
        if (LuckyCatSettingsManager.dialogCloseType() != 0) {
            findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.startCountDown(
                LuckyCatSettingsManager.dialogCloseCountDown(),
                LuckyCatSettingsManager.dialogCloseType() == 1
            )
        }

        // This ad listener stays on the button only when setBtn takes the ad path; otherwise
        // setBtn replaces it with a plain finish. mEnding is set before finish so the dismiss
        // event reports it.
        mTvBtn?.setOnClickListener {
            startExcitingVideoAd()
            inspireAdClick()
            mEnding = "ad"
            finish()
        }
    }

    /**
     * Builds the extra JSON from the model's ad fields and asks the config manager to play the ad;
     * the same extra is sent again with each reward claim.
     */
    private fun startExcitingVideoAd() {
        val redModel = mRedModel!!
        val extra = JSONObject().apply {
            put("task_key", redModel.adTaskKey)
            put("amount", redModel.adAmount)
            put("ad_rit", redModel.adRit.toString())
            put("ad_alias_position", "box")
        }
        LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(
            this, redModel.adRit.toString(),
            extra, getTaskKey(),
            object : IRewardVideoAdCallback {
                // The two flags track the normal and the repeat reward separately. Each is set
                // only after its claim succeeds, so later success callbacks of the same kind send
                // no new request.
                @Volatile
                var isAward = false
                @Volatile
                var isAwardAgain = false
                override fun onRewardSuccess(rewardData: RewardData) {
                    // Callbacks with any result code other than 2 are ignored.
                    if (rewardData.resultCode != 2) {
                        return
                    }
                    // isAwardAgain chooses which claim to make, and the boolean passed to
                    // getReward matches it: true for the repeat claim, false for the first.
                    if (rewardData.isAwardAgain) {
                        if (isAwardAgain) return
                        GetRewardApi.getReward(mRedModel!!.adTaskKey, extra, true,
                            object : IRewardCallback {
                                override fun onSuccess(reward: RewardMoney) {
                                    isAwardAgain = true
                                }

                                override fun onFail(errCode: Int, errMsg: String) {

                                }
                            })
                    } else {
                        if (isAward) return
                        GetRewardApi.getReward(mRedModel!!.adTaskKey, extra, false,
                            object : IRewardCallback {
                                override fun onSuccess(reward: RewardMoney) {
                                    isAward = true
                                }

                                override fun onFail(errCode: Int, errMsg: String) {
                                }
                            })
                    }
                }

                // A failed ad only shows a toast and writes a log line; the activity has already
                // finished from the button handler.
                override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {
                    val errInfo = JSONObject().apply {
                        try {
                            put("error_code", errorCode)
                            put("error_msg", "start exciting video ad error")
                            put("detail_error_sdk", sdkErrorCode)
                            put("detail_error_msg", errorMsg)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    LuckyCatConfigManager.getInstance().showToast(this@CommonDoneDialogActivity, "播放失败，请稍后重试")
                    Logger.e(TAG, "start exciting video ad error, error info = $errInfo")
                }
            }
        )
    }


    fun show(model: CommonDoneModel) {
        mRedModel = model
        // A rewardNo of 0 gets the success icon; any other value gets the fail icon.
        if(model.rewardNo == 0){
            mIcon?.background = getDrawable(R.drawable.alralin_luckycat_dialog_success_icon)
        }else{
            mIcon?.background = getDrawable(R.drawable.alralin_luckycat_dialog_fail_icon)
        }

        // With both parts present, the title is "first second". The color span starts at the first
        // part's length, so it covers the space and the second part: for "Got" and "100 coins",
        // the text is "Got 100 coins" and positions 3 to 13, " 100 coins", are colored.
        val mainTitle = if(!model.displayTitleFirst.isNullOrEmpty() && !model.displayTitleSecond.isNullOrEmpty()){
            val content = "${model.displayTitleFirst} ${model.displayTitleSecond}"
            val brandColor =  ForegroundColorSpan(Color.parseColor("#FF4242"))
            val span = SpannableString(content)
            span.setSpan(brandColor, model.displayTitleFirst?.length!!, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span
        }else if(!model.displayTitleFirst.isNullOrEmpty()){
            model.displayTitleFirst!!
        }else{
            "恭喜发财"
        }

        // Passes the current size, the text, a 260dp limit in pixels and 16sp; only a positive
        // result is used, else the fixed fallback title is shown instead.
        val mainTitleSize = UiUtils.adjustTextSize(
            mTvTitle?.textSize?.toInt() ?: 0, mainTitle.toString(),
            UIUtils.dip2Px(this, 260f).toInt(), UIUtils.sp2px(16f)
        )
        if (mainTitleSize != null && mainTitleSize > 0) {
            mTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTitleSize.toFloat())
            mTvTitle?.text = mainTitle
        } else {
            mTvTitle?.text = "恭喜发财"
        }

        setBtn(mTvBtn, model)

        // The tag stays in its layout visibility unless it has text and the size call gives a
        // positive result.
        if (model.displayTag.isNullOrEmpty() == false) {
            val mainTagSize = UiUtils.adjustTextSize(
                mTvTag?.textSize?.toInt() ?: 0, model.displayTag,
                UIUtils.dip2Px(this, 100f).toInt(), UIUtils.sp2px(8f)
            )

            if (mainTagSize != null && mainTagSize > 0) {
                mTvTag?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTagSize.toFloat())
                mTvTag?.text = model.displayTag
                mTvTag?.visibility = View.VISIBLE
            }
        }

        Track.log("done_dialog_show","task_name" to getTaskKey())
    }

    /**
     * Loads the ad ahead of the tap with an empty extra; both callbacks are left empty.
     */
    private fun preloadAd(model: CommonDoneModel){
        LuckyCatConfigManager.getInstance().loadExcitingVideoAd(this,model.adRit.toString(),
            JSONObject(), object : IRewardVideoAdCallback {
                override fun onRewardSuccess(rewardData: RewardData) {

                }

                override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {

                }
            })
    }

    /**
     * The ad path needs showAd, a non-empty adTaskKey, a nonzero adRit and a positive adAmount;
     * failing any one gives the plain close button.
     */
    open fun setBtn(btnTvView: TextView?, model: CommonDoneModel) {
        var btnMainText = "好的"
        if (!model.showAd || model.adTaskKey.isNullOrEmpty() || model.adRit == 0 || model.adAmount <= 0) {
            btnTvView?.setOnClickListener { finish() }
        } else {
            btnMainText = "看视频再领最高666金币"
            inspireAdShow()
            preloadAd(model)
        }
        btnTvView?.text = btnMainText

        // A non-empty displayBtn replaces either fixed label, but only when the size call gives a
        // positive result.
        if (model.displayBtn.isNullOrEmpty() == false) {
            val btnSize = UiUtils.adjustTextSize(
                btnTvView?.textSize?.toInt() ?: 0, model.displayBtn,
                UIUtils.dip2Px(this, 240f).toInt(), UIUtils.sp2px(12f)
            )

            if (btnSize != null && btnSize > 0) {
                btnTvView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize.toFloat())
                btnTvView?.text = model.displayBtn
            }
        }

    }

    /**
     * Empty hooks for subclasses, called when the ad button is shown and when it is tapped.
     */
    open fun inspireAdShow(){}
    open fun inspireAdClick(){}

    /**
     * Task key used in the tracking logs and the ad request; it is empty here unless a subclass
     * overrides it.
     */
    open fun getTaskKey():String{
        return ""
    }

    /**
     * The dismiss event is sent only when a listener is set, while the finish log is always
     * written.
     */
    override fun finish() {
        mEventListener?.let {
            val map = HashMap<String, String>().apply {
                put("end_status", mEnding ?: "")
            }
            it.onEvent("dismiss", map)
        }
        Track.log("done_dialog_finish","task_name" to getTaskKey())
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy so the close view's countdown is cleared when the activity
        // goes.
        findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.destroy()
    }
    /**
     * Left empty, so the back key does not close the dialog.
     */
    override fun onBackPressed() {

    }

    companion object {
        const val TAG = "CommonDoneDialogActivity"
        /**
         * Always opens this class, never a subclass. FLAG_ACTIVITY_NEW_TASK lets a context that is
         * not an activity start it.
         */
        fun startActivity(context: Context, model: CommonDoneModel) {
            context.startActivity(Intent(context, CommonDoneDialogActivity::class.java).apply {
                putExtra("model", model)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
