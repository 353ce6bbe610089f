/*
 * Keeps a daily quota of screen ad shows in shared preferences. executeScreenAdData takes the show
 * probability and the daily total from the server's "ad_params" object, getScreenCurrentAmount
 * refills the remaining count to that total when the local day changes, and finishOneShow counts
 * one show off, stopping at zero. All three work on the same cached fields and write each change
 * back, so the quota is kept across restarts.
 */
package com.bytedance.ug.sdk.luckycat.impl.settings

import com.bytedance.ug.sdk.luckycat.impl.utils.SharePrefHelper
import org.json.JSONObject
import java.util.TimeZone

object LuckyCatAdParamsManager {

    var screenShowProbability: Long = SharePrefHelper.getInstance().getPref(SCREEN_SHOW_PROBABILITY, -1L)
        private set
    private var screenTotalAmount = SharePrefHelper.getInstance().getPref(SCREEN_TOTAL_AMOUNT, 0L)
    /**
     * A value of -1 means no remaining count has been stored yet; executeScreenAdData then fills
     * it with the total.
     */
    private var currentAmount = SharePrefHelper.getInstance().getPref(CURRENT_AMOUNT, -1L)
    private var zeroTimeStamp = SharePrefHelper.getInstance().getPref(ZERO_TIME_STAMP, 0L)

    private const val SCREEN_SHOW_PROBABILITY = "screen_show_probability"

    private const val SCREEN_TOTAL_AMOUNT = "screen_total_amount"

    private const val CURRENT_AMOUNT = "current_amount"

    private const val ZERO_TIME_STAMP = "zero_time_stamp"

    fun getScreenCurrentAmount(): Long {
        val tempTimeStamp = System.currentTimeMillis()
        // Adds the raw zone offset (no DST), floors to the day, then subtracts it again. Example:
        // UTC+8, offset 28800000, gives local midnight as the day key.
        val rawOffset = TimeZone.getDefault().rawOffset
        val tempZero = (tempTimeStamp + rawOffset) / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000) - rawOffset

        // 跨天后重置剩余次数
        if (zeroTimeStamp != tempZero) {
            currentAmount = screenTotalAmount
            SharePrefHelper.getInstance().setPref(CURRENT_AMOUNT, currentAmount)

            zeroTimeStamp = tempZero
            SharePrefHelper.getInstance().setPref(ZERO_TIME_STAMP, zeroTimeStamp)
        }
        return currentAmount
    }

    fun executeScreenAdData(data: JSONObject) {
        val adJson = data.optJSONObject("ad_params")
        if (adJson != null) {
            // Missing keys give a probability of -1 and a total of 0; if "ad_params" is absent,
            // the cached values are only written back unchanged.
            screenShowProbability = adJson.optLong(SCREEN_SHOW_PROBABILITY, -1L)
            screenTotalAmount = adJson.optLong(SCREEN_TOTAL_AMOUNT, 0L)
            if (currentAmount == -1L) {
                currentAmount = screenTotalAmount
                SharePrefHelper.getInstance().setPref(CURRENT_AMOUNT, currentAmount)
            }
            // The count is clamped to a lowered total: for example, 5 left with a new total of 3
            // becomes 3.
            if (currentAmount > screenTotalAmount) {
                currentAmount = screenTotalAmount
                SharePrefHelper.getInstance().setPref(CURRENT_AMOUNT, currentAmount)
            }
        }
        SharePrefHelper.getInstance().setPref(SCREEN_SHOW_PROBABILITY, screenShowProbability)
        SharePrefHelper.getInstance().setPref(SCREEN_TOTAL_AMOUNT, screenTotalAmount)
    }

    fun finishOneShow() {
        // 小于等于0就不用再处理了
        if (currentAmount > 0) {
            currentAmount--
            SharePrefHelper.getInstance().setPref(CURRENT_AMOUNT, currentAmount)
        }
    }
}
