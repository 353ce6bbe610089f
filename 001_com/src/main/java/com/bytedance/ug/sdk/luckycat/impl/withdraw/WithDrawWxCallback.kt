/*
 * Handles the outcome of a WeChat token request that races a timeout timer during withdrawal. Both
 * callbacks first cancel the shared timer, then check `callbackRef`. If it is null, they only log
 * the auth result as "timeout". On success with a live callback, the openId and accessToken go to
 * WithDrawApi.withdrawToWX, which answers through `withdrawCallback`. On failure it logs, may show
 * a toast, ends the caller with WITHDRAW_WX_AUTH_FAIL and clears the reference.
 */
package com.bytedance.ug.sdk.luckycat.impl.withdraw

import android.os.CountDownTimer
import android.widget.Toast
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.withdraw.req.WithDrawApi
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenData
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenHelper
import com.bytedance.ug.sdk.luckycat.utils.Logger
import kotlin.jvm.internal.Ref

/**
 * `timer` and `callbackRef` are Ref.ObjectRef cells, so their holder and this callback read and
 * write the same current values.
 */
class WithDrawWxCallback(
    private val timer: Ref.ObjectRef<CountDownTimer>,
    private val callbackRef: Ref.ObjectRef<WithDrawManager.IWithdrawCallback?>,
    private val enterFrom: WithDrawManager.EnterFrom,
    private val cashAmount: Int,
    private val cashTaskKey: String,
    private val urlParams: Map<String, String>,
    private val withdrawCallback: WithDrawApi.IWithdrawReqCallback,
    private val showErrorToast: Boolean,
) : WXTokenHelper.Callback {
    override fun onSuccess(data: WXTokenData) {
        Logger.d("WithDrawManager", "goWithdrawAfterLoggedIn wxCallback onSuccess $data")
        // 需要取消超时计时器
        timer.element.cancel()
        // A null reference means the caller was already ended elsewhere, so no withdrawal is sent.
        if (callbackRef.element != null) {
            WithdrawLogHelper.logWXAuthResult(enterFrom, true, "auth_success")
            // This path leaves `callbackRef` set, so the caller's end status is left to whatever
            // `withdrawCallback` does with the request result.
            WithDrawApi.withdrawToWX(
                cashAmount = cashAmount,
                cashTaskKey = cashTaskKey,
                openId = data.openId,
                accessToken = data.accessToken,
                urlParams = urlParams,
                reqCallback = withdrawCallback
            )
        } else {
            WithdrawLogHelper.logWXAuthResult(enterFrom, false, "timeout")
        }
    }

    override fun onFailure(errCode: Int, msg: String) {
        Logger.d("WithDrawManager", "goWithdrawAfterLoggedIn wxCallback onFailure $errCode $msg")
        // 需要取消超时计时器
        timer.element.cancel()
        if (callbackRef.element != null) {
            WithdrawLogHelper.logWXAuthResult(enterFrom, false, "auth_fail")
            if (showErrorToast) {
                Toast.makeText(LuckyCatConfigManager.getInstance().appContext, "微信授权失败", Toast.LENGTH_SHORT)
                    .show()
            }
            callbackRef.element?.onEnd(WithDrawManager.EndStatus.WITHDRAW_WX_AUTH_FAIL)
            // Nulling the reference after onEnd stops any later event from ending the same caller
            // a second time.
            callbackRef.element = null
        } else {
            WithdrawLogHelper.logWXAuthResult(enterFrom, false, "timeout")
        }
    }
}
