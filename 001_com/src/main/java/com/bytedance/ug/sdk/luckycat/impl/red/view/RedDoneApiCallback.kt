/*
 * Receives the outcome of the red packet completion request for RedPacketDialogActivity and
 * decides which dialog the activity shows next. A successful result is stored on RedManager's
 * shared event. It then goes straight to the done dialog unless withdrawal is possible, the user
 * is logged in and the auto-withdraw setting is on. In that case an automatic withdrawal runs
 * first, and its end status picks the withdraw dialog or the done dialog. A failure closes the
 * activity and reports the flow as ended with a reward failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import com.bytedance.ug.sdk.luckycat.api.redpacket.DialogType
import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel
import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.canWithdraw
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager
import com.bytedance.ug.sdk.luckycat.impl.red.event.RedPacketLogHelper
import com.bytedance.ug.sdk.luckycat.impl.red.req.IRedDoneApiCallback
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.impl.withdraw.WithDrawManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class RedDoneApiCallback(private val activity: RedPacketDialogActivity) :
    IRedDoneApiCallback {

    override fun onResult(model: CommonDoneModel) {
        Logger.d(RedManager.TAG, "done result: $model")
        // mRedPacketEvent may be null, in which case the model is not recorded.
        with(RedManager.mRedPacketEvent) {
            this?.doneModel = model
        }
        RedPacketLogHelper.logRedDoneResult()
        if(model.canWithdraw()) {
            var config = LuckyCatConfigManager.getInstance()
            if(config.isLogin() && LuckyCatSettingsManager.getIsEnableRedpacketAutoWithdraw()) {
                with(RedManager.mRedPacketEvent) {
                    this?.autoWithdraw = true
                }
                RedPacketLogHelper.logAutoWithdrawStart()
                Logger.d(RedManager.TAG, "auto")
                val withdrawAmount = model.withdrawAmount
                val withdrawKey = model.withdrawKey
                val extra = LinkedHashMap<String, String>().apply {
                    // The extra map stays empty unless the red packet flow came from H5.
                    if (RedManager.isFromH5) {
                        put("alralin_luckycat_source", "1")
                    }
                }
                WithDrawManager.goWithdraw(activity, WithDrawManager.EnterFrom.RED_PACKET_AUTO, withdrawAmount, withdrawKey, extra, object : WithDrawManager.IWithdrawCallback {
                    override fun onEnd(status: WithDrawManager.EndStatus) {
                        Logger.d(RedManager.TAG, "auto end $status")
                        // Only the WITHDRAW_SUCCESS_DIALOG status counts as success; any other
                        // status falls back to the done dialog with the original model.
                        if(status == WithDrawManager.EndStatus.WITHDRAW_SUCCESS_DIALOG) {
                            with(RedManager.mRedPacketEvent) {
                                this?.autoWithdrawSuccess = true
                            }
                            RedPacketLogHelper.logAutoWithdrawEnd(status)
                            activity.goWithdrawDialog(model.withdrawAmount)
                        } else {
                            RedPacketLogHelper.logAutoWithdrawEnd(status)
                            activity.goDoneDialog(model)
                        }
                    }
                })
            } else {
                activity.goDoneDialog(model)
            }
        } else {
            activity.goDoneDialog(model)
        }
        // Reached on every onResult path, including the one that takes the auto-withdraw branch.
        LuckyCatManager.getInstance().notifyRewardChange(true, null)
    }

    override fun onFail(errNo: Int) {
        RedPacketLogHelper.logRedDoneResult()
        // The activity is finished before RedManager is told of the dismiss and of the failed end
        // status.
        activity.finish()
        RedManager.onDismiss(DialogType.RED_PACKET)
        RedManager.onEnd(EndStatus.STATUS_REWARD_FAIL)
    }
}
