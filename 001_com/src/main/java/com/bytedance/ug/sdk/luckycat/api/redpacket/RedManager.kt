/*
 * Runs one red-packet popup attempt at a time and relays dialog events to the caller's callback.
 * An attempt starts in tryShowRedPacket or tryShowRedpacketByJs, which claim the single slot
 * through checkDuplicated and store the callback and event. It then either requests the popup from
 * the server or uses a local model. showDialog checks the model and launches
 * RedPacketDialogActivity. The IRedCallback overrides log events by dialog type and forward them
 * to the stored callback. onEnd reports the outcome and frees the slot; a new attempt is accepted
 * only after that.
 */
package com.bytedance.ug.sdk.luckycat.api.redpacket

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.red.event.EnterFrom
import com.bytedance.ug.sdk.luckycat.impl.red.event.RedPacketEvent
import com.bytedance.ug.sdk.luckycat.impl.red.event.RedPacketLogHelper
import com.bytedance.ug.sdk.luckycat.impl.red.model.RedPopupModel
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRedPopupApiCallback
import com.bytedance.ug.sdk.luckycat.impl.red.req.RedPopupApi
import com.bytedance.ug.sdk.luckycat.impl.red.view.RedPacketDialogActivity
import com.bytedance.ug.sdk.luckycat.utils.Logger

object RedManager: IRedCallback {
    val TAG = "RedManager"

    // 是否尝试展示口子，初始为true
    private var mShouldTryShowRed = true

    private const val SP_NAME = "alralin_reward"
    private const val SP_KEY_SHOULD_SHOW = "should_try_show_red"
    /**
     * Acts as the busy flag: checkDuplicated sets it when an attempt starts, and only onEnd clears
     * it.
     */
    private var mHadShownRed = false    // 是否展示过前置口子
    var isFromH5 = false
    var readKey: String? = null

    /**
     * Callback for the current attempt. Each accepted attempt replaces it, and onEnd sets it to
     * null, so events that arrive after onEnd are not forwarded.
     */
    private var mRedCallback: IRedCallback? = null

    // 是否自动展示口子
    private var mAutoShow = false
    private var mShowThoughNoLogin = false

    /**
     * Bound to the main looper, so the delayed automatic show from init runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    var mRedPacketEvent: RedPacketEvent? = null

    fun init(context: Context, autoShow: Boolean, callback: IRedCallback?) {
        mAutoShow = autoShow
        val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        // Defaults to true when the key was never written.
        mShouldTryShowRed = sharedPreferences?.getBoolean(SP_KEY_SHOULD_SHOW, true) ?: true
        Logger.d(TAG, "init autoShow = $autoShow, shouldShow = $mShouldTryShowRed")
        if (autoShow) {
            // The automatic attempt starts 200 ms after init.
            mHandler.postDelayed({
                tryShowRedPacket(context, callback)
            }, 200)
        }
    }

    fun tryShowRedPacket(context: Context, callback: IRedCallback?, fromInit: Boolean = false) {
        Logger.d(TAG, "tryShowRedPacket")
        // The event and the start log are created before the duplicate check, so a rejected call
        // is still logged as a start.
        val event = RedPacketEvent(if(fromInit) EnterFrom.SDK_INIT else EnterFrom.DEV_API)
        RedPacketLogHelper.logStart(if(fromInit) EnterFrom.SDK_INIT.name else EnterFrom.DEV_API.name)
        if (!checkDuplicated()) {
            mRedCallback = callback
            isFromH5 = false
            mRedPacketEvent = event
            tryShowRed()
        } else {
            // A rejected call gets STATUS_SHOWING on its own callback and leaves the running
            // attempt's callback and fields untouched.
            callback?.onEnd(EndStatus.STATUS_SHOWING)
        }
    }

    fun tryShowRedpacketByJs(readKey: String, callback: IRedCallback?, force: Boolean, amount: Int?) {
        Logger.d(TAG, "tryShowRedpacketByJs")
        val event = RedPacketEvent(if(force) EnterFrom.JSB_FORCE else EnterFrom.JSB_NORMAL)
        RedPacketLogHelper.logStart(if(force) EnterFrom.JSB_FORCE.name else EnterFrom.JSB_NORMAL.name)
        if (!checkDuplicated()) {
            mRedCallback = callback
            this.readKey = readKey
            isFromH5 = true
            mRedPacketEvent = event
            if (force) {
                // 强制展示时不请求接口，直接用本地数据弹窗
                showDialog(RedPopupModel(amount = amount ?: 8))
            } else {
                tryShowRed()
            }
        } else {
            callback?.onEnd(EndStatus.STATUS_SHOWING)
        }
    }

    /**
     * Returns true if an attempt is already running. Otherwise it marks one as running and returns
     * false, so checking and claiming happen in a single call.
     */
    private fun checkDuplicated(): Boolean {
        Logger.d(TAG, "tryShowRed")
        if (mHadShownRed) {
            Logger.d(TAG, "had shown, skip")
            return true
        }
        mHadShownRed = true
        return false
    }

    private fun tryShowRed() {
        doRequest()
    }

    private fun doRequest() {
        Logger.d(TAG, "requestPopup")
        val map = mutableMapOf<String, String>()
        if (isFromH5) {
            // Requests from the JS path carry this extra source parameter; other requests send an
            // empty map.
            map["alralin_luckycat_source"] = "1"
        }
        RedPopupApi.requestPopup(map, object : IRedPopupApiCallback {
            override fun onResult(model: RedPopupModel) {
                Logger.d(TAG, "requestPopup result, $model")
                // The model is stored on the current event before showDialog, which may end the
                // attempt at once.
                mRedPacketEvent?.popupModel = model
                RedPacketLogHelper.logPopupResult()
                showDialog(model)
            }
        })
    }

    internal fun showDialog(model: RedPopupModel) {
        // A nonzero errNo, or pop set to false, ends the attempt with STATUS_NOT_SHOW and shows no
        // dialog. For example, errNo 0 with pop true launches the activity.
        if (model.errNo != 0) {
            onEnd(EndStatus.STATUS_NOT_SHOW)
            return
        }
        if (!model.pop) {
            Logger.d(TAG, "server shown before")
            onEnd(EndStatus.STATUS_NOT_SHOW)
            return
        }
        Logger.d(TAG, "show dialog")
        // The activity is started with the application context from LuckyCatConfigManager, not
        // with a caller's context.
        val context = LuckyCatConfigManager.getInstance().appContext
        RedPacketDialogActivity.startActivity(context, model)
    }

    /**
     * Types other than these three are forwarded without logging.
     */
    override fun onShow(type: DialogType) {
        when(type) {
            DialogType.RED_PACKET  -> RedPacketLogHelper.logRedPacketShow()
            DialogType.RED_DONE -> RedPacketLogHelper.logRedDoneDialogShow()
            DialogType.WITHDRAW -> RedPacketLogHelper.logWithdrawDialogShow()
            else -> {
                // do nothing
            }
        }
        mRedCallback?.onShow(type)
    }

    override fun onDismiss(type: DialogType) {
        mRedCallback?.onDismiss(type)
    }

    /**
     * As in onShow, only the three listed types are logged, and every type is forwarded.
     */
    override fun onCloseClick(type: DialogType) {
        when(type) {
            DialogType.RED_PACKET  -> RedPacketLogHelper.logRedPacketClose()
            DialogType.RED_DONE -> RedPacketLogHelper.logRedDoneDialogClose()
            DialogType.WITHDRAW -> RedPacketLogHelper.logWithdrawDialogClose()
            else -> {
                // do nothing
            }
        }
        mRedCallback?.onCloseClick(type)
    }

    override fun onOpenClick() {
        RedPacketLogHelper.logRedPacketOpen()
        mRedCallback?.onOpenClick()
    }

    /**
     * Only RED_DONE clicks are logged, with their action string; every type is forwarded.
     */
    override fun onClick(type: DialogType, action: String) {
        when(type) {
            DialogType.RED_DONE -> RedPacketLogHelper.logRedDoneDialogClick(action)
            else -> {
                // do nothing
            }
        }
        mRedCallback?.onClick(type, action)
    }

    override fun onEnd(status: EndStatus) {
        // The callback hears the status before the logging and the reset.
        mRedCallback?.onEnd(status)
        RedPacketLogHelper.logEnd(status)

        // Clearing these fields frees the slot claimed in checkDuplicated. mRedPacketEvent is kept
        // until the next accepted attempt replaces it.
        mHadShownRed = false
        isFromH5 = false
        mRedCallback = null
        readKey = null
    }
}
