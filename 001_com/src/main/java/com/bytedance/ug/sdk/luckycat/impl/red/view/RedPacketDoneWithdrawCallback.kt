/*
 * Turns the outcome of a withdraw begun from the red packet done dialog into a red packet end
 * status. onEnd first logs the raw withdraw status through RedPacketLogHelper. It then hands both
 * the raw status and its red packet counterpart to the listener given at construction.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import com.bytedance.ug.sdk.luckycat.api.redpacket.EndStatus
import com.bytedance.ug.sdk.luckycat.impl.red.event.RedPacketLogHelper
import com.bytedance.ug.sdk.luckycat.impl.withdraw.WithDrawManager

/**
 * The end of a withdraw started from the done dialog: a success shows the withdraw result, and the
 * done dialog closes with the red packet end status that matches.
 */
internal class RedPacketDoneWithdrawCallback(private val listener: RedPacketDoneClickListener) : WithDrawManager.IWithdrawCallback {

    override fun onEnd(status: WithDrawManager.EndStatus) {
        RedPacketLogHelper.logWithdrawEnd(status)
        // The when is used as an expression, so it must cover every withdraw status and adding one
        // needs a branch here. Each status maps one to one onto a STATUS_REWARD_SUCCESS_ value;
        // for example, WITHDRAW_SUCCESS_DIALOG becomes STATUS_REWARD_SUCCESS_WITHDRAW_SUCCESS.
        listener.onWithdrawEnd(status, when (status) {
            WithDrawManager.EndStatus.WITHDRAW_CANCEL_NOT_LOGIN -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_CANCEL_NOT_LOGIN
            WithDrawManager.EndStatus.WITHDRAW_WX_AUTH_DISAGREE -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_WX_AUTH_DISAGREE
            WithDrawManager.EndStatus.WITHDRAW_WX_NO_INSTALL -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_WX_NO_INSTALL
            WithDrawManager.EndStatus.WITHDRAW_WX_NO_PARAMS -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_WX_NO_PARAMS
            WithDrawManager.EndStatus.WITHDRAW_WX_AUTH_FAIL -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_WX_AUTH_FAIL
            WithDrawManager.EndStatus.WITHDRAW_FAIL -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_FAIL
            WithDrawManager.EndStatus.WITHDRAW_SUCCESS_DIALOG -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_SUCCESS
            WithDrawManager.EndStatus.WITHDRAW_TIMEOUT -> EndStatus.STATUS_REWARD_SUCCESS_WITHDRAW_TIMEOUT
        })
    }
}
