/*
 * Implements the bridge call "authWechatPay", which answers the web page with a WeChat access
 * token and openId. handle first gets a Context from contextProviderFactory and fails if WeChat
 * isn't installed. It then tries, in order, a cached token triple from WXTokenSp, a triple
 * supplied by wxAuth.developerTokenMessenger, and finally a fresh authorization. A cached token
 * that is still valid is answered directly; otherwise WXTokenHelper is handed this method and the
 * callback so it can report the outcome itself. For fresh authorization, registerReceiver runs
 * before requestAuth so that a one-shot local broadcast can deliver the developer's token result
 * back to the same callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge.methods

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.utils.allNotNull
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXAuth
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenHelper
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXTokenSp
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.lang.ref.SoftReference

class GetWXTokenMethod : XCoreBridgeMethod() {

    companion object {
        private const val TAG = "WXAuth"

        @JvmStatic
        fun registerReceiver(
            ctx: Context,
            method: XCoreBridgeMethod,
            callback: XBridgeMethod.Callback
        ) {
            // Soft references keep the receiver, which stays registered until a broadcast arrives,
            // from holding the method and callback strongly; if either has been cleared by then,
            // the else branch only logs and the page gets no answer.
            val methodRef = SoftReference(method)
            val callbackRef = SoftReference(callback)
            LocalBroadcastManager.getInstance(ctx).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    Logger.i(
                        TAG,
                        "receive developer notify update broadcast, methodRef = ${methodRef.get()}, callbackRef = ${callbackRef.get()}"
                    )
                    // Unregistering before anything else makes the receiver one-shot: a later
                    // DEVELOPER_NOTIFY_UPDATE broadcast reaches no receiver from this call, even
                    // if handling this one fails.
                    LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this)
                    if (allNotNull(intent, methodRef.get(), callbackRef.get())) {
                        val notifyUpdateResult =
                            intent!!.getBooleanExtra("notifyUpdateResultKey", false)
                        // A missing notifyUpdateResultKey extra defaults to false and is reported
                        // as failure code -9992.
                        if (notifyUpdateResult) {
                            // On success both the accessTokenKey and openIdKey extras must be
                            // present, because the !! throws if either is null.
                            methodRef.get()?.onSuccess(
                                callbackRef.get()!!,
                                mapOf(
                                    "accessToken" to intent.getStringExtra("accessTokenKey")!!,
                                    "openId" to intent.getStringExtra("openIdKey")!!
                                )
                            )
                        } else {
                            methodRef.get()?.onFailure(callbackRef.get()!!, -9992, "failed")
                        }
                    } else {
                        Logger.e(
                            TAG,
                            "receive developer notify update broadcast, but intent is $intent, methodRef.get is ${methodRef.get()}, callbackRef.get is ${callbackRef.get()}"
                        )
                    }
                }
            }, IntentFilter("com.bytedance.action.DEVELOPER_NOTIFY_UPDATE"))
        }
    }

    /**
     * Web pages invoke this method under this name, which differs from the class name.
     */
    override val name: String get() {
        return "authWechatPay"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d(TAG, "${name} called with params $params")
        // If there is no provider factory or no Context, control falls through to the failure at
        // the end of handle.
        contextProviderFactory?.run {
            provideInstance(Context::class.java)?.let {
                val wxAuth = WXAuth.getInstance(it)
                if (!wxAuth.isWxInstalled) {
                    LuckyCatConfigManager.getInstance().showToast(
                        it,
                        it.resources.getString(R.string.wx_not_installed_hint)
                    )
                    Logger.i(TAG, "Wechat has not been installed")
                    onFailure(callback, 0, "Wechat has not been installed")
                    return
                }
                val wxTokenSpConstant = WXTokenSp.Constant.getInstance(it)
                var accessToken = wxTokenSpConstant.accessToken
                var openId = wxTokenSpConstant.openID
                var refreshToken = wxTokenSpConstant.refreshToken
                // All three stored values must be non-empty to use the cache; for example, a
                // stored access token and openId with an empty refresh token skip to the
                // developer-supplied path.
                if (!accessToken.isNullOrEmpty() && !openId.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                    // Validity is decided inside WXTokenHelper; an invalid cache is refreshed with
                    // the stored refresh token, and WXTokenHelper then answers the callback.
                    if (WXTokenHelper.isCachedTokenValid()) {
                        //cached token valid
                        Logger.i(TAG, "cached token valid, return to FE")
                        onSuccess(
                            callback,
                            mapOf(
                                "accessToken" to accessToken!!,
                                "openId" to openId!!
                            ),
                            "success"
                        )
                    } else {
                        //refresh token
                        WXTokenHelper.refreshToken(refreshToken, this@GetWXTokenMethod, callback)
                        Logger.i(TAG, "cached token invalid, refresh token")
                    }
                } else {
                    // With a null messenger all three values become null, which leads to the
                    // authorization request branch.
                    val developerTokenMessenger = wxAuth.developerTokenMessenger
                    accessToken = developerTokenMessenger?.provideAccessToken()
                    refreshToken = developerTokenMessenger?.provideRefreshToken()
                    openId = developerTokenMessenger?.providerOpenId()
                    if (!accessToken.isNullOrEmpty() && !openId.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                        //refresh token with developer
                        WXTokenHelper.refreshToken(refreshToken, this@GetWXTokenMethod, callback)
                        Logger.i(TAG, "refresh developer token")
                    } else {
                        //request auth
                        registerReceiver(it, this@GetWXTokenMethod, callback)
                        WXTokenHelper.requestAuth(this@GetWXTokenMethod, callback)
                        Logger.i(
                            TAG,
                            "developer token info is : accessToken empty = ${accessToken.isNullOrEmpty()}, refreshToken empty = ${refreshToken.isNullOrEmpty()}, openId = $openId, requestAuth"
                        )
                    }
                }
                // Returning here skips the missing-context failure below once a Context was found,
                // whichever branch ran.
                return
            }
        }

        onFailure(callback, 0, "context not provided in host")
    }
}
