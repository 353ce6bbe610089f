/*
 * Posts a withdraw-to-WeChat request and reports its outcome on the main thread. The JSON body is
 * built on the caller's thread, and the POST runs through ThreadPlus.submitRunnable. Each branch
 * then posts exactly one callback through mHandler. The server's err_no decides between success
 * and a server error. An empty response, a non-JSON body, missing fields or a missing record id
 * all become onFail(ERROR_CODE, ERROR_MSG).
 */
package com.bytedance.ug.sdk.luckycat.impl.withdraw.req

import android.os.Handler
import android.os.Looper
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils
import org.json.JSONException
import org.json.JSONObject

object WithDrawApi {

    private const val ERROR_MSG = "未知错误"
    private const val ERROR_CODE = -1

    private const val TAKE_CASH_URL: String =
        "https://reward-api.csjplatform.com/luckycat/open/v1/take_cash/take_cash"

    /**
     * It is bound to the main looper, so reqCallback methods run on the UI thread rather than the
     * worker thread.
     */
    internal val mHandler = Handler(Looper.getMainLooper())

    enum class WithdrawType {
        WX,
    }

    fun withdrawToWX(
        cashAmount: Int,
        cashTaskKey: String,
        openId: String,
        accessToken: String,
        urlParams: Map<String, String>,
        reqCallback: IWithdrawReqCallback
    ) {
        val jsonParams = JSONObject()
        jsonParams.put("take_cash_type", 14) // 微信提现方式
        jsonParams.put("cash_amount", cashAmount) // 提现金额
        jsonParams.put("task_key", cashTaskKey) // 任务key
        val weixinAccessInfo = JSONObject()
        weixinAccessInfo.put("openid", openId)
        weixinAccessInfo.put("access_token", accessToken)
        // The WeChat credentials are nested as an object under "weixin_access_info", not flattened
        // into the top level.
        jsonParams.put("weixin_access_info", weixinAccessInfo)
        ThreadPlus.submitRunnable(Runnable {
            val apiResponse =
                LuckyCatConfigManager.getInstance().executePost(
                    20480,
                    UrlUtils.appendParams(TAKE_CASH_URL, urlParams),
                    jsonParams
                )
            // A null or empty response is reported to reqCallback through onFail.
            if (apiResponse == null || apiResponse.content.isNullOrEmpty()) {
                mHandler.post(Runnable {
                    reqCallback.onFail(ERROR_CODE, ERROR_MSG)
                })
                return@Runnable
            }
            // A malformed body yields null instead of throwing, so it falls through to the generic
            // failure below.
            val res = try { JSONObject(apiResponse.content) } catch (e: JSONException) { null }
            // A body that is not JSON or misses err_no or err_tips is also reported through onFail.
            if (res != null && res.has("err_no") && res.has("err_tips")) {
                val errNo = res.optInt("err_no")
                val errMsg = res.optString("err_tips")
                val data = res.optJSONObject("data")
                // If "data" is absent, recordId is null, so even err_no 0 reports a failure.
                val recordId = data?.optString("take_cash_record_id")
                // Worked example: err_no 0 with take_cash_record_id "r1" gives onSuccess("r1"),
                // while err_no 5 with err_tips "x" gives onFail(5, "x").
                if (errNo == 0) {
                    if (recordId.isNullOrEmpty()) {
                        mHandler.post(Runnable {
                            reqCallback.onFail(ERROR_CODE, ERROR_MSG)
                        })
                    } else {
                        mHandler.post(Runnable {
                            reqCallback.onSuccess(recordId)
                        })
                    }
                } else {
                    mHandler.post(Runnable {
                        reqCallback.onFail(errNo, errMsg)
                    })
                }
            } else {
                mHandler.post(Runnable {
                    reqCallback.onFail(ERROR_CODE, ERROR_MSG)
                })
            }
        })
    }


    /**
     * Implementations receive exactly one of these calls per request, always on the main thread.
     */
    interface IWithdrawReqCallback {
        /**
         * 提现请求成功时的回调
         */
        fun onSuccess(recordId: String)

        /**
         * 提现请求失败时的回调
         */
        fun onFail(errNo: Int, errMsg: String)
    }

}
