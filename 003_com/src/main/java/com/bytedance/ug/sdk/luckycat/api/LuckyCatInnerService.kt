/*
 * Declares the internal contract of the LuckyCat SDK as an interface that extends
 * ILuckyCatService, with no method bodies, so every behaviour is left to an implementing class.
 * Members marked override restate parent methods. The rest add login and block checks, HTTP GET
 * and POST calls returning NetResponse, forwarding of AppLog and alog events, pendant and red-dot
 * views, red packets, WeChat auth and config-update hooks.
 */
package com.bytedance.ug.sdk.luckycat.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bytedance.ug.sdk.luckycat.api.callback.ILoginCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ISecCallback
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig
import com.bytedance.ug.sdk.luckycat.api.config.WXAuthConfig
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse
import com.bytedance.ug.sdk.luckycat.api.pendant.IFloatPendantView
import com.bytedance.ug.sdk.luckycat.api.pendant.model.PendantViewConfig
import com.bytedance.ug.sdk.luckycat.api.push.AbsPushCallback
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.json.JSONObject

/**
 * Because no default bodies exist, an implementer must supply every member listed here, including
 * the re-declared overrides.
 */
interface LuckyCatInnerService : ILuckyCatService {
    /**
     * 初始化方法
     */
    override fun init(application: Application, luckyCatConfig: LuckyCatConfig)

    /**
     * 是否登录
     */
    val isLogin: Boolean

    /**
     * 刷新block状态
     */
    fun refreshBlock(isBlock: Boolean)

    /**
     * AppLog数据
     */
    fun onAppLogEvent(event: String, param: JSONObject)

    /**
     * alog
     */
    fun onALogEvent(level: Int, tag: String, msg: String?, tr: Throwable?)

    /**
     * @param url 请求链接
     * @return boolean 是否block
     */
    fun blockIfNeeded(url: String): Boolean

    /**
     * @return Dealhunter是否block
     */
    val isDealHunterBlock: Boolean

    /**
     * 返回一个模拟的响应
     */
    fun generateMockResponse(): NetResponse

    /**
     * 账号状态刷新
     * @param isLogin 是否登录
     */
    override fun onAccountRefresh(isLogin: Boolean)


    /**
     * 控制是否是新用户
     */
    override fun setIsNewUser(isNewUser: Boolean)

    /**
     * Returns nothing, whereas createPendantView below returns an IFloatPendantView; start and
     * stop select views only by a tag string.
     */
    fun initPendantView(context: Context, config: PendantViewConfig)

    override fun startPendantView(tag: String)

    override fun stopPendantView(tag : String)

    /**
     * 获取文章阅读完成所需的时长
     */
    override fun getArticleNotifyDuration(): Int

    /**
     * 获取视频阅读完成所需的时长
     */
    override fun getVideoNotifyDuration(): Int

    /**
     * 任务是否已完成
     */
    fun isTaskDone(): Boolean

    /**
     * 获取RedDot数据
     */
    override fun getRedDotData(): JSONObject?

    override fun startRedDot()

    /*网络请求执行get请求*/
    fun executeGet(maxLength: Int, url: String, headers: MutableMap<String, String>?) : NetResponse

    /*网络请求执行post请求*/
    fun executePost(maxLength: Int, url : String,  json: JSONObject): NetResponse

    /*登录*/
    fun login(activity: Activity, platform: String, enterFrom: String, callback: ILoginCallback)

    /**
     * The did and iid passed to onConfigUpdate are plain Strings, and deviceId and installId below
     * are non-null, so implementations must yield a value even before any update arrives.
     */
    val uid: Long
    fun onConfigUpdate(did: String, iid: String)
    fun setApplicationContext(ctx: Context)
    fun initConfigUpdateManager()

    val deviceId: String
    val installId: String

    override fun createPendantView(context: Context, page : String): IFloatPendantView
    /**
     * executeGet takes a nullable MutableMap, while this returns a read-only Map, so its result
     * must be copied into a mutable map before being passed there.
     */
    fun generateHeaders(): Map<String, String>

    val statusBarHeight: Int

    /**
     * 是否是新用户
     */
    val isNewUser: Boolean

    val coinAlias: String

    fun loadImageView(url: String, view: ImageView, defaultDrawable: Drawable)

    /**
     * The callback may be null, so red-packet setup can run without any result listener.
     */
    fun initRedPackage(context: Context, autoShow: Boolean, callback: IRedCallback?)

    /**
     * A null WXAuthConfig is allowed by this signature.
     */
    fun wxAuth(context: Context, wxAuthConfig: WXAuthConfig?)

    override fun handleWXIntent(context: Context, intent: Intent, handler: IWXAPIEventHandler)

    fun getIsGoldPendant(): Boolean
    val devicePolling: Boolean
    /**
     * The callback and taskExtra are both non-null here, so every caller must provide them.
     */
    override fun updateMultiTimeTask(taskKey: String, showToast: Boolean, progressValue: Int, callback: IUpdateMultiTimeTaskCallback, taskExtra: TaskExtra)

    fun registerSecManager(secCallback: ISecCallback)
    fun getHost(): String
    /**
     * Unlike updateMultiTimeTask, the push callback here may be null.
     */
    override fun tryShowPush(activity: Activity, callback: AbsPushCallback?)
}
