/*
 * Persists an access token, refresh token and open ID in one private SharedPreferences file,
 * shared through a single process-wide instance. The getters read the file on every access, so
 * they always reflect the latest save() or clear(). save() writes all three values together with a
 * timestamp in one batch, and clear() drops every key.
 */
package com.bytedance.ug.sdk.luckycat.impl.wxauth

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

/**
 * WXTokenSp 用来保存 Access Token, Refresh Token, OpenID 等信息
 *
 */
class WXTokenSp private constructor(ctx: Context) {

    private val sp: SharedPreferences =
        ctx.getSharedPreferences(AUTH_CODE_SP_NAME, Context.MODE_PRIVATE)

    val accessToken: String?
        get() = sp.getString(Constant.KEY_WX_ACCESS_TOKEN, null)

    val refreshToken: String?
        get() = sp.getString(Constant.KEY_WX_REFRESH_TOKEN, null)

    val openID: String?
        get() = sp.getString(Constant.KEY_WX_OPEN_ID, null)

    // 获取 access_token 的时间点
    val accessTokenTimestamp: Long
        get() = sp.getLong(Constant.KEY_WX_ACCESS_TOKEN_TIMESTAMP, 0)

    fun clear() {
        sp.edit().clear().apply()
    }

    /**
     * A null argument removes its key, because putString with a null value deletes the entry. The
     * timestamp is written regardless.
     */
    fun save(accessToken: String?, refreshToken: String?, openId: String?) {
        val editor = sp.edit()
        editor.putString(Constant.KEY_WX_ACCESS_TOKEN, accessToken)
        // elapsedRealtime counts milliseconds since boot, so this stamp can only be compared with
        // the same clock within one boot.
        editor.putLong(Constant.KEY_WX_ACCESS_TOKEN_TIMESTAMP, SystemClock.elapsedRealtime())

        editor.putString(Constant.KEY_WX_REFRESH_TOKEN, refreshToken)

        // 随 access_token 一起下发的 open_id
        editor.putString(Constant.KEY_WX_OPEN_ID, openId)

        editor.apply()
    }

    companion object Constant {
        private const val AUTH_CODE_SP_NAME = "spLuckyCatWxToken"

        private const val KEY_WX_ACCESS_TOKEN = "spLuckyCatKeyWxAccessToken"
        private const val KEY_WX_REFRESH_TOKEN = "spLuckyCatKeyWxRefreshToken"
        private const val KEY_WX_OPEN_ID = "spLuckyCatKeyWxOpenId"
        private const val KEY_WX_ACCESS_TOKEN_TIMESTAMP = "spLuckyCatKeyWxAccessTokenTimestamp"

        @Volatile
        private var sInstance: WXTokenSp? = null

        @JvmStatic
        fun getInstance(ctx: Context): WXTokenSp {
            // Double-checked locking. The volatile field lets the unlocked check skip the lock
            // once the instance is set. The second check stops two threads from both constructing
            // an instance. After the first call, later ctx arguments are ignored.
            if (sInstance == null) {
                synchronized(WXTokenSp::class.java) {
                    if (sInstance == null) {
                        sInstance = WXTokenSp(ctx.applicationContext)
                    }
                }
            }
            return sInstance!!
        }
    }
}
