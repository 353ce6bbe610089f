/*
 * Sends withdrawal events through LuckyCatConfigManager's app-log hook. Each method builds a fresh
 * JSONObject keyed by the entry point's enum name under "enter_from". Each method maps to one
 * event-name constant.
 */
package com.bytedance.ug.sdk.luckycat.impl.withdraw

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject

object WithdrawLogHelper {
    private const val WITHDRAW_WX_TRY_START: String = "withdraw_wx_try_start" //提现
    private const val WITHDRAW_WX_START: String = "withdraw_wx_start" //提现
    private const val WITHDRAW_WX_AUTH_RESULT: String = "withdraw_wx_auth_result" //微信授权
    private const val WITHDRAW_WX_RESULT: String = "withdraw_wx_result" //提现


    fun logWithdrawStart(enterFrom: WithDrawManager.EnterFrom) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(WITHDRAW_WX_TRY_START, JSONObject().apply {
            put("enter_from", enterFrom.name)
        })
    }

    fun logWithdrawStartAfterLogin(enterFrom: WithDrawManager.EnterFrom) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(WITHDRAW_WX_START, JSONObject().apply {
            put("enter_from", enterFrom.name)
        })
    }

    /**
     * `code` is written as 1 when `success` is true and 0 otherwise. `reason` is stored under
     * "msg", for example "auth_success", "auth_fail" or "timeout" from WithDrawWxCallback.
     */
    fun logWXAuthResult(
        enterFrom: WithDrawManager.EnterFrom,
        success: Boolean,
        reason: String
    ) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(WITHDRAW_WX_AUTH_RESULT, JSONObject().apply {
            put("enter_from", enterFrom.name)
            put("code", if (success) 1 else 0)
            put("msg", reason)
        })
    }

    /**
     * Unlike logWXAuthResult, the code is passed through unchanged, so server error numbers can
     * appear here.
     */
    fun logWithdrawResult(enterFrom: WithDrawManager.EnterFrom, code: Int) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(WITHDRAW_WX_RESULT, JSONObject().apply {
            put("enter_from", enterFrom.name)
            put("code", code)
        })
    }
}
