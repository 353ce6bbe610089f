/*
 * Loads ads through the TTAdSdk open ad SDK and relays its events to this module's callbacks. Both
 * load methods skip empty slot ids and build an AdSlot whose user data comes from getData with the
 * configured uid. They then pass a listener to the shared TTAdNative. The full-screen path shows
 * the ad as soon as it loads. The banner path takes the first returned ad, binds its interaction
 * and dislike listeners, then renders it, so the view arrives through onRenderSuccess.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.app.Activity
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger
import android.view.View

class OpenAdLoader : IAdLoader {
    companion object {
        const val TAG = "OpenRedRewardAd"
    }

    /**
     * Created once per loader instance from the application context held by LuckyCatConfigManager,
     * and reused by both load methods.
     */
    private val mAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(LuckyCatConfigManager.getInstance().appContext)

    override fun loadScreenAd(context: Activity,
                              rit: String,
                              userData: Map<String, String>,
                              callback: IScreenAdCallback) {
        Logger.d(TAG, "loadInteractionAd start" + rit)
        // An empty id returns without touching the callback, so the caller gets no onFail for it.
        if (TextUtils.isEmpty(rit)) {
            Logger.e(TAG, "loadInteractionAd pre check error")
            return
        }
        val adSlot = AdSlot.Builder()
            .setCodeId(rit)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setUserData(getData(LuckyCatConfigManager.getInstance().uid, userData))
            .build()
        mAdNative.loadFullScreenVideoAd(adSlot, object: TTAdNative.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String?) {
                // A null SDK message is passed on as the empty string, because the callback takes
                // a non-null String.
                callback.onFail(code, message ?: "")
                Logger.e(TAG, "loadScreenAd load onError$code $message")
            }

            override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                Logger.d(TAG, "loadScreenAd onFullScreenVideoAdLoad")
                // Only show and close are forwarded; bar clicks, video completion and skips are
                // ignored.
                ttFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdVideoBarClick() {
                    }

                    override fun onAdShow() {
                        callback.onAdShow()
                    }

                    override fun onAdClose() {
                        callback.onAdClose()
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onSkippedVideo() {
                    }
                })
                // The ad is shown straight from the load callback, and onLoadSuccess follows; with
                // a null ad nothing is shown, yet onLoadSuccess is still called.
                ttFullScreenVideoAd?.showFullScreenVideoAd(context)
                callback.onLoadSuccess()
            }

            // Caching events only log; showing the ad does not wait for them.
            override fun onFullScreenVideoCached(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                Logger.d(TAG, "loadScreenAd onFullScreenVideoCached")
            }

            override fun onFullScreenVideoCached() {
            }

        })
    }

    override fun loadBannerAd(context: Activity,
                              rit: String,
                              userData: Map<String, String>,
                              callback: IBannerAdCallback) {
        Logger.d(TAG, "loadBannerAd start" + rit)
        if (TextUtils.isEmpty(rit)) {
            Logger.e(TAG, "loadBannerAd pre check error")
            return
        }
        // Width is the screen width converted to dp, and height is 15% of it, so a 360 dp wide
        // screen asks for a 360 x 54 dp banner.
        val width = ScreenUtils.px2dip(context, ScreenUtils.getScreenWidth(context))
        val height = width * 0.15F
        val adSlot = AdSlot.Builder()
            .setCodeId(rit)
            .setSupportDeepLink(true)
            .setAdCount(1) //请求1条广告
            .setExpressViewAcceptedSize(width, height) //期望模板广告view的size,单位dp
            .setAdLoadType(TTAdLoadType.LOAD)
            .setUserData(getData(LuckyCatConfigManager.getInstance().uid, userData))
            .build()
        mAdNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Logger.e(TAG, "loadBannerExpressAd onError" + code + " " + message)
                callback.onFail(code, message ?: "")
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                Logger.d(TAG, "loadBannerExpressAd onNativeExpressAdLoad")
                // A null or empty list makes the condition true and returns without notifying the
                // callback.
                if (ads?.isEmpty() != false) {
                    return
                }
                // Only the first ad is used, matching the request for a single ad.
                val ad = ads[0]
                // 30 * 1000 gives a 30000 ms rotation interval.
                ad.setSlideIntervalTime(30 * 1000) //设置轮播间隔 ms
                ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdDismiss() {
                    }

                    override fun onAdClicked(view: View?, type: Int) {
                    }

                    override fun onAdShow(view: View?, type: Int) {
                    }

                    // Render failures are not forwarded, so onFail reports only load errors.
                    override fun onRenderFail(view: View?, msg: String, code: Int) {
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        //返回view的宽高 单位 dp
                        if (view != null) {
                            Logger.d(TAG, "loadBannerExpressAd onRenderSuccess")
                            callback.onRenderSuccess(view)
                        }
                    }

                })
                // Both listeners are attached before render() starts, so its outcome is delivered
                // to them.
                bindDislike(ad, context, callback)
                ad.render()
            }

        })
    }

    /**
     * Any dislike choice, whatever its position or value, triggers onDislikeSelect; cancel and
     * show do nothing.
     */
    private fun bindDislike(ttNativeExpressAd: TTNativeExpressAd, context: Activity, callback: IBannerAdCallback) {
        ttNativeExpressAd.setDislikeCallback(context,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    callback.onDislikeSelect()
                }

                override fun onCancel() {

                }

                override fun onShow() {
                }

            })
    }

}
