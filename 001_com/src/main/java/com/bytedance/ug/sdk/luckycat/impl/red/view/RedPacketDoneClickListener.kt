/*
 * Handles the withdraw button on the red packet done dialog: it reports an app event and the
 * click, then starts a withdraw through WithDrawManager with the model's amount and key. The
 * RedPacketDoneWithdrawCallback built from this listener later calls onWithdrawEnd, which stores
 * the end status on the activity, closes it, and opens the withdraw result screen only on a
 * success-dialog outcome.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import android.view.View
import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.impl.withdraw.view.WithDrawResultDialogActivity
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.red.event.RedPacketLogHelper
import com.bytedance.ug.sdk.luckycat.impl.withdraw.WithDrawManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

internal class RedPacketDoneClickListener(private val activity: RedPacketDoneDialogActivity, private val model: CommonDoneModel) : View.OnClickListener {

    override fun onClick(view: View) {
        LuckyCatConfigManager.getInstance().onAppLogEvent("withdraw_new_redpack_click", JSONObject().apply {
            // The "path" value is "coin" when RedManager.isFromH5 is true and "app" otherwise.
            put("path", if (RedManager.isFromH5) "coin" else "app")
        })
        RedManager.onClick(DialogType.RED_DONE, "withdraw")
        RedPacketLogHelper.logWithdrawStart()
        Logger.d(RedManager.TAG, "done click withdraw")
        WithDrawManager.goWithdraw(activity, WithDrawManager.EnterFrom.RED_PACKET, model.withdrawAmount, model.withdrawKey,
                mutableMapOf<String, String>().apply {
                    if (RedManager.isFromH5) {
                        put("alralin_luckycat_source", "1")
                    }
                },
                RedPacketDoneWithdrawCallback(this)
        )
    }

    internal fun onWithdrawEnd(status: WithDrawManager.EndStatus, endStatus: EndStatus) {
        // The status is stored on the activity before finish() so it is already set while the
        // activity closes.
        activity.endStatus = endStatus
        activity.finish()
        if (status == WithDrawManager.EndStatus.WITHDRAW_SUCCESS_DIALOG) {
            // The result screen is started from the finishing activity and shows the same
            // withdrawAmount that was sent to goWithdraw.
            WithDrawResultDialogActivity.startActivity(activity, model.withdrawAmount)
        }
    }
}
