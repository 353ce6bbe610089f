/*
 * Manages WX tokens: it checks whether the cached access token is still inside its validity
 * window, refreshes it from a refresh token, exchanges an auth code for a token, and starts a new
 * WX authorization. Network requests are submitted to ThreadPlus and report back through Callback.
 * Results are saved through tokenSp on every success path except a bare getToken call, and the
 * auth paths also notify wxAuth.developerTokenMessenger. The bridge overloads hold the
 * XCoreBridgeMethod and its callback by SoftReference and hand back a map with accessToken and
 * openId. A failed bridge refresh or re-auth refresh falls back to requestAuth, which registers a
 * WXAuth callback, sends the auth request, then chains into getToken.
 */
package com.bytedance.ug.sdk.luckycat.impl.wxauth

import android.os.SystemClock
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods.GetWXTokenMethod
import com.bytedance.ug.sdk.luckycat.impl.network.request.GetWXTokenRequest
import com.bytedance.ug.sdk.luckycat.impl.network.request.RefreshWXTokenRequest
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.lang.ref.SoftReference

/**
 * 微信token相关
 *
 */
object WXTokenHelper {

    private const val TAG = "WXAuth"

    // token的有效期
    private const val PERIOD_OF_VALIDITY = 90 * 60 * 1000L

    /**
     * Resolved from LuckyCatSDK on first access; tokenSp and wxAuth are built from it, so the SDK
     * context must be available before any method here runs.
     */
    internal val context by lazy {
        LuckyCatSDK.getContext()
    }

    internal val tokenSp: WXTokenSp by lazy {
        WXTokenSp.getInstance(context)
    }

    internal val wxAuth: WXAuth by lazy {
        WXAuth.getInstance(context)
    }

    /**
     * Compares elapsed time against tokenSp.accessTokenTimestamp. PERIOD_OF_VALIDITY is 90 * 60 *
     * 1000 = 5,400,000 ms. For a timestamp of 1,000,000 and a current time of 3,000,000, the
     * interval is 2,000,000, so the token is valid. An interval of 0, or a negative one, returns
     * false.
     */
    @JvmStatic
    fun isCachedTokenValid(): Boolean {
        // elapsedRealtime counts from boot. A timestamp saved before a reboot can therefore be
        // larger than now, which gives a negative interval.
        val interval = SystemClock.elapsedRealtime() - tokenSp.accessTokenTimestamp
        Logger.i(TAG, "interval: $interval")
        // 此token未过期
        return interval in (1..PERIOD_OF_VALIDITY)
    }

    /**
     * The token is saved before the caller's onSuccess, so the caller already reads the new values
     * from tokenSp. Failures are passed through unchanged.
     */
    @JvmStatic
    fun refreshToken(refreshToken: String, callback: Callback) {
        val appId: String? = wxAuth.getAppId()
        // When appId is null, no request is submitted and only a log line is written.
        if (appId != null) {
            Logger.i(TAG, "WXTokenHelper refreshToken appId is $appId")
            ThreadPlus.submitRunnable(
                RefreshWXTokenRequest(
                    appId, refreshToken,
                    object : Callback {
                        override fun onSuccess(data: WXTokenData) {
                            tokenSp.save(data.accessToken, data.refreshToken, data.openId)
                            callback.onSuccess(data)
                        }

                        override fun onFailure(errCode: Int, msg: String) {
                            callback.onFailure(errCode, msg)
                        }
                    }
                )
            )
        } else {
            Logger.i(TAG, "WXTokenHelper refreshToken appId is null")
        }
    }

    /**
     * Like refreshToken, but it also forwards urlParams to the request. On refresh failure it runs
     * a full requestAuth with the same callback, so the caller gets either the refreshed token or
     * the re-auth result (-999 or -9991). The server's own refresh error is only logged.
     */
    fun refreshTokenReAuth(refreshToken: String, urlParams: Map<String, String>? = null, callback: Callback) {
        val appId: String? = wxAuth.getAppId()
        if (appId != null) {
            ThreadPlus.submitRunnable(
                RefreshWXTokenRequest(
                    appId, refreshToken,
                    object : Callback {
                        override fun onSuccess(data: WXTokenData) {
                            Logger.d(TAG, "refreshTokenReAuth success $data")
                            tokenSp.save(data.accessToken, data.refreshToken, data.openId)
                            callback.onSuccess(data)
                        }

                        override fun onFailure(errCode: Int, msg: String) {
                            Logger.d(TAG, "refreshTokenReAuth $errCode, $msg")
                            requestAuth(callback)
                        }
                    },
                    urlParams
                )
            )
        } else {
            Logger.i(TAG, "WXTokenHelper refreshToken appId is null")
        }
    }

    /**
     * Only submits the exchange; this method does not save the token. Callers save it on success.
     */
    @JvmStatic
    fun getToken(authCode: String, callback: Callback) {
        Logger.i(TAG, "WXTokenHelper getToken authCode is $authCode, callback is $callback")
        ThreadPlus.submitRunnable(GetWXTokenRequest(authCode, callback))
    }

    /**
     * Bridge variant. It delegates to refreshToken(String, Callback), which has already saved the
     * token before this onSuccess runs.
     */
    @JvmStatic
    fun refreshToken(refreshToken: String, method: XCoreBridgeMethod, callback: XBridgeMethod.Callback) {
        val methodRef = SoftReference(method)
        val callbackRef = SoftReference(callback)

        Logger.i(TAG, "refreshToken method = $method, callback =$callback")

        refreshToken(refreshToken, object : Callback {
            override fun onSuccess(data: WXTokenData) {
                Logger.i(TAG, "refreshToken onSuccess, data = $data")
                val safeCallback = callbackRef.get()
                // methodRef is read only while the callback is still reachable. If either
                // reference was cleared, the result is only logged, but the token is still saved
                // and broadcast below.
                val safeMethod = if (safeCallback != null) methodRef.get() else null
                if (safeCallback != null && safeMethod != null) {
                    // Only accessToken and openId go to the bridge caller; the refresh token stays
                    // in tokenSp.
                    val resultMap: MutableMap<String, Any?> = mutableMapOf()
                    resultMap["accessToken"] = data.accessToken
                    resultMap["openId"] = data.openId
                    safeMethod.onSuccess(safeCallback, resultMap, "success")
                } else {
                    Logger.i(
                        TAG,
                        "refreshToken onSuccess, callbackRef.get() is ${callbackRef.get()}, " +
                                "methodRef.get() is ${methodRef.get()}",
                    )
                }
                tokenSp.save(data.accessToken, data.refreshToken, data.openId)
                wxAuth.developerTokenMessenger?.notifyUpdate(data.accessToken, data.refreshToken, data.openId)
            }

            // On refresh failure, a receiver is registered for the bridge method, and then a fresh
            // WX authorization is started.
            override fun onFailure(errCode: Int, msg: String) {
                Logger.i(TAG, "refreshToken onFailure: msg = $msg, errCode = $errCode")
                GetWXTokenMethod.registerReceiver(context, method, callback)
                requestAuth(method, callback)
            }
        })
    }

    /**
     * Registers the WXAuth callback before sendAuthToWX, so the auth result has a listener when it
     * comes back.
     */
    @JvmStatic
    fun requestAuth(method: XCoreBridgeMethod, callback: XBridgeMethod.Callback) {
        // The exception is only created to print the current call stack; it is never thrown.
        val authTrace = RuntimeException("xyz test")
        Logger.d(TAG, "requestAuth js")
        authTrace.printStackTrace()
        val methodRef = SoftReference(method)
        val callbackRef = SoftReference(callback)
        wxAuth.addCallback(object : WXAuth.ICallback {

            override val automaticRemove: Boolean = true

            override fun onSuccess(resultMap: Map<String, Any>) {
                // authCode.toString() on a missing key gives the string "null", and that string is
                // what gets sent to getToken.
                val authCode = resultMap["authCode"]
                val authOpenId = resultMap["authOpenId"]
                Logger.i(TAG, "requestAuth: onSuccess, authCode = $authCode, openId = $authOpenId")
                getToken(authCode.toString(), object : Callback {
                    override fun onSuccess(data: WXTokenData) {
                        Logger.i(TAG, "getToken onSuccess, $data")
                        val safeCallback = callbackRef.get()
                        val safeMethod = if (safeCallback != null) methodRef.get() else null
                        if (safeCallback != null && safeMethod != null) {
                            val resultMap: MutableMap<String, Any?> = mutableMapOf()
                            resultMap["accessToken"] = data.accessToken
                            resultMap["openId"] = data.openId
                            safeMethod.onSuccess(safeCallback, resultMap, "success")
                        } else {
                            Logger.i(
                                TAG,
                                "getToken onSuccess, callbackRef.get() is ${callbackRef.get()}, " +
                                        "methodRef.get() is ${methodRef.get()}",
                            )
                        }
                        tokenSp.save(data.accessToken, data.refreshToken, data.openId)
                        wxAuth.developerTokenMessenger?.notifyUpdate(data.accessToken, data.refreshToken, data.openId)
                    }

                    // -9991 marks a failure of the server exchange after a successful auth. The
                    // server's errCode and msg are only logged.
                    override fun onFailure(errCode: Int, msg: String) {
                        Logger.i(TAG, "getToken onFailure: msg = $msg, errCode = $errCode")
                        val safeMethod = methodRef.get()
                        if (safeMethod != null) {
                            safeMethod.onFailure(
                                callback,
                                -9991, "Get token from server failed"
                            )
                        } else {
                            Logger.i(
                                TAG,
                                "getToken onFailure, callbackRef.get() is ${callbackRef.get()}, " +
                                        "methodRef.get() is ${methodRef.get()}",
                            )
                        }
                    }
                })
            }

            // -999 marks a failure of the WX authorization step itself.
            override fun onFailure() {
                Logger.i(TAG, "requestAuth onFailure")
                val safeCallback = callbackRef.get()
                val safeMethod = if (safeCallback != null) methodRef.get() else null
                if (safeCallback != null && safeMethod != null) {
                    safeMethod.onFailure(safeCallback, -999, "Wechat auth failed")
                } else {
                    Logger.i(
                        TAG,
                        "requestAuth onFailure, callbackRef.get() is ${callbackRef.get()}, " +
                                "methodRef.get() is ${methodRef.get()}",
                    )
                }
            }
        })
        wxAuth.sendAuthToWX()
    }

    /**
     * Callback form of requestAuth. The same flow reports straight to the Callback, with the same
     * -999 and -9991 codes.
     */
    fun requestAuth(callback: Callback) {
        val authTrace = RuntimeException("xyz test")
        Logger.d(TAG, "requestAuth")
        authTrace.printStackTrace()
        wxAuth.addCallback(object : WXAuth.ICallback {

            override val automaticRemove: Boolean = true

            override fun onSuccess(resultMap: Map<String, Any>) {
                val authCode = resultMap["authCode"]
                val authOpenId = resultMap["authOpenId"]
                Logger.i(TAG, "requestAuth: onSuccess, authCode = $authCode, openId = $authOpenId")
                getToken(authCode.toString(), object : Callback {
                    override fun onSuccess(data: WXTokenData) {
                        Logger.i(TAG, "getToken onSuccess, $data")
                        // Here the caller is notified before the token is saved, which is the
                        // reverse of refreshToken.
                        callback.onSuccess(data)
                        tokenSp.save(data.accessToken, data.refreshToken, data.openId)
                        wxAuth.developerTokenMessenger?.notifyUpdate(data.accessToken, data.refreshToken, data.openId)
                    }

                    override fun onFailure(errCode: Int, msg: String) {
                        Logger.i(TAG, "getToken onFailure: msg = $msg, errCode = $errCode")
                        callback.onFailure(-9991, "Get token from server failed")
                    }
                })
            }

            override fun onFailure() {
                Logger.i(TAG, "requestAuth onFailure")
                callback.onFailure(-999, "Wechat auth failed")
            }
        })
        wxAuth.sendAuthToWX()
    }

    /**
     * Each request path calls exactly one of these methods. errCode is either the request's own
     * code or -999 / -9991 from the auth flow.
     */
    interface Callback {
        fun onSuccess(data: WXTokenData)
        fun onFailure(errCode: Int, msg: String)
    }
}
