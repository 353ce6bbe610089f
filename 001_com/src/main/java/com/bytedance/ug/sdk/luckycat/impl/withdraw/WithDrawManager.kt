/*
 * Runs a cash withdrawal to WeChat and reports its outcome as one EndStatus through
 * IWithdrawCallback. goWithdraw logs the start, asks the host to log the user in if needed, then
 * goWithDrawAfterAgree shows the privacy dialog, and on agreement goWithdrawAfterLoggedIn gets a
 * WeChat token and sends the withdraw request. That last step guards the wait with a timeout timer
 * and a nullable callback reference. Each report clears the reference, so the timeout, the token
 * result and the request result cannot all report. goWithdrawH5 is separate and only opens a page.
 */
package com.bytedance.ug.sdk.luckycat.impl.withdraw

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatSecManager
import com.bytedance.ug.sdk.luckycat.impl.privacy.IPrivacyDialogCallback
import com.bytedance.ug.sdk.luckycat.impl.privacy.PrivacyHelper
import com.bytedance.ug.sdk.luckycat.impl.withdraw.req.WithDrawApi
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXAuth
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenData
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenHelper
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenSp
import com.bytedance.ug.sdk.luckycat.utils.Logger

/**
 * Holds no state between calls; each withdrawal keeps its own timer and callback reference as
 * locals of goWithdrawAfterLoggedIn.
 */
object WithDrawManager {
    private const val TAG = "WithDrawManager"

    /**
     * Shown as a toast when getting the WeChat token fails, and only when showErrorToast is true.
     */
    const val TOAST_WX_AUTH_FAIL = "微信授权失败"

    /**
     * Entry point. It fires the security report and the start log before the login check, so they
     * are sent even when login later fails.
     */
    fun goWithdraw(
        activity: Activity,  // 拉起提现页面所需Activity
        enterFrom: EnterFrom,  // 入口来源
        cashAmount: Int,  // 提现金额
        cashTaskKey: String,  // 提现金额档位taskkey
        urlParams: Map<String, String>,  // 端上透传参数
        callback: IWithdrawCallback,
    ) {
        Logger.d(TAG, "goWithdraw")
        LuckyCatSecManager.secReport("start_withdraw")
        WithdrawLogHelper.logWithdrawStart(enterFrom)
        // When a login is needed, the flow continues only from loginSuccess. Login failure ends it
        // with WITHDRAW_CANCEL_NOT_LOGIN.
        if (!LuckyCatConfigManager.getInstance().isLogin) {
            LuckyCatConfigManager.getInstance().login(activity, "", "", object : ILoginCallback {

                override fun loginSuccess() {
                    Logger.d(TAG, "login success")
                    goWithDrawAfterAgree(activity, enterFrom, cashAmount, cashTaskKey, urlParams, callback)
                }

                override fun loginFailed(errCode: Int, error: String?) {
                    Logger.d(TAG, "login fail")
                    callback.onEnd(EndStatus.WITHDRAW_CANCEL_NOT_LOGIN)
                }
            })
        } else {
            goWithDrawAfterAgree(activity, enterFrom, cashAmount, cashTaskKey, urlParams, callback)
        }
    }

    /**
     * Despite its name, this step asks for privacy agreement. It does not forward showErrorToast,
     * so the next step always uses its default of true.
     */
    fun goWithDrawAfterAgree(
        context: Activity,
        enterFrom: EnterFrom,
        cashAmount: Int,
        cashTaskKey: String,
        urlParams: Map<String, String>,
        callback: IWithdrawCallback,
        showErrorToast: Boolean = true
    ) {
        Logger.d(TAG, "goWithDrawAfterAgree")
        PrivacyHelper.startPrivacyDialog(context, object : IPrivacyDialogCallback {
            override fun onAgree() {
                Logger.d(TAG, "agree")
                goWithdrawAfterLoggedIn(context, enterFrom, cashAmount, cashTaskKey, urlParams, callback)
            }

            // Refusing the privacy dialog ends the flow before any token or network work starts.
            override fun onDisagree() {
                Logger.d(TAG, "disagree")
                callback.onEnd(EndStatus.WITHDRAW_WX_AUTH_DISAGREE)
            }
        })
    }

    /**
     * Runs after agreement. It picks one of four token routes, in priority order, and reports
     * through callbackRef.
     */
    fun goWithdrawAfterLoggedIn(
        context: Activity,
        enterFrom: EnterFrom,
        cashAmount: Int,
        cashTaskKey: String,
        urlParams: Map<String, String>,
        callback: IWithdrawCallback,
        showErrorToast: Boolean = true
    ) {
        Logger.d(TAG, "goWithdrawAfterLoggedIn")
        // Shared by the timers and the async callbacks. Each reporter calls onEnd and then sets
        // this to null, so later events find null and report nothing.
        var callbackRef: IWithdrawCallback? = callback
        // A 5 s timeout that covers the wait for a token. Every route that sends the request
        // cancels it first, so it never cuts off the withdraw request itself.
        var timer: CountDownTimer = object : CountDownTimer(5_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                Logger.d(TAG, "goWithdrawAfterLoggedIn timeout")
                callbackRef?.onEnd(EndStatus.WITHDRAW_TIMEOUT)
                callbackRef = null
            }
        }
        timer.start()
        // Makes the 10 s switch happen only on the first pause of this activity.
        var paused = false
        // 页面首次暂停后改用10秒超时
        context.application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            // A pause of the tracked activity usually means WeChat authorization has come to the
            // front. The wait is given a fresh 10 s, counted from the pause, not from the start.
            override fun onActivityPaused(activity: Activity) {
                if (activity == context && !paused) {
                    paused = true
                    Logger.d(TAG, "goWithdrawAfterLoggedIn activity pause, time out = 10")
                    timer.cancel()
                    // Reassigns the captured var, so later timer.cancel() calls in the token
                    // callback stop this 10 s timer, not the old one.
                    timer = object : CountDownTimer(10_000, 1_000) {
                        override fun onTick(millisUntilFinished: Long) {}

                        override fun onFinish() {
                            Logger.d(TAG, "goWithdrawAfterLoggedIn timeout2")
                            callbackRef?.onEnd(EndStatus.WITHDRAW_TIMEOUT)
                            callbackRef = null
                        }
                    }
                    timer.start()
                    // Unregistering after the first pause means later pauses no longer change the
                    // timeout.
                    context.application.unregisterActivityLifecycleCallbacks(this)
                }
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            // Stops listening when the activity is destroyed before it ever paused. This keeps the
            // callbacks from outliving it.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity == context) {
                    context.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })

        WithdrawLogHelper.logWithdrawStartAfterLogin(enterFrom)
        // Shared by the cached-token route and the token routes. Success maps to
        // WITHDRAW_SUCCESS_DIALOG, and any failure maps to WITHDRAW_FAIL with the server's errNo
        // logged.
        val withdrawCallback = object :
            WithDrawApi.IWithdrawReqCallback {
            override fun onSuccess(recordId: String) {
                Logger.d(TAG, "goWithdrawAfterLoggedIn withdrawCallback onSuccess")
                WithdrawLogHelper.logWithdrawResult(enterFrom, 0)
                callbackRef?.onEnd(EndStatus.WITHDRAW_SUCCESS_DIALOG)
                callbackRef = null
            }

            override fun onFail(errNo: Int, errMsg: String) {
                Logger.d(TAG, "goWithdrawAfterLoggedIn withdrawCallback onFail $errNo, $errMsg")
                WithdrawLogHelper.logWithdrawResult(enterFrom, errNo)
                // The server's own errMsg is shown, not a fixed text.
                if (showErrorToast) {
                    Toast.makeText(LuckyCatConfigManager.getInstance().appContext, errMsg, Toast.LENGTH_SHORT).show()
                }
                callbackRef?.onEnd(EndStatus.WITHDRAW_FAIL)
                callbackRef = null
            }
        }

        // Used only by the refresh and fresh-authorization routes.
        val wxTokenCallback = object : WXTokenHelper.Callback {
            override fun onSuccess(data: WXTokenData) {
                // Cancels whichever timer is current, because timer is reassigned on pause. After
                // this, the withdraw request has no timeout here and onEnd depends only on
                // withdrawCallback. A token that comes after the timeout sends no withdraw.
                timer.cancel()
                if (callbackRef == null) return
                WithDrawApi.withdrawToWX(
                    cashAmount,
                    cashTaskKey,
                    data.openId,
                    data.accessToken,
                    urlParams,
                    withdrawCallback
                )
            }

            // Cancels the timer first, so a token failure and the timeout cannot both fire. It
            // reports WITHDRAW_WX_AUTH_FAIL whatever errCode is.
            override fun onFailure(errCode: Int, msg: String) {
                timer.cancel()
                if (showErrorToast) {
                    Toast.makeText(LuckyCatConfigManager.getInstance().appContext, TOAST_WX_AUTH_FAIL, Toast.LENGTH_SHORT).show()
                }
                callbackRef?.onEnd(EndStatus.WITHDRAW_WX_AUTH_FAIL)
                callbackRef = null
            }
        }
        // Checked first, so a missing WeChat app ends the flow before any cached token is read.
        if (!WXAuth.getInstance(context).isWxInstalled) {
            Logger.d(TAG, "goWithdrawAfterLoggedIn WITHDRAW_WX_NO_INSTALL")
            timer.cancel()
            callbackRef?.onEnd(EndStatus.WITHDRAW_WX_NO_INSTALL)
            callbackRef = null
            WithdrawLogHelper.logWXAuthResult(enterFrom, false, "wx_not_installed")
            return
        }
        // Route 1 is a stored access token that WXTokenHelper still treats as valid. It sends the
        // request at once, and null stored values become empty strings.
        if (WXTokenSp.getInstance(context).accessToken != null && WXTokenHelper.isCachedTokenValid()) {
            Logger.d(TAG, "goWithdrawAfterLoggedIn access_token有效")
            timer.cancel()
            WithdrawLogHelper.logWXAuthResult(enterFrom, true, "access_token_valid")
            WithDrawApi.withdrawToWX(
                cashAmount,
                cashTaskKey,
                WXTokenSp.getInstance(context).openID ?: "",
                WXTokenSp.getInstance(context).accessToken ?: "",
                urlParams,
                withdrawCallback
            )
        } else if (!WXTokenSp.getInstance(context).refreshToken.isNullOrEmpty()) {
            Logger.d(TAG, "goWithdrawAfterLoggedIn refresh_token刷新access_token")
            WXTokenHelper.refreshTokenReAuth(
                WXTokenSp.getInstance(context).refreshToken ?: "",
                urlParams,
                wxTokenCallback
            )
        } else if (!WXAuth.getInstance(context).getAppId().isNullOrEmpty()) {
            // Route 3 runs when no refresh token is stored but an app id is set. It starts a full
            // WeChat authorization, which usually pauses this activity and switches to the 10 s
            // timeout.
            Logger.d(TAG, "goWithdrawAfterLoggedIn 微信授权获取access_token")
            WXTokenHelper.requestAuth(wxTokenCallback)
        } else {
            // Route 4 runs when there is no usable token and no app id. It ends with
            // WITHDRAW_WX_NO_PARAMS and makes no network call.
            Logger.d(TAG, "goWithdrawAfterLoggedIn no_params")
            timer.cancel()
            callbackRef?.onEnd(EndStatus.WITHDRAW_WX_NO_PARAMS)
            callbackRef = null
            WithdrawLogHelper.logWXAuthResult(enterFrom, false, "no_params")
        }
    }

    /**
     * Opens a full-screen SDK page with the bar and status bar hidden. It takes no callback and
     * does no login check.
     */
    fun goWithdrawH5(context: Context) {
        LuckyCatSDK.openSchema(
            context,
            SchemaModel.Builder()
                .setPageType(9)
                .setHideBar(true)
                .setHideStatusBar(true)
                .setNeedEncode(false).build()
        )
    }

    /**
     * Terminal outcomes passed to IWithdrawCallback.onEnd. Each value matches one exit point in
     * the functions above.
     */
    enum class EndStatus {
        WITHDRAW_CANCEL_NOT_LOGIN,
        WITHDRAW_WX_AUTH_DISAGREE,
        WITHDRAW_WX_NO_INSTALL,
        WITHDRAW_WX_NO_PARAMS,
        WITHDRAW_WX_AUTH_FAIL,
        WITHDRAW_FAIL,
        WITHDRAW_SUCCESS_DIALOG,
        WITHDRAW_TIMEOUT
    }

    /**
     * Passed only to WithdrawLogHelper, so it changes logging and nothing in the flow.
     */
    enum class EnterFrom {
        RED_PACKET_AUTO,
        RED_PACKET
    }

    /**
     * Called once per finished flow with its outcome. It may never be called if the login or
     * privacy callbacks never return.
     */
    interface IWithdrawCallback {
        fun onEnd(status: EndStatus)
    }

}
