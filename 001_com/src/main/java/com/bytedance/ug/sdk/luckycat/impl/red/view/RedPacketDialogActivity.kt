/*
 * Shows a red packet dialog for a RedPopupModel carried in the launching intent, plays entrance
 * animations and a sound, and lets the user claim the reward. onCreate reads the model and hands
 * it to initData, which wires the clicks, loads the sound, reports the popup and starts the scale,
 * pulse, shine and rolling-digit animations. Tapping open goes through login when needed and then
 * calls RedDoneApi; the callbacks finish this activity and start a done or withdraw dialog. Each
 * way out reports to RedManager. Playback waits on two shared flags, so the sound starts when both
 * preparation and a 250 ms delay are done, in either order.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatSecManager
import com.bytedance.ug.sdk.luckycat.impl.red.getFormatPriceFirst
import com.bytedance.ug.sdk.luckycat.impl.red.getFormatPriceSec
import com.bytedance.ug.sdk.luckycat.impl.red.priceHasDecimal
import com.bytedance.ug.sdk.luckycat.impl.red.model.RedPopupModel
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRedDoneApiCallback
import com.bytedance.ug.sdk.luckycat.impl.red.req.RedDoneApi
import com.bytedance.ug.sdk.luckycat.impl.red.req.RedPopupApi
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.utils.UiUtils
import com.bytedance.ug.sdk.luckycat.impl.widget.CountDownView
import com.bytedance.ug.sdk.luckycat.impl.widget.RedReflectView
import com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview.RollingTextView
import com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview.strategy.Strategy
import com.bytedance.ug.sdk.luckycat.impl.withdraw.view.WithDrawResultDialogActivity
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.bytedance.ug.sdk.luckycat.utils.UIUtils
import java.util.Collections
import org.json.JSONObject

class RedPacketDialogActivity : Activity() {

    companion object {
        /**
         * Entry point for callers that may not hold an Activity, which is why
         * FLAG_ACTIVITY_NEW_TASK is added; if the launch throws, the flow is ended with
         * STATUS_UNKNOWN so RedManager is not left waiting.
         */
        fun startActivity(context: Context, model: RedPopupModel) {
            try {
                val intent = Intent(context, RedPacketDialogActivity::class.java).apply {
                    putExtra("model", model)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            } catch (e: Throwable) {
                RedManager.onEnd(EndStatus.STATUS_UNKNOWN)
            }
        }
    }

    /**
     * Set by loadMusic; onPause releases it and sets it to null, so later start calls through safe
     * calls do nothing.
     */
    private var mPlayer: MediaPlayer? = null
    /**
     * Set only by PreparedListener once prepareAsync completes; read by the delayed runnable to
     * decide whether to start now or defer.
     */
    internal var mPrepared: Boolean = false
    /**
     * Set by the delayed runnable when preparation has not finished yet, so PreparedListener
     * starts playback itself.
     */
    internal var mPlayWhenPrepare: Boolean = false
    /**
     * Assigned in onCreate before initData installs the open listener, so onOpenClick can read it
     * safely; it stays unset when the intent has no model and the activity finishes.
     */
    private lateinit var mModel: RedPopupModel
    /**
     * Kept so onOpenClick can cancel the endlessly repeating button pulse.
     */
    private var mBtnAnim: Animator? = null

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alralin_luckycat_dialog_big_red_packet)
        // Together with the empty onBackPressed, this leaves the close button or the open flow as
        // the only ways to leave.
        setFinishOnTouchOutside(false)

        // Portrait is forced only below API 26; newer versions keep whatever orientation the
        // layout and theme give.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        intent?.getParcelableExtra<RedPopupModel>("model")?.let {
            mModel = it
            initData(it)
            RedManager.onShow(DialogType.RED_PACKET)
        } ?: run {
            RedManager.onEnd(EndStatus.STATUS_UNKNOWN)
            finish()
        }
        LuckyCatSecManager.secReport("red_packet_show")
    }

    private fun initView() {
        // Close reports the click and a log event, finishes, then reports dismiss and ends with
        // STATUS_USER_CANCEL.
        findViewById<CountDownView>(R.id.alralin_dialog_redpacket_close)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                RedManager.onCloseClick(DialogType.RED_PACKET)
                LuckyCatConfigManager.getInstance().onAppLogEvent("new_user_task_close_click", JSONObject().apply {
                    put("path", if (RedManager.isFromH5) "coin" else "app")
                })
                finish()
                RedManager.onDismiss(DialogType.RED_PACKET)
                RedManager.onEnd(EndStatus.STATUS_USER_CANCEL)
            }
        })

        // Type 0 means no countdown; any other value starts one with the configured duration, and
        // the flag passed is true only for type 1.
        if (LuckyCatSettingsManager.dialogCloseType() != 0) {
            findViewById<CountDownView>(R.id.alralin_dialog_redpacket_close)?.startCountDown(
                LuckyCatSettingsManager.dialogCloseCountDown(),
                LuckyCatSettingsManager.dialogCloseType() == 1
            )
        }

        findViewById<FrameLayout>(R.id.fl_alralin_luckycat_open)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                RedManager.onClick(DialogType.RED_PACKET, "open")
                onOpenClick()
            }
        })
    }

    /**
     * Card pop-in: it starts at scale 0 and over 400 ms overshoots to 1.19 at 220 ms, settles to
     * 1.05 at 310 ms and ends at 1.09. X and Y share the same keyframes, so they stay equal.
     */
    private fun packetAnim(): List<Animator> {
        findViewById<RelativeLayout>(R.id.alralin_dialog_redpacket_ll).scaleX = 0f
        findViewById<RelativeLayout>(R.id.alralin_dialog_redpacket_ll).scaleY = 0f
        val keyFrame1 = Keyframe.ofFloat(0f, 0f)
        val keyFrame2 = Keyframe.ofFloat(0.55f, 1.19f)
        val keyFrame3 = Keyframe.ofFloat(0.775f, 1.05f)
        val keyFrame4 = Keyframe.ofFloat(1f, 1.09f)
        val scaleXHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X, keyFrame1, keyFrame2, keyFrame3, keyFrame4)
        val scaleYHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, keyFrame1, keyFrame2, keyFrame3, keyFrame4)
        val scale1 = ObjectAnimator.ofPropertyValuesHolder(findViewById<RelativeLayout>(R.id.alralin_dialog_redpacket_ll), scaleXHolder).setDuration(400)
        val scale2 = ObjectAnimator.ofPropertyValuesHolder(findViewById<RelativeLayout>(R.id.alralin_dialog_redpacket_ll), scaleYHolder).setDuration(400)

        return arrayListOf(scale1, scale2)
    }

    /**
     * Endless pulse from 1.33 down to 1 in 480 ms and back, so one full cycle takes 960 ms; it
     * runs until onOpenClick cancels it.
     */
    private fun btnAnim(): Animator {
        val scale1 = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.fl_alralin_luckycat_open), View.SCALE_X, 1.33f, 1f).setDuration(480).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        val scale2 = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.fl_alralin_luckycat_open), View.SCALE_Y, 1.33f, 1f).setDuration(480).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }

        val btnAnim = AnimatorSet()
        btnAnim.playTogether(scale1, scale2)
        return btnAnim
    }

    /**
     * Drives the reflection from 0 to 1 over 1100 ms, writing progres and invalidating on each
     * frame so the view redraws the sweep.
     */
    private fun shiningAnim(): Animator {
        return ValueAnimator.ofFloat(0f, 1f).setDuration(1100).apply {
            addUpdateListener {
                findViewById<RedReflectView>(R.id.alralin_dialog_redpacket_reflect)?.let {
                    it.progres = animatedValue as Float
                }
                findViewById<RedReflectView>(R.id.alralin_dialog_redpacket_reflect)?.invalidate()
            }
        }
    }

    /**
     * With the pivot 24 dp from the left and at the top edge, the tag grows from that point. It
     * waits 480 ms, then scales from 0 to 1.54 over 520 ms, finishing at 1000 ms.
     */
    private fun tagAnim(): List<Animator> {
        findViewById<TextView>(R.id.alralin_dialog_tag).scaleX = 0f
        findViewById<TextView>(R.id.alralin_dialog_tag).pivotX = UIUtils.dip2Px(this, 24f)
        findViewById<TextView>(R.id.alralin_dialog_tag).scaleY = 0f
        findViewById<TextView>(R.id.alralin_dialog_tag).pivotY = 0f
        val scale1 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.alralin_dialog_tag), View.SCALE_X, 1.54f).setDuration(520).apply {
            startDelay = 480
        }
        val scale2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.alralin_dialog_tag), View.SCALE_Y, 1.54f).setDuration(520).apply {
            startDelay = 480
        }
        return arrayListOf(scale1, scale2)
    }

    private fun onOpenClick() {
        // Stops the pulse, swaps the button label for a spinner and removes both click listeners.
        // This prevents a second claim request and keeps the user from closing while the request
        // is pending.
        mBtnAnim?.cancel()
        findViewById<ImageView>(R.id.alralin_dialog_redpacket_open_text)?.visibility = View.GONE
        findViewById<ProgressBar>(R.id.alralin_dialog_redpacket_open_loading)?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_alralin_luckycat_open)?.setOnClickListener(null)
        findViewById<CountDownView>(R.id.alralin_dialog_redpacket_close)?.setOnClickListener(null)
        RedManager.onOpenClick()
        LuckyCatConfigManager.getInstance().onAppLogEvent("new_user_task_click", JSONObject().apply {
            put("path", if (RedManager.isFromH5) "coin" else "app")
        })
        // Login is asked for only when the user is logged out and the model requires it; a failed
        // login finishes and ends with STATUS_NOT_LOGIN.
        if (!LuckyCatConfigManager.getInstance().isLogin && mModel.needLogin) {
            LuckyCatConfigManager.getInstance().login(this, "", "", object : ILoginCallback {
                override fun loginSuccess() {
                    doReceiveRedPacketAndShowDialog()
                }

                override fun loginFailed(errCode: Int, errMsg: String?) {
                    finish()
                    RedManager.onDismiss(DialogType.RED_PACKET)
                    RedManager.onEnd(EndStatus.STATUS_NOT_LOGIN)
                }
            })
        } else {
            doReceiveRedPacketAndShowDialog()
        }
    }

    fun doReceiveRedPacketAndShowDialog() {
        // The request map holds the source flag "1" only when the flow came from H5; otherwise it
        // is empty.
        RedDoneApi.requestRedDone(mutableMapOf<String, String>().apply {
            if (RedManager.isFromH5) {
                put("alralin_luckycat_source", "1")
            }
        }, RedDoneApiCallback(this))
    }

    /**
     * Finishes and reports dismiss before launching the withdraw dialog with the application
     * context, which does not depend on this finishing activity.
     */
    internal fun goWithdrawDialog(withdrawAmount: Int) {
        finish()
        RedManager.onDismiss(DialogType.RED_PACKET)
        WithDrawResultDialogActivity.startActivity(LuckyCatConfigManager.getInstance().appContext, withdrawAmount)
        Logger.d(RedManager.TAG,"withdraw dialog show")
    }

    internal fun goDoneDialog(model: CommonDoneModel) {
        finish()
        RedManager.onDismiss(DialogType.RED_PACKET)
        RedPacketDoneDialogActivity.startActivity(LuckyCatConfigManager.getInstance().appContext, model)
        Logger.d(RedManager.TAG,"done dialog show")
        LuckyCatConfigManager.getInstance().onAppLogEvent("new_user_task_success_show", JSONObject().apply {
            put("path", if (RedManager.isFromH5) "coin" else "app")
            // is_success is 1 only when rewardNo is 0; any other value logs 0.
            put("is_success", if (model.rewardNo == 0) 1 else 0)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the close button release its countdown resources when the activity goes away.
        findViewById<CountDownView>(R.id.alralin_dialog_redpacket_close)?.destroy()
    }

    /**
     * Left empty so the back key cannot dismiss the dialog.
     */
    override fun onBackPressed() {
    }

    override fun onPause() {
        super.onPause()
        mPlayer?.release()
        mPlayer = null
    }

    /**
     * Called once from onCreate with the parsed model. It must run initView before any animations
     * so the listeners exist, and loadMusic before the delayed runnable reads the player.
     */
    fun initData(model: RedPopupModel) {
        initView()
        loadMusic()

        (RedManager.readKey?.takeIf { it.isNotBlank() } ?: model.dialogKey.takeIf { it.isNotBlank() })?.let {
            RedPopupApi.onPopupReport(mutableMapOf<String, String>().apply {
                if (RedManager.isFromH5) {
                    put("alralin_luckycat_source", "1")
                }
            }, it)
        }

        LuckyCatConfigManager.getInstance().onAppLogEvent("new_user_task_show", JSONObject().apply {
            put("path", if (RedManager.isFromH5) "coin" else "app")
        })

        var titleText = model.displayTitle
        // An empty displayTitle falls back to the fixed default title.
        if (titleText.isEmpty()) {
            titleText = "恭喜！你收到一个现金红包"
        }

        var title: String = titleText

        // 适配标题文字大小
        var textSize = UiUtils.adjustTextSize(
            findViewById<TextView>(R.id.dialog_redpacket_title)?.textSize?.toInt() ?: 0,
            title,
            UIUtils.dip2Px(this, 260f).toInt(),
            UIUtils.sp2px(14f)
        ).takeIf { it > 0 }
        // A non-positive result from adjustTextSize, for example when the title view is missing
        // and 0 is passed as the size, discards the title and shows the default text at the
        // layout's size.
        if (textSize != null) {
            findViewById<TextView>(R.id.dialog_redpacket_title)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            findViewById<TextView>(R.id.dialog_redpacket_title)?.text = title
        } else {
            findViewById<TextView>(R.id.dialog_redpacket_title)?.text = "恭喜！你收到一个现金红包"
        }

        //"提现秒到账"
        findViewById<TextView>(R.id.alralin_dialog_tag)?.text = "提现秒到账"
        //"元"
        findViewById<TextView>(R.id.alralin_dialog_redpacket_money_unit)?.text = "元"

        // 红包弹出缩放动画
        packetAnim().forEach { it.start() }

        //按钮动画
        mBtnAnim = btnAnim()
        mBtnAnim?.start()

        // tag 放大动画
        tagAnim().forEach { it.start() }

        //红包反光动画
        shiningAnim().start()

        //延迟播放音效
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                if (mPrepared) {
                    Logger.d(RedManager.TAG,"already prepared, start")
                    mPlayer?.start()
                } else {
                    Logger.d(RedManager.TAG,"not prepared, wait")
                    mPlayWhenPrepare = true
                }
            }
        }, 250)

        //数字动画
        val moneyFirst = getFormatPriceFirst(model.amount * 100)
        val moneySec = getFormatPriceSec(model.amount * 100)

        // Builds a six-digit roll order that ends on the real digit. Example: shuffle gives
        // [3,7,0,9,1,2,...] and moneyFirst is 5, so 5 is removed and put in front, giving
        // [5,3,7,0,9,1]. Reversed, that is [1,9,0,7,3,5]. If moneyFirst is not in 0..9, remove
        // finds nothing, but it is still placed first.
        val randomOrderFirst = mutableListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        var listFirst = mutableListOf<Int>()
        Collections.shuffle(randomOrderFirst)
        randomOrderFirst.remove(moneyFirst)
        randomOrderFirst.add(0, moneyFirst)
        listFirst.addAll(randomOrderFirst.take(6).reversed())

        val randomOrderSec = mutableListOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)
        var listSec = mutableListOf<Int>()
        Collections.shuffle(randomOrderSec)
        randomOrderSec.remove(moneySec)
        randomOrderSec.add(0, moneySec)
        listSec.addAll(randomOrderSec.take(6).reversed())

        val interpolator = PathInterpolator(0.28f, 0.04f, 0.38f, 1.06f)

        findViewById<RollingTextView>(R.id.alralin_dialog_redpacket_money_text1).apply {
            setAnimationDuration(1000L)
            animationInterpolator = interpolator
            charStrategy = Strategy.StickyAnimation(1.0)
            // The text is set first to the list's first digit and then to the target, so the
            // change covers the whole order registered just before.
            addCharOrder(listFirst.joinToString(separator = ""))
            setText(listFirst.first().toString())
            setText(moneyFirst.toString())
        }

        // The second digit rolls for 1200 ms against 1000 ms for the first, so it settles later.
        findViewById<RollingTextView>(R.id.alralin_dialog_redpacket_money_text2)?.apply {
            setAnimationDuration(1200L)
            animationInterpolator = interpolator
            charStrategy = Strategy.StickyAnimation(1.0)
            addCharOrder(listSec.joinToString(separator = ""))
            setText(listSec.first().toString())
            setText(moneySec.toString())
        }

        // The dot shows only when priceHasDecimal reports a fractional part for amount times 100;
        // otherwise it is hidden.
        findViewById<TextView>(R.id.alralin_dialog_redpacket_money_text_dot)?.visibility = priceHasDecimal(model.amount * 100).let { if (it) View.VISIBLE else View.GONE }
    }

    private fun loadMusic() {
        val player = MediaPlayer()
        // If the asset cannot be opened, the error is only logged and prepareAsync still runs on
        // the player.
        try {
            val afd = assets.openFd("alralin_luckycat_redpacket_show.mp3")
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        } catch (e: Exception) {
            Logger.d(RedManager.TAG,"play red packet mp3 fail: ${e.message}")
            e.printStackTrace()
        }

        player.setOnPreparedListener(RedPacketDialogActivity.PreparedListener(this))
        player.prepareAsync()

        mPlayer = player
    }

    /**
     * Marks the player as prepared and starts it at once only when the delayed runnable has
     * already asked for playback.
     */
    internal class PreparedListener(private var activity: RedPacketDialogActivity?) :
        MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer?) {
            activity?.let {
                it.mPrepared = true
                if (it.mPlayWhenPrepare) {
                    Logger.d(RedManager.TAG,"play mp3 at prepared")
                    it.mPlayer?.start()
                }
            }
        }
    }

    /**
     * A successful result hands the model to goDoneDialog. A failure ignores errNo, finishes,
     * reports dismiss and ends the flow with STATUS_UNKNOWN.
     */
    internal class DoneCallback(private val activity: RedPacketDialogActivity) : IRedDoneApiCallback {
        override fun onResult(model: CommonDoneModel) {
            activity.goDoneDialog(model)
        }

        override fun onFail(errNo: Int) {
            activity.finish()
            RedManager.onDismiss(DialogType.RED_PACKET)
            RedManager.onEnd(EndStatus.STATUS_UNKNOWN)
        }
    }
}
