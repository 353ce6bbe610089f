/*
 * Starts full-screen and banner ad requests for an ad slot id (rit). Each call rejects an empty id
 * and asks AdHub.createRedRewardAd for a loader. It then adds a fresh request id and the AppLog
 * device id as extra user data, and hands the request and callback to that loader, which reports
 * the outcome.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.app.Activity
import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.util.UUID

object CommonAdLoader {
    private const val TAG = "ScreenAdLoader"

    fun startScreenAd(
        activity: Activity,
        adRit: String,
        callback: IScreenAdCallback
    ) {
        if (TextUtils.isEmpty(adRit)) {
            Logger.e(TAG, "context == null or rit id empty")
            return
        }
        // A null loader ends the call silently: no request is made and the callback is never
        // invoked.
        val loader = AdHub.createRedRewardAd(adRit)
        val jf_req_id = UUID.randomUUID().toString()
        val extra: MutableMap<String,String> = hashMapOf()
        extra["jf_req_id"] = jf_req_id
        extra["media_did"] = AppLog.getDid()
        loader?.loadScreenAd(activity, adRit, extra, callback)
    }

    fun startBannerAd(activity: Activity, adRit: String, callback: IBannerAdCallback) {
        if (TextUtils.isEmpty(adRit)) {
            Logger.e(TAG, "context == null or rit id empty")
            return
        }
        val loader = AdHub.createRedRewardAd(adRit)
        // A new random UUID per call, so two requests never share a jf_req_id.
        val jf_req_id = UUID.randomUUID().toString()
        val extra: MutableMap<String,String> = hashMapOf()
        extra["jf_req_id"] = jf_req_id
        extra["media_did"] = AppLog.getDid()
        loader?.loadBannerAd(activity, adRit, extra, callback)
    }
}
