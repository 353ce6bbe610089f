/*
 * Runs each screen ad request through checks in a fixed order, and each check fails with its own
 * negative code. A request that passes is logged and loaded through CommonAdLoader. Load results
 * are logged with the elapsed time, and a successful load counts one show.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager

import android.app.Activity
import android.os.SystemClock
import com.bytedance.ug.sdk.luckycat.impl.ad.CommonAdLoader
import com.bytedance.ug.sdk.luckycat.impl.ad.IScreenAdCallback
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatEvent
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatAdParamsManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatRitMapManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import java.util.Random

/**
 * Shows the screen ad when the settings allow it: switched on, a rit configured, shows left today,
 * the show probability hit and the host not intercepting.
 */
object LuckyCatAdManager {

    /**
     * A negative code tells which check refused the request; the loader's own failure codes are
     * passed through unchanged.
     */
    const val ERROR_CODE_CLOSED = -1
    const val ERROR_CODE_NO_RIT = -2
    const val ERROR_CODE_NO_AMOUNT = -3
    const val ERROR_CODE_PROBABILITY = -4
    const val ERROR_CODE_INTERCEPT = -5

    private const val TYPE_SCREEN = "screen"
    private val random = Random()

    fun startScreenVideo(activity: Activity, callback: ILuckyCatAdCallback, path: String?) {
        if (!LuckyCatSettingsManager.getIsShowScreenAd()) {
            callback.onFail(ERROR_CODE_CLOSED, "screen ad closed")
            return
        }
        val rit = LuckyCatRitMapManager.getCommonAdId(LuckyCatRitMapManager.TASK_KEY_SCREEN)
        if (rit.isEmpty()) {
            callback.onFail(ERROR_CODE_NO_RIT, "screen ad rit empty")
            return
        }
        if (LuckyCatAdParamsManager.getScreenCurrentAmount() <= 0) {
            callback.onFail(ERROR_CODE_NO_AMOUNT, "no screen ad left today")
            return
        }
        val probability = LuckyCatAdParamsManager.screenShowProbability
        // nextInt(100) gives 0 to 99, so a probability of 30 passes rolls 0 to 29, about 30 in
        // 100. A negative value skips the roll, 0 always fails, and 100 or more always passes.
        if (probability >= 0 && random.nextInt(100) >= probability) {
            callback.onFail(ERROR_CODE_PROBABILITY, "screen ad probability missed")
            return
        }
        // Logged before asking the host, so every request that gets this far is recorded, even one
        // the host intercepts.
        LuckyCatEvent.logAdIntercept(path)
        // A missing config counts as not intercepting, because only an explicit true stops the
        // request.
        if (LuckyCatConfigManager.getInstance().luckyCatCommonAdConfig?.onInterceptScreenAd() == true) {
            LuckyCatEvent.logAdInterceptResult(path)
            callback.onFail(ERROR_CODE_INTERCEPT, "screen ad intercepted by host")
            return
        }
        LuckyCatEvent.logAdLoad(path, TYPE_SCREEN)
        // elapsedRealtime does not follow wall clock changes, so the logged load time stays
        // correct.
        val start = SystemClock.elapsedRealtime()
        CommonAdLoader.startScreenAd(activity, rit, object : IScreenAdCallback {
            override fun onLoadSuccess() {
                LuckyCatEvent.logAdLoadResult(path, true, SystemClock.elapsedRealtime() - start, TYPE_SCREEN)
                // Counted on load success, not on show, and before the caller's onSuccess.
                LuckyCatAdParamsManager.finishOneShow()
                callback.onSuccess()
            }

            override fun onFail(code: Int, msg: String) {
                LuckyCatEvent.logAdLoadResult(path, false, SystemClock.elapsedRealtime() - start, TYPE_SCREEN)
                callback.onFail(code, msg)
            }

            override fun onAdShow() {
                callback.onAdShow()
            }

            override fun onAdClose() {
                callback.onAdClose()
            }
        })
    }
}
