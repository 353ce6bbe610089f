/*
 * Shows a non-cancelable, full-screen result dialog for a finished reward task. show(model) fills
 * it in: a success or fail icon, a title, an optional tag and an optional bottom link, each fitted
 * to its width by adjustTextSize. setBtn decides what the main button does. It either dismisses
 * the dialog or, when the model offers an ad, preloads the ad and on click starts a rewarded video
 * for model.adRit. Subclasses hook in through setBtn, inspireAdShow, inspireAdClick and taskKey.
 * show() and dismiss() report "show" and "dismiss" to mEventListener and log tracking events.
 */
package com.bytedance.ug.sdk.luckycat.impl.common_done_dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData
import com.bytedance.ug.sdk.luckycat.api.view.IEventListener
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.widget.CountDownView
import com.bytedance.ug.sdk.luckycat.utils.UIUtils
import org.json.JSONObject

/**
 * The theme and layout come from the SDK resources, and IExposeView supplies mEventListener for
 * lifecycle events.
 */
open class CommonDoneDialog(context: Activity) : Dialog(context, R.style.alralin_luckycat_dialog) , IExposeView{
    companion object {
        const val TAG = "CommonDoneDialog"
    }

    private var mTvTitle: TextView? = null
    private var mTvBtn: TextView? = null
    private var mTvTag: TextView? = null
    private var mTvBottom: TextView? = null
    private var mIcon: View? = null

    internal var mRedModel: CommonDoneModel? = null
    /**
     * Shared scratch paint for adjustTextSize, and each measurement overwrites its textSize.
     */
    private var mMeasurePaint: Paint = Paint()

    override var mEventListener: IEventListener? = null

    /**
     * The window flags let the dialog lay out under the status bar, and the cancel settings block
     * back-press and outside taps, so only the close view, the main button or the bottom link
     * dismiss it.
     */
    init {
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(R.layout.alralin_luckycat_dialog_common_done)
        ownerActivity = context
        initView()
    }

    private fun initView() {
        mTvTitle = findViewById(R.id.alralin_tv_dialog_common_done_title)
        mTvBtn = findViewById(R.id.alralin_tv_dialog_common_done_btn)
        mTvTag = findViewById(R.id.alralin_tv_dialog_red_done_tag)
        mIcon = findViewById(R.id.alralin_v_dialog_common_done_icon)
        mTvBottom = findViewById(R.id.alralin_tv_dialog_common_done_btm_btn)
        // Widens the bottom link's touch area by 10dp on each side.
        mTvBottom?.let { UIUtils.expandViewTouchDelegate(it, UIUtils.dip2Px(context, 10f).toInt()) }

        findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.setOnClickListener {
            this.dismiss()
        }
        // A close type of 0 leaves the close view idle, and any other value starts its countdown,
        // passing whether the type equals 1.
        if (LuckyCatSettingsManager.dialogCloseType() != 0) {
            findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.startCountDown(
                LuckyCatSettingsManager.dialogCloseCountDown(),
                LuckyCatSettingsManager.dialogCloseType() == 1
            )
        }
        // This is the default ad-button behaviour, which setBtn replaces with a plain dismiss when
        // the model offers no ad. The ad is started before dismiss() so ownerActivity and the
        // model are still in place.
        mTvBtn?.setOnClickListener {
            startExcitingVideoAd()
            inspireAdClick()
            dismiss()
        }
    }

    private fun startExcitingVideoAd(){
        // Needs show(model) to have run first, otherwise the !! throws; the same extra object is
        // sent with the request and handed to the callback.
        val model  = mRedModel!!
        val extra = JSONObject()
        extra.put("task_key", model.adTaskKey)
        extra.put("amount", model.adAmount)
        extra.put("ad_rit", model.adRit.toString())
        extra.put("ad_alias_position", "box")
        LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(
            ownerActivity,
            model.adRit.toString(),
            extra,
            taskKey,
            ExcitingVideoAdCallback(this, extra)
        )

    }

    /**
     * Stores the model for the later button click, fills every view and only then displays the
     * dialog through show().
     */
    fun show(model: CommonDoneModel) {
        mRedModel = model
        if (model.rewardNo == 0) {
            // 红包领取成功
            mIcon?.background = context.getDrawable(R.drawable.alralin_luckycat_dialog_success_icon)
        } else {
            // 红包领取失败
            mIcon?.background = context.getDrawable(R.drawable.alralin_luckycat_dialog_fail_icon)
        }

        val titleText: CharSequence
        val firstTitle = model.displayTitleFirst
        // With first "Reward" and second "0.5", the text is "Reward 0.5", and the red span runs
        // from index 6 to 10, covering the space and the second part.
        if (firstTitle.isNotEmpty() && model.displayTitleSecond.isNotEmpty()) {
            val spannableString = SpannableString(model.displayTitleFirst + ' ' + model.displayTitleSecond)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4242")),
                model.displayTitleFirst.length, spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleText = spannableString
        } else if (firstTitle.isNotEmpty()) {
            titleText = firstTitle
        } else {
            titleText = "恭喜发财"
        }

        // A result of 0 means no size down to 16sp fits 260dp, so the title falls back to the
        // default greeting at its original size.
        val textLength = adjustTextSize(
            mTvTitle?.textSize?.toInt() ?: 0, titleText.toString(),
            UIUtils.dip2Px(context, 260f).toInt(), UIUtils.sp2px(16f).toInt()
        )
        if (textLength > 0) {
            mTvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLength.toFloat())
            mTvTitle?.text = titleText
        } else {
            mTvTitle?.text = "恭喜发财"
        }

        setBtn(mTvBtn,model)

        // The tag is made visible only if it fits 100dp at 8sp or larger.
        if (model.displayTag.isNotEmpty()) {
            val tagTextLength = adjustTextSize(
                mTvTag?.textSize?.toInt() ?: 0, model.displayTag,
                UIUtils.dip2Px(context, 100f).toInt(), UIUtils.sp2px(8f).toInt()
            )
            if (tagTextLength > 0) {
                mTvTag?.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextLength.toFloat())
                mTvTag?.text = model.displayTag
                mTvTag?.visibility = View.VISIBLE
            }
        }

        // The bottom link appears only when both its label and its schema are set, and tapping it
        // opens the schema and closes the dialog.
        if (model.displayBottomBtn.isNotEmpty() && model.bottomBtnSchema.isNotEmpty()) {
            mTvBottom?.text = model.displayBottomBtn
            mTvBottom?.visibility = View.VISIBLE
            mTvBottom?.setOnClickListener {
                LuckyCatSDK.openSchema(this.context, model.bottomBtnSchema)
                dismiss()
            }
        }
        show()
    }

    /**
     * Requests a load of the rewarded-video ad for model.adRit with an empty extra; setBtn calls
     * it only when the ad button is offered.
     */
    protected fun preloadAd(model: CommonDoneModel) {
        LuckyCatConfigManager.getInstance().loadExcitingVideoAd(ownerActivity,model.adRit.toString(), JSONObject(), object :IRewardVideoAdCallback{
            override fun onRewardSuccess(rewardData: RewardData) {

            }

            override fun onRewardFail(errorCode: Int, errorMsg: String?, sdkErrorCode: Int) {

            }
        })
    }

    /**
     * Returns the original size if the text already fits. Otherwise it steps down 1px at a time to
     * minTextSize and returns the first size whose width is ≤ safeContainerLength. It returns 0
     * for empty text, for no fit, or when originTextSize < minTextSize, and callers then keep
     * their fallback. Example: a container of 260, width 280 at 40px and 255 at 37px returns 37.
     */
    fun adjustTextSize(originTextSize : Int ,text: String, safeContainerLength: Int, minTextSize: Int) : Int {
        if (text.isEmpty()) {
            return 0
        }
            mMeasurePaint.textSize = originTextSize.toFloat()
        if (mMeasurePaint.measureText(text) <= safeContainerLength) {
            //TextSize初始值，无需改变
            return originTextSize
        } else {
            for (tempTextSize in originTextSize downTo minTextSize) {
                mMeasurePaint.textSize = tempTextSize.toFloat()
                val strWidth = mMeasurePaint.measureText(text)

                if (strWidth <= safeContainerLength) {
                    //需要改变TextSize的值
                    return tempTextSize
                }
            }
        }
        return 0
    }


    open fun setBtn(btnTvView: TextView?,model: CommonDoneModel) {
        var btnDefaultText = "好的"
        // An ad is offered only if all four conditions hold; a zero adRit or a non-positive amount
        // falls back to the plain button.
        if (model.showAd && model.adTaskKey.isNotEmpty() && model.adRit!=0 && model.adAmount>0){
            btnDefaultText = "看视频再领最高666金币"
            inspireAdShow()
            preloadAd(model)
        } else {
            btnTvView?.setOnClickListener {
                this.dismiss()
            }
        }
        btnTvView?.text = btnDefaultText
        // A non-empty displayBtn replaces the default label only if it fits 240dp at 12sp or
        // larger.
        if (model.displayBtn.isNotEmpty()) {
            val textLength = adjustTextSize(
                btnTvView?.textSize?.toInt() ?: 0, model.displayBtn,
                UIUtils.dip2Px(context, 240f).toInt(), UIUtils.sp2px(12f).toInt()
            )
            if (textLength > 0) {
                btnTvView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLength.toFloat())
                btnTvView?.text = model.displayBtn
            }
        }
    }

    open fun inspireAdShow(){}
    open fun inspireAdClick(){}

    open val taskKey : String
        get() = ""

    /**
     * The listener hears "show" after the window is shown, and the tracking event carries taskKey.
     */
    override fun show() {
        super.show()
        if (mEventListener !=null){
            mEventListener?.onEvent("show", null)
        }
        Track.log("done_dialog_show",
            "task_name" to this.taskKey
        )
    }

    override fun dismiss() {
        super.dismiss()

        if (mEventListener !=null){
            mEventListener?.onEvent("dismiss", null)
        }

        // Stops the close view's countdown when the dialog closes.
        findViewById<CountDownView>(R.id.alralin_dialog_common_close)?.destroy()
        Track.log("done_dialog_finish",
            "task_name" to this.taskKey)
    }

}
