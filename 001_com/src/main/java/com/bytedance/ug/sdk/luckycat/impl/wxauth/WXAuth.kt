/*
 * Process-wide singleton around the WeChat open SDK that requests a user auth code and fans the
 * answer out to registered callbacks. setAppId stores the id and drops any existing api object.
 * regToWX, run on demand by sendAuthToWX, creates and registers the api for the current id.
 * sendAuthToWX sends the auth request, and the answer arrives later when the host passes WeChat's
 * intent to handleIntent. Both routes end in dispatch, so callbacks must be added before the
 * answer comes.
 */
package com.bytedance.ug.sdk.luckycat.impl.wxauth

import android.content.Context
import android.content.Intent
import com.bytedance.ug.sdk.luckycat.utils.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * WeChat authorization through the WeChat open SDK: asks WeChat for an auth code and hands the
 * answer (delivered to handleIntent by the host's WeChat entry activity) to the callbacks.
 */
class WXAuth private constructor(context: Context) {

    interface ICallback {
        /** Removed after its first answer. */
        val automaticRemove: Boolean

        /** resultMap holds authCode and authOpenId. */
        fun onSuccess(resultMap: Map<String, Any>)

        fun onFailure()
    }

    /** Tokens of a host that runs its own WeChat token flow. */
    interface IDeveloperTokenMessenger {
        fun provideAccessToken(): String?

        fun provideRefreshToken(): String?

        fun providerOpenId(): String?

        fun notifyUpdate(accessToken: String?, refreshToken: String?, openId: String?)
    }

    private val appContext: Context = context.applicationContext ?: context
    private var mAppId: String? = null
    private var api: IWXAPI? = null
    /**
     * The copy-on-write list lets dispatch remove callbacks while it loops, since iteration runs
     * over a snapshot.
     */
    private val callbacks = CopyOnWriteArrayList<ICallback>()

    var developerTokenMessenger: IDeveloperTokenMessenger? = null

    val isWxInstalled: Boolean
        get() = api?.isWXAppInstalled ?: try {
            appContext.packageManager.getPackageInfo(WECHAT_PACKAGE, 0) != null
        } catch (e: Exception) {
            false
        }

    val isWxAuthAvailable: Boolean
        get() = !mAppId.isNullOrEmpty() && isWxInstalled

    fun getAppId(): String? = mAppId

    fun setAppId(appId: String) {
        // Only a changed id clears api, so the next sendAuthToWX registers afresh with the new id.
        // The same id keeps the current registration.
        if (appId != mAppId) {
            mAppId = appId
            api = null
        }
    }

    fun regToWX() {
        // Without an app id nothing is created and api stays null, so a following sendAuthToWX
        // reports failure.
        val appId = mAppId ?: return
        api = WXAPIFactory.createWXAPI(appContext, appId, false).apply { registerApp(appId) }
    }

    fun addCallback(callback: ICallback) {
        callbacks.add(callback)
    }

    fun sendAuthToWX() {
        if (api == null) {
            regToWX()
        }
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "luckycat_wx_auth"
        }
        val sent = api?.sendReq(req) ?: false
        Logger.i(TAG, "sendAuthToWX sent = $sent")
        // A request that could not be sent fails every waiting callback at once, because no answer
        // will arrive through handleIntent.
        if (!sent) {
            dispatch(null)
        }
    }

    /** The host's WeChat entry activity passes WeChat's answer here. */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler?): Boolean {
        // Returns false when no api has been registered in this process.
        return api?.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq) {
                handler?.onReq(req)
            }

            override fun onResp(resp: BaseResp) {
                // Only auth responses reach the callbacks, and any errCode other than ERR_OK, such
                // as a user cancel, becomes a failure. Every response, auth or not, is still
                // forwarded to the host's handler afterwards.
                if (resp is SendAuth.Resp) {
                    dispatch(if (resp.errCode == BaseResp.ErrCode.ERR_OK) resp else null)
                }
                handler?.onResp(resp)
            }
        }) ?: false
    }

    private fun dispatch(resp: SendAuth.Resp?) {
        // Callbacks without automaticRemove stay and hear every later answer too. Removal happens
        // before the callback runs, so a callback that adds itself again inside onSuccess is kept
        // for the next answer.
        for (callback in callbacks) {
            if (callback.automaticRemove) {
                callbacks.remove(callback)
            }
            if (resp != null) {
                // A missing code or openId becomes an empty string, so both keys are always
                // present.
                callback.onSuccess(mapOf("authCode" to (resp.code ?: ""), "authOpenId" to (resp.openId ?: "")))
            } else {
                callback.onFailure()
            }
        }
    }

    companion object {
        private const val TAG = "WXAuth"
        private const val WECHAT_PACKAGE = "com.tencent.mm"

        @Volatile
        private var sInstance: WXAuth? = null

        @JvmStatic
        fun getInstance(context: Context): WXAuth {
            // Double-checked locking on the volatile field. Only the first caller's context is
            // used; later contexts are ignored.
            return sInstance ?: synchronized(WXAuth::class.java) {
                sInstance ?: WXAuth(context).also { sInstance = it }
            }
        }
    }
}
