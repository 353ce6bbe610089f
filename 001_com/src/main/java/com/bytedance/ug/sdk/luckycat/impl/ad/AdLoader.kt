/*
 * Loads a single template ad for an activity through a TTAdNative client and reports its life
 * cycle to one OnLoadAdListener. loadNativeExpressAd builds the slot from AdKey and a user data
 * map. When an ad arrives it hooks dislike and interaction callbacks onto it and renders it. The
 * listener gets onAdLoaded only after a render succeeds with a non-null view. Load errors, empty
 * results, render failures and a null rendered view all arrive as onAdLoadError.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.app.Activity
import android.support.annotation.Keep
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.ug.sdk.luckycat.utils.UIUtils

import org.json.JSONArray
import org.json.JSONObject

class AdLoader(private val activity: Activity) {
    /**
     * Made once per loader from the activity given, and reused by every load call on this
     * instance.
     */
    private val ttAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

    fun loadNativeExpressAd(adKey: AdKey, userData: MutableMap<String, String>, listener: OnLoadAdListener) {
        // Only the width is set: adKey.width goes through px2dip and loses 10, and height is 0.
        // adKey.height is not read here.
        val adSlot = AdSlot.Builder()
            .setCodeId(adKey.codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setUserData(getData(userData))
            .setExpressViewAcceptedSize(UIUtils.px2dip(adKey.width) - 10f, 0f) //期望模板广告view的size,单位dp
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        ttAdNative.loadNativeExpressAd(adSlot, object: TTAdNative.NativeExpressAdListener {
            @Keep
            override fun onError(code: Int, msg: String?) {
                listener.onAdLoadError(code, msg)
            }

            @Keep
            override fun onNativeExpressAdLoad(expressAds: MutableList<TTNativeExpressAd>?) {
                // A null or empty list is reported with code 0, since the SDK gave no error code.
                if (expressAds.isNullOrEmpty()) {
                    listener.onAdLoadError(0, "Load ad return empty data.")
                    return
                }

                // Callbacks are attached before render so the render result reaches the listener.
                expressAds.first().let { ad ->
                    setAdCallback(ad, listener)
                    ad.render()
                }
            }
        })
    }

    /**
     * Turns each map entry into a name/value object. For example, {"a":"1"} becomes
     * [{"name":"a","value":"1"}] and an empty map gives "[]". If building fails, the empty string
     * is returned.
     */
    private fun getData(extra: MutableMap<String, String>): String {
        var data = ""
        try {
            val array = JSONArray()
            for (key in extra.keys) {
                val item = JSONObject().apply {
                    put("name", key)
                    put("value", extra[key] ?: "")
                }
                array.put(item)
            }
            data = array.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return data
    }

    private fun setAdCallback(ad: TTNativeExpressAd, listener: OnLoadAdListener) {
        val callback = object: TTAdDislike.DislikeInteractionCallback {
            @Keep
            override fun onShow() {}

            @Keep
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                // Any dislike choice is passed on as a close; showing or cancelling the dislike
                // dialog is ignored.
                listener.onAdClosed()
            }

            @Keep
            override fun onCancel() {}
        }
        ad.setDislikeCallback(activity, callback)
        ad.setExpressInteractionListener(object: TTNativeExpressAd.ExpressAdInteractionListener {
            @Keep
            override fun onAdClicked(view: View?, type: Int) {
                listener.onAdClick()
            }

            @Keep
            override fun onAdShow(view: View?, type: Int) {
                listener.onAdShow()
            }

            @Keep
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                // Passes the SDK's render error code but replaces its message with a fixed one.
                listener.onAdLoadError(code, "Ad view render failed.")
            }

            @Keep
            override fun onRenderSuccess(adView: View?, width: Float, height: Float) {
                if (adView != null) {
                    listener.onAdLoaded(adView)
                } else {
                    listener.onAdLoadError(0, "Ad view is null on render success.")
                }
            }
        })
    }

    /**
     * width goes through px2dip when the slot is built; height is carried but unused by this
     * class.
     */
    data class AdKey(
        val codeId: String,
        val width: Float,
        val height: Float
    )

    /**
     * Gets onAdLoaded or onAdLoadError for the load and render, then show, click and close events.
     */
    interface OnLoadAdListener {
        fun onAdLoaded(adView: View)

        fun onAdLoadError(code: Int, msg: String?)

        fun onAdClosed()

        fun onAdShow()

        fun onAdClick()
    }
}
