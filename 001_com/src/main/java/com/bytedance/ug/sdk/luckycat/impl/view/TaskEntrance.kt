/*
 * Base for task entrance views. Subclasses supply a layout id and bind it in onViewCreated, and
 * the shared helpers talk to LuckyCatSDK for reward checks and reward schemas. getView inflates
 * once and caches the view, so findViewById and onViewCreated always see the same instance.
 * checkAndGoReward chains the SDK calls: it checks the task, runs the returned schema through
 * goReward, then checks again. Each helper ends by calling its callback, with an empty JSONObject
 * standing in for a failure.
 */
package com.bytedance.ug.sdk.luckycat.impl.view

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK
import com.bytedance.ug.sdk.luckycat.api.callback.ICheckRewardCallback
import com.bytedance.ug.sdk.luckycat.api.callback.IGoRewardCallback
import com.bytedance.ug.sdk.luckycat.api.model.CheckRewardResult
import com.bytedance.ug.sdk.luckycat.api.model.SchemaModel
import com.bytedance.ug.sdk.luckycat.api.view.IExposeView
import com.bytedance.ug.sdk.luckycat.api.view.ITaskEntrance
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONObject

/**
 * Base of the task entrances: inflates the layout, checks the task's reward state and runs its
 * reward schema.
 */
abstract class TaskEntrance(val context: Context) : ITaskEntrance {

    private var mView: View? = null
    private var mLastClickTime = -1L

    abstract fun getLayoutId(): Int

    abstract fun onViewCreated(view: View)

    override fun getView(): View {
        // Inflated with no parent, so the layout root's layout params are not applied until the
        // view is added somewhere. onViewCreated runs only on the first call, right after the view
        // is cached.
        return mView ?: LayoutInflater.from(context).inflate(getLayoutId(), null, false).also {
            mView = it
            onViewCreated(it)
        }
    }

    override fun refresh() {
    }

    /**
     * Inflates the view first if getView has not run yet.
     */
    fun <T : View> findViewById(id: Int): T = getView().findViewById(id)

    /** True for a second tap within 500 ms. */
    fun isRepeatClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // mLastClickTime starts at -1, so the first tap is never a repeat. Every call records its
        // time, even a repeat, so taps at 0, 400 and 800 ms are all repeats after the first.
        val repeat = mLastClickTime >= 0 && now - mLastClickTime < 500
        mLastClickTime = now
        return repeat
    }

    fun showToast(text: String) {
        LuckyCatConfigManager.getInstance().showToast(context, text)
    }

    /** Hands the task's reward data (empty on failure) to the callback. */
    fun checkTaskReward(taskKey: String, callback: (JSONObject) -> Unit) {
        LuckyCatSDK.checkTaskReward(taskKey, object : ICheckRewardCallback {
            override fun onSuccess(checkRewardResult: CheckRewardResult) {
                callback(checkRewardResult.data ?: JSONObject())
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                callback(JSONObject())
            }
        })
    }

    /** Runs the schema; done is called once the reward ends, whatever its result. */
    fun goReward(model: SchemaModel, done: () -> Unit) {
        // Success and failure both just call done, and neither the result nor the error is passed
        // on.
        LuckyCatSDK.goReward(context, model, object : IGoRewardCallback() {
            override fun onSuccess(extra: JSONObject?, exposeView: IExposeView?) {
                done()
            }

            override fun onFail(code: Int, msg: String?) {
                done()
            }
        })
    }

    fun goReward(taskKey: String, done: () -> Unit) {
        // The task's fresh data is dropped, and only completion is reported.
        checkAndGoReward(taskKey) { done() }
    }

    /** Checks the task, runs the schema it hands out, then passes the task's fresh data on. */
    fun checkAndGoReward(taskKey: String, callback: (JSONObject) -> Unit) {
        LuckyCatSDK.checkTaskReward(taskKey, object : ICheckRewardCallback {
            override fun onSuccess(checkRewardResult: CheckRewardResult) {
                // An empty schema means there is nothing to run, so the data from this check goes
                // straight back to the caller.
                if (checkRewardResult.schema.isEmpty()) {
                    callback(checkRewardResult.data ?: JSONObject())
                    return
                }
                goReward(SchemaModel.Builder().setUrl(checkRewardResult.schema).build()) {
                    // After the schema ends, the task is checked again so the caller sees the
                    // state after the reward. A failing second check yields an empty object.
                    checkTaskReward(taskKey, callback)
                }
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                callback(JSONObject())
            }
        })
    }
}
