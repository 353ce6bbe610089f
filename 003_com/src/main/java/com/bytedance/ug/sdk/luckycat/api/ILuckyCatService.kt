/*
 * Declares the entry contract of a gold and red-packet reward SDK. The host starts it with an
 * Application and a LuckyCatConfig through init, then passes in login state, settings JSON and
 * new-user status. It asks the SDK for pendant views, the task tab, task entrances, red packets
 * and push prompts. Task state is read and updated by task key; those methods return nothing and
 * report through the listener object passed in. Listeners are added and removed through matching
 * register and unregister pairs.
 */
package com.bytedance.ug.sdk.luckycat.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ICommonListenerCallback
import com.bytedance.ug.sdk.luckycat.api.callback.ICpmCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGetNoticeInfoCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardOneTimeCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRequestCommonCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardChangeListener
import com.bytedance.ug.sdk.luckycat.api.callback.ITaskRewardListener
import com.bytedance.ug.sdk.luckycat.api.config.LuckyCatConfig
import com.bytedance.ug.sdk.luckycat.api.custom_task.IMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.IOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateMultiTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.IUpdateOneTimeTaskCallback
import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskExtra
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.api.new_pendant.IPendantView
import com.bytedance.ug.sdk.luckycat.api.new_pendant.IPendantViewCreatedCallback
import com.bytedance.ug.sdk.luckycat.api.new_pendant.PendantConfig
import com.bytedance.ug.sdk.luckycat.api.pendant.IFloatPendantView
import com.bytedance.ug.sdk.luckycat.api.push.AbsPushCallback
import com.bytedance.ug.sdk.luckycat.api.redpacket.IRedCallback
import com.bytedance.ug.sdk.luckycat.api.view.ITaskEntrance
import com.bytedance.ug.sdk.luckycat.api.view.ITaskTabFragment
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.json.JSONObject

interface ILuckyCatService {

    fun onAccountRefresh(isLogin: Boolean)

    fun onSettingData(data: JSONObject)

    fun setIsNewUser(isNewUser: Boolean)

    /**
     * Returns the view directly and may return null; the generic overload further down delivers a
     * view typed as T through a callback instead.
     */
    fun createPendantView(context: Context, from: String): IFloatPendantView?

    fun startPendantView(from: String)

    /**
     * Takes the same from string as startPendantView, so a host can stop a pendant using the tag
     * it started it with.
     */
    fun stopPendantView(from: String)

    fun isPendantTaskDone(): Boolean

    fun getArticleNotifyDuration(): Int

    fun getVideoNotifyDuration(): Int

    fun getRedDotData(): JSONObject?

    fun startRedDot()

    /**
     * Takes the Application rather than any Context, so it cannot be handed an Activity.
     */
    fun init(context: Application, config: LuckyCatConfig)

    /**
     * The first parameter is typed as a plain Context even though it is named activity.
     */
    fun handleWXIntent(activity: android.content.Context, intent: Intent, iwxapiEventHandler: IWXAPIEventHandler)

    fun getTaskTabFragment(): ITaskTabFragment

    fun getVersionCode(): Int

    fun getVersionName(): String

    fun getVersionNameShort(): String

    fun tryShowRedPacket(context: android.content.Context, iRedCallback: IRedCallback?)

    /**
     * Carries both a step count and a TaskExtra; updateOneTimeTaskDoneByExtra below takes the same
     * data without step and with the listener moved to the end.
     */
    fun updateOneTimeTaskDone(taskKey: String, needQueryTask: Boolean, listener: IUpdateOneTimeTaskCallback, step: Int, taskExtra: TaskExtra)

    fun getOneTimeTaskStatus(taskKey: String, listener: IOneTimeTaskCallback)

    fun getMultiTimeTaskProgress(taskKey: String, listener: IMultiTimeTaskCallback)

    fun updateTaskProgress(taskKey: String, needQueryTask: Boolean, progressValue: Int,  listener: IUpdateMultiTimeTaskCallback)

    /**
     * Kotlin applies an interface default only to calls made through this type, and overrides
     * cannot declare their own, so any caller that omits it gets TaskExtra(0, 0, 0, "").
     */
    fun updateMultiTimeTask(taskKey: String, needQueryTask: Boolean, increment: Int, callback: IUpdateMultiTimeTaskCallback, tasExtra: TaskExtra = TaskExtra(0, 0, 0, ""))

    fun tryShowPush(activity: Activity, callback: AbsPushCallback?)

    /**
     * All three values are nullable, so a caller may pass only the tokens it has.
     */
    fun transmitWxTokenToSDK(accessToken: String?, refreshToken: String?, openId: String?)

    fun preloadWebview()

    fun clearWXTokenCache()

    /**
     * T is fixed by the callback's type argument, so the created view reaches the caller already
     * typed as T instead of as a return value.
     */
    fun <T : IPendantView> createPendantView(config: PendantConfig, callback: IPendantViewCreatedCallback<T>)

    // 注册宝箱状态变更监听
    fun registerTaskRewardListener(listener: ITaskRewardListener)

    // 反注册宝箱状态变更监听
    fun unregisterTaskRewardListener(listener: ITaskRewardListener)

    // 注册每次请求完成任务接口后变更金币或红包的监听
    fun registerRewardQueryListener(callback: IRewardChangeListener)

    // 取消注册每次请求完成任务接口后变更金币或红包的监听
    fun unregisterRewardQueryListener(callback: IRewardChangeListener)

    //获取当前金币和红包
    fun queryCurrentReward(callback: IGetRewardOneTimeCallback)

    //获取当前通知信息
    fun queryNoticeInfo(callback: IGetNoticeInfoCallback)

    //注册金币cpm监听
    fun registerCpmListener(callback: ICpmCallback)

    //取消金币cpm监听
    fun unregisterCpmListener()

    //支持传入任务额外信息关联给某些特殊的任务处理
    fun updateOneTimeTaskDoneByExtra(taskKey: String, needQueryTask: Boolean, taskExtra: TaskExtra, listener: IUpdateOneTimeTaskCallback)

    /**
     * Has the same parameters as updateTaskProgress, with a TaskExtra inserted before the
     * listener.
     */
    fun updateTaskProgressByExtra(taskKey: String, needQueryTask: Boolean, progressValue: Int, taskExtra: TaskExtra, listener: IUpdateMultiTimeTaskCallback)

    //通用请求接口，按method类型分发
    fun requestCommon(method: String, params: JSONObject, callback: IRequestCommonCallback)

    fun registerCommonListener(callback: ICommonListenerCallback)

    /**
     * Takes no argument, unlike registerCommonListener, so it cannot single out one callback.
     */
    fun unregisterCommonListener()

    //获取任务入口实例
    fun getTaskEntrance(activity: Activity, taskKey: String): ITaskEntrance

    //查询宝箱奖励
    fun checkTaskReward(taskKey: String, callback: ICheckRewardCallback)

    //设置后通过与 goReward 配套的 openSchema 打开schema会回调该回调
    fun goReward(context: Context, model: SchemaModel, callback: IGoRewardCallback)

    //标准 schema 跳转
    fun openSchema(context: Context, schema: String): Boolean

    //与 goReward 配套的schema跳转
    fun openSchema(context: Context, model: SchemaModel): Boolean

}
