/*
 * Picks one of three actions for the button from the model: withdraw, watch a reward video, or
 * just close. A click records an end status. finish always reports the dialog dismissed and the
 * flow ended with the last status, so closing without a click reports the user-cancel default.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneDialogActivity
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.canWithdraw
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject

/**
 * The red packet's done dialog: watch a video for more, or withdraw the money. Closing it ends the
 * red packet flow.
 */
class RedPacketDoneDialogActivity : CommonDoneDialogActivity() {

    internal var endStatus: EndStatus = EndStatus.STATUS_REWARD_SUCCESS_USER_CANCEL

    override fun setBtn(btnTvView: TextView?, model: CommonDoneModel) {
        super.setBtn(btnTvView, model)
        // Withdraw takes priority: when canWithdraw holds, the ad branch is never checked. The
        // label is the model's withdraw text, or a fixed label when that text is empty.
        if (model.canWithdraw()) {
            btnTvView?.text = if (model.withdrawDisplay.isEmpty()) "立即提现" else model.withdrawDisplay
            btnTvView?.setOnClickListener(RedPacketDoneClickListener(this, model))
        } else if (model.showAd && model.adRit != 0) {
            btnTvView?.setOnClickListener {
                endStatus = EndStatus.STATUS_REWARD_SUCCESS_CLICK_AD
                val extra = JSONObject().put("task_key", model.adTaskKey).put("amount", model.adAmount)
                LuckyCatConfigManager.getInstance().startExcitingVideoAdV2(
                    this, model.adRit.toString(), extra, getTaskKey(), RedPacketRewardAdCallback(this, extra))
                // Finishes right after starting the video, so the flow is reported ended with
                // CLICK_AD before the video result arrives.
                finish()
            }
        } else {
            btnTvView?.setOnClickListener {
                endStatus = EndStatus.STATUS_REWARD_SUCCESS_CLICK_OK
                finish()
            }
        }
    }

    override fun getTaskKey(): String = "redpack_popup"

    /**
     * super.finish runs first, and the dismiss and end reports follow on every finish, whatever
     * path led here.
     */
    override fun finish() {
        super.finish()
        RedManager.onDismiss(DialogType.RED_DONE)
        RedManager.onEnd(endStatus)
    }

    companion object {
        fun startActivity(context: Context, model: CommonDoneModel) {
            context.startActivity(Intent(context, RedPacketDoneDialogActivity::class.java).apply {
                putExtra("model", model)
                // NEW_TASK lets the dialog start from any context, including one that is not an
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
