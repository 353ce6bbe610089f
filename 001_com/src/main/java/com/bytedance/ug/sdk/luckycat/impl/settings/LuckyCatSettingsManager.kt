/*
 * Holds remote feature switches and dialog settings in one singleton. Each field is loaded from
 * SharePrefHelper when the object is first touched. Whenever executeSettingsData receives a new
 * payload, it overwrites both the field and its stored value. Getters return the in-memory copy,
 * so callers see cached values until a payload arrives. The ad preload config and the path list
 * are stored as JSON text and parsed back in the init block, and setApplicationContext must run
 * before a payload with a non-blank weixin_app_id is handled.
 */
package com.bytedance.ug.sdk.luckycat.impl.settings

import android.content.Context
import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper
import com.bytedance.ug.sdk.luckycat.impl.wxauth.WXAuth
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONArray
import org.json.JSONObject

object LuckyCatSettingsManager {

    private const val TAG = "LuckyCatSettingsManager"

    /**
     * Only the application context is kept, so this singleton does not hold on to an Activity; it
     * stays null until setApplicationContext is called.
     */
    private var sApplicationContext: Context? = null

    @JvmStatic
    fun setApplicationContext(ctx: Context) {
        sApplicationContext = ctx.applicationContext
    }

    // 是否在金币挂件
    private const val IS_GOLD_PENDANT = "is_gold_pendant"
    // 是否广告进入红包流程
    private const val IS_AD_ENABLE_PENDANT = "is_ad_enable_pendant"
    // 是否开启html预加载
    private const val ENABLE_HTML_PRELOAD = "enable_html_preload"
    // 是否支持H5返回关闭功能
    private const val ENABLE_WEB_CLOSE = "enable_web_close"
    // 是否展示开屏广告
    private const val IS_SHOW_SCREEN_AD = "is_show_screen_ad"
    // 是否展示口播广告
    private const val IS_SHOW_BANNER_AD = "is_show_banner_ad"
    // 弹窗关闭按钮展示时间
    private const val DIALOG_CLOSE_TYPE = "dialog_close_type"
    // 弹窗关闭按钮展示倒计时
    private const val DIALOG_CLOSE_COUNT_DOWN = "dialog_close_count_down"
    // 是否支持激励广告预加载
    private const val EXCITATION_AD_PRELOAD_CONFIG = "excitation_ad_preload_config"
    // 是否开启prerender
    private const val ENABLE_PRERENDER = "enable_prerender"
    // 是否开启红包自动提现
    private const val ENABLE_REDPACKET_AUTO_WITHDRAW_REDPACKET = "enable_redpacket_auto_withdraw"
    // 是否轮询获取device id、user id
    private const val IS_GET_DEVICE_INFO_POLLING = "is_get_device_info_polling"
    // 需要加密的 path 地址
    private const val ENCRYPT_PATHS = "encrypt_paths"
    // 是否展示隐私按钮
    private const val IS_SHOW_PRIVACY_POLICY = "is_show_privacy_policy"
    // 隐私协议内容
    private const val PRIVACY_POLICY_CONTENT = "privacy_policy_content"

    // 配置原始数据
    var data: JSONObject? = null
        /**
         * Holds the last full payload passed to executeSettingsData. It is never written to
         * storage, so it is null after a restart until the next payload arrives.
         */
        private set

    /**
     * Each flag like this one is read from storage once, when the object is initialized; the
     * default of true applies when nothing has been stored yet.
     */
    private var isGoldPendant: Boolean = SharePrefHelper.getInstance().getPref(IS_GOLD_PENDANT, true)

    fun getIsGoldPendant(): Boolean {
        return isGoldPendant
    }

    private var isAdEnablePendant: Boolean = SharePrefHelper.getInstance().getPref(IS_AD_ENABLE_PENDANT, true)

    fun getIsAdEnablePendant(): Boolean {
        return isAdEnablePendant
    }

    private var enableHtmlPreload: Boolean = SharePrefHelper.getInstance().getPref(ENABLE_HTML_PRELOAD, true)

    fun getEnableHtmlPreload(): Boolean {
        return enableHtmlPreload
    }

    private var enablePrerender: Boolean = SharePrefHelper.getInstance().getPref(ENABLE_PRERENDER, true)

    fun getIsEnablePrerender(): Boolean {
        return enablePrerender
    }

    private var enableRedpacketAutoWithdraw: Boolean = SharePrefHelper.getInstance().getPref(ENABLE_REDPACKET_AUTO_WITHDRAW_REDPACKET, true)

    fun getIsEnableRedpacketAutoWithdraw(): Boolean {
        return enableRedpacketAutoWithdraw
    }

    private var enableWebClose: Boolean = SharePrefHelper.getInstance().getPref(ENABLE_WEB_CLOSE, true)

    fun getEnableWebClose(): Boolean {
        return enableWebClose
    }

    private var isShowScreenAd: Boolean = SharePrefHelper.getInstance().getPref(IS_SHOW_SCREEN_AD, true)

    fun getIsShowScreenAd(): Boolean {
        return isShowScreenAd
    }

    private var isShowBannerAd: Boolean = SharePrefHelper.getInstance().getPref(IS_SHOW_BANNER_AD, true)

    fun getIsShowBannerAd(): Boolean {
        return isShowBannerAd
    }

    // 是否支持激励广告预加载
    private var enablePreloadExcitationAd: Boolean = true

    // 激励广告预加载支持的网络类型
    private var networkPreloadExcitationAd: String = "all"

    /**
     * Preloading is allowed when the switch is on and either any network is accepted or the device
     * is on Wi-Fi. For example, enable true with network_type "wifi" gives false off Wi-Fi and
     * true on it, while "all" gives true either way; any value other than "all" acts as Wi-Fi
     * only.
     */
    fun getEnablePreloadExcitationAd(currentWifi: Boolean): Boolean {
        return enablePreloadExcitationAd && (networkPreloadExcitationAd == "all" || currentWifi)
    }

    /**
     * Unlike the other flags, this one defaults to false, so the privacy button stays hidden until
     * a payload turns it on.
     */
    private var isShowPrivacyPolicy: Boolean = SharePrefHelper.getInstance().getPref(IS_SHOW_PRIVACY_POLICY, false)

    fun getIsShowPrivacyPolicy(): Boolean {
        return isShowPrivacyPolicy
    }

    var privacyPolicyContent: String = SharePrefHelper.getInstance().getPref(PRIVACY_POLICY_CONTENT, "")
        private set

    private var isGetDeviceInfoPolling: Boolean = SharePrefHelper.getInstance().getPref(IS_GET_DEVICE_INFO_POLLING, true)

    fun getIsGetDeviceInfoPolling(): Boolean {
        return isGetDeviceInfoPolling
    }

    /**
     * Returns a copy, so callers cannot change the list held here, and a later reload does not
     * alter a list already handed out.
     */
    val encryptPathList: List<String>
        get() {
            return mutableEncryptPathList.toList()
        }

    /**
     * Must stay declared above the init block, because Kotlin runs property initializers and init
     * blocks in source order and that block fills this list.
     */
    private val mutableEncryptPathList: MutableList<String> = mutableListOf()

    // 口令弹窗关闭按钮展示倒计时 单位 s
    private var dialogCloseCountDown: Int = SharePrefHelper.getInstance().getPref(DIALOG_CLOSE_COUNT_DOWN, 3).coerceAtLeast(0)

    /**
     * A stored value below zero is raised to 0 on load, which matches the clamp applied when a
     * payload is handled.
     */
    fun dialogCloseCountDown(): Int {
        return dialogCloseCountDown
    }

    // 口令弹窗关闭按钮展示时间（0 立即展示 /1 巡航结束 / 2 领取后）
    private var dialogCloseType: Int = SharePrefHelper.getInstance().getPref(DIALOG_CLOSE_TYPE, 0)

    /**
     * Not range-checked on load, so this returns whatever was stored; executeSettingsData only
     * ever stores 0, 1 or 2.
     */
    fun dialogCloseType(): Int {
        return dialogCloseType
    }

    // 从本地缓存恢复激励广告预加载配置和加密路径
    init {
        // Blank stored text leaves the defaults of true and "all" in place; stored text that is
        // not valid JSON makes JSONObject throw during object initialization.
        SharePrefHelper.getInstance().getPref(EXCITATION_AD_PRELOAD_CONFIG, "").takeIf { it.isNotBlank() }?.let {
            JSONObject(it).let { config ->
                enablePreloadExcitationAd = config.optBoolean("enable", true)
                networkPreloadExcitationAd = config.optString("network_type", "all")
            }
        }

        SharePrefHelper.getInstance().getPref(ENCRYPT_PATHS, "")?.takeIf { it.isNotBlank() }?.let {
            JSONArray(it).let { paths ->
                mutableEncryptPathList.clear()
                for (i in 0 until paths.length()) {
                    // Non-string entries become empty strings, so the list keeps the same length
                    // and order as the stored array.
                    mutableEncryptPathList.add(paths.get(i) as? String ?: "")
                }
            }
        }
    }

    /**
     * Applies one payload: "settings" drives the feature flags, "pop_config" the dialog close
     * button, "weixin_app_id" the WXAuth setup and "encrypt_paths" the path list. A missing
     * section leaves its fields and stored values untouched, while a present section resets any
     * key absent from it to its default.
     */
    fun executeSettingsData(data: JSONObject) {
        this.data = data
        val settings = data.optJSONObject("settings")
        settings?.let {
            isGoldPendant = it.optBoolean(IS_GOLD_PENDANT, true)
            SharePrefHelper.getInstance().setPref(IS_GOLD_PENDANT, isGoldPendant)

            isAdEnablePendant = it.optBoolean(IS_AD_ENABLE_PENDANT, true)
            SharePrefHelper.getInstance().setPref(IS_AD_ENABLE_PENDANT, isAdEnablePendant)

            enableHtmlPreload = it.optBoolean(ENABLE_HTML_PRELOAD, true)
            SharePrefHelper.getInstance().setPref(ENABLE_HTML_PRELOAD, enableHtmlPreload)

            enableWebClose = it.optBoolean(ENABLE_WEB_CLOSE, true)
            SharePrefHelper.getInstance().setPref(ENABLE_WEB_CLOSE, enableWebClose)

            isShowScreenAd = it.optBoolean(IS_SHOW_SCREEN_AD, true)
            SharePrefHelper.getInstance().setPref(IS_SHOW_SCREEN_AD, isShowScreenAd)

            isShowBannerAd = it.optBoolean(IS_SHOW_BANNER_AD, true)
            SharePrefHelper.getInstance().setPref(IS_SHOW_BANNER_AD, isShowBannerAd)

            // Stored as raw JSON text and only when present; if the key is missing, the previous
            // enable and network values are kept rather than reset.
            it.optJSONObject(EXCITATION_AD_PRELOAD_CONFIG)?.let {
                SharePrefHelper.getInstance().setPref(EXCITATION_AD_PRELOAD_CONFIG, it.toString())
                enablePreloadExcitationAd = it.optBoolean("enable", true)
                networkPreloadExcitationAd = it.optString("network_type", "all")
            }

            enablePrerender = it.optBoolean(ENABLE_PRERENDER, true)
            SharePrefHelper.getInstance().setPref(ENABLE_PRERENDER, enablePrerender)

            enableRedpacketAutoWithdraw = it.optBoolean(ENABLE_REDPACKET_AUTO_WITHDRAW_REDPACKET, true)
            SharePrefHelper.getInstance().setPref(ENABLE_REDPACKET_AUTO_WITHDRAW_REDPACKET, enableRedpacketAutoWithdraw)

            isGetDeviceInfoPolling = it.optBoolean(IS_GET_DEVICE_INFO_POLLING, true)
            SharePrefHelper.getInstance().setPref(IS_GET_DEVICE_INFO_POLLING, isGetDeviceInfoPolling)

            isShowPrivacyPolicy = it.optBoolean(IS_SHOW_PRIVACY_POLICY, false)
            SharePrefHelper.getInstance().setPref(IS_SHOW_PRIVACY_POLICY, isShowPrivacyPolicy)

            // When the key is absent, an empty string is both kept in memory and written to
            // storage, replacing any earlier content.
            privacyPolicyContent = it.optString(PRIVACY_POLICY_CONTENT, "")
            SharePrefHelper.getInstance().setPref(PRIVACY_POLICY_CONTENT, privacyPolicyContent)
        }

        val popConfig = data.optJSONObject("pop_config")
        popConfig?.let {
            val closeCountDown = it.optInt(DIALOG_CLOSE_COUNT_DOWN, 3)
            // Negative countdowns are clamped to 0, so -5 becomes 0 while 10 stays 10.
            dialogCloseCountDown = if (closeCountDown < 0) 0 else closeCountDown
            SharePrefHelper.getInstance().setPref(DIALOG_CLOSE_COUNT_DOWN, dialogCloseCountDown)

            val closeType = it.optInt(DIALOG_CLOSE_TYPE, 0)
            // Values outside 0..2 fall back to 0, so a payload value of 3 is stored as 0.
            dialogCloseType = if (closeType in 0..2) closeType else 0
            SharePrefHelper.getInstance().setPref(DIALOG_CLOSE_TYPE, dialogCloseType)
        }

        // optString yields an empty string when the key is missing, so the blank check skips the
        // WXAuth calls in that case.
        val weiXinAppId = data.optString("weixin_app_id")
        if (weiXinAppId.isNotBlank()) {
            // The !! throws if setApplicationContext was never called, so that call must come
            // before any payload that carries an app id.
            WXAuth.getInstance(sApplicationContext!!).apply {
                Logger.i(TAG, "executeSettingsData: setAppId = $weiXinAppId")
                setAppId(weiXinAppId)
                regToWX()
            }
        }

        val encryptPaths = data.optJSONArray(ENCRYPT_PATHS)
        if (encryptPaths != null) {
            // An absent array keeps the old list, while a present but empty array clears it both
            // in memory and in storage.
            SharePrefHelper.getInstance().setPref(ENCRYPT_PATHS, encryptPaths.toString())
            mutableEncryptPathList.clear()
            for (i in 0 until encryptPaths.length()) {
                mutableEncryptPathList.add(encryptPaths.get(i) as? String ?: "")
            }
        }
    }
}
