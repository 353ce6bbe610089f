/*
 * Loads and displays ads through the TTVfSdk native loader for two formats, full-screen video and
 * banner express. Each request builds a VfSlot from the caller's code id and from user data that
 * getData combines with the current uid. SDK results are then forwarded to the caller's callback.
 * A full-screen video is shown as soon as it loads. For a banner, the first returned ad is
 * rendered, and its view and any dislike choice are passed to the callback.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.bykv.vk.openvk.TTAdLoadType
import com.bykv.vk.openvk.TTFullVideoObject
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.TTVfDislike
import com.bykv.vk.openvk.TTVfNative
import com.bykv.vk.openvk.TTVfSdk
import com.bykv.vk.openvk.VfSlot
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class OppoAdLoader : IAdLoader {

    companion object {
        const val TAG = "OppoAdLoader"
    }

    /**
     * Created once per loader instance from the app context held by LuckyCatConfigManager, which
     * is read when the instance is constructed.
     */
    private val mAdNative: TTVfNative = TTVfSdk.getVfManager()
            .createVfNative(LuckyCatConfigManager.getInstance().appContext)


    override fun loadScreenAd(
            context: Activity, rit: String, userData: Map<String, String>,
            callback: IScreenAdCallback) {
        Logger.d(TAG, "loadInteractionAd start$rit")
        // An empty rit returns after logging and never invokes the callback, so the caller
        // receives neither success nor failure.
        if (TextUtils.isEmpty(rit)) {
            Logger.e(TAG, "loadInteractionAd pre check error")
            return
        }
        val adSlot = VfSlot.Builder()
                .setCodeId(rit)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setUserData(getData(LuckyCatConfigManager.getInstance().uid, userData))
                .build()

        mAdNative.loadFullVideoVs(adSlot, object : TTVfNative.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String?) {
                // A null SDK message is passed on as an empty string, so onFail always receives a
                // non-null message.
                callback.onFail(code, message?:"")
                Logger.e(TAG, "loadScreenAd load onError$code $message")
            }

            override fun onFullVideoVsLoad(ad: TTFullVideoObject?) {
                Logger.d(TAG, "loadScreenAd onFullVideoVsLoad")
                // The interaction listener is attached before showFullVideoVs, so show and close
                // events reach the callback. The other interaction events are ignored.
                ad?.setFullScreenVideoAdInteractionListener(object : TTFullVideoObject.FullVideoVsInteractionListener{
                    override fun onShow() {
                        callback.onAdShow()
                    }

                    override fun onVideoBarClick() {
                    }

                    override fun onClose() {
                        callback.onAdClose()
                    }

                    override fun onVideoComplete() {
                    }

                    override fun onSkippedVideo() {
                    }
                })
                // The ad is shown directly on load instead of waiting for onFullVideoCached. If ad
                // is null, nothing is shown, but onLoadSuccess is still reported.
                ad?.showFullVideoVs(context)
                callback.onLoadSuccess()
            }

            override fun onFullVideoCached() {
            }

            override fun onFullVideoCached(ad: TTFullVideoObject?) {
                Logger.d(TAG, "loadScreenAd onFullVideoCached")
            }

        })

    }

    override fun loadBannerAd(context: Activity, rit: String, userData: Map<String, String>,
            callback: IBannerAdCallback) {
        Logger.d(TAG, "loadBannerAd start$rit")
        if (TextUtils.isEmpty(rit)) {
            Logger.e(TAG, "loadBannerAd pre check error")
            return
        }
        // Banner spans the full screen width (in dp) with a fixed 15% height ratio
        val expressVWidth: Float = ScreenUtils.px2dip(context, ScreenUtils.getScreenWidth(context).toFloat()).toFloat()
        // The height is 15% of the width in dp. For example, a 360 dp wide screen gives a 360 by
        // 54 slot.
        val expressVHeight: Float = expressVWidth * 0.15f
        val adSlot = VfSlot.Builder()
                .setCodeId(rit)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressVWidth, expressVHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setUserData(getData(LuckyCatConfigManager.getInstance().uid, userData))
                .build()


        mAdNative.loadBnExpressVb(adSlot, object : TTVfNative.NtExpressVfListener{
            override fun onError(code: Int, message: String?) {
                Logger.e(TAG, "loadBnExpressVb onError$code $message")
                callback.onFail(code, message?:"")
            }

            override fun onNtExpressVnLoad(ads: MutableList<TTNtExpressObject>?) {
                Logger.d(TAG, "loadBnExpressVb onNtExpressVnLoad")
                // A null or empty result list returns without calling the callback. Only the first
                // ad is used when several arrive.
                if (ads == null || ads.isEmpty()) return
                val ttNtExpressObject = ads[0]
                ttNtExpressObject.setSlideIntervalTime(30*1000)
                ttNtExpressObject.setExpressInteractionListener(object : TTNtExpressObject.NtInteractionListener{
                    override fun onClicked(view: View?, type: Int) {
                    }

                    override fun onShow(view: View?, type: Int) {
                    }

                    // A render failure is only swallowed here, so the caller gets no onFail for
                    // it.
                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    }

                    override fun onDismiss() {
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        Logger.d(TAG, "loadBnExpressVb onNtExpressVnLoad")
                        // The rendered view is handed to the caller only when it is non-null.
                        view?.let { callback.onRenderSuccess(it) }
                    }
                })
                // The dislike callback is bound before render(), using the same activity the ad
                // was requested with.
                bindDislike(ttNtExpressObject, context, callback)
                ttNtExpressObject.render()

            }

        })
    }

    private fun bindDislike(ttNtExpressObject: TTNtExpressObject, context: Activity,
            callback: IBannerAdCallback) {
        // Every option selection reports onDislikeSelect, whatever its index, option text or
        // enforce flag. Cancel and show do nothing.
        ttNtExpressObject.setDislikeCallback(context, object : TTVfDislike.DislikeInteractionCallback{
            override fun onSelected(index: Int, option: String?, enforce: Boolean) {
                callback.onDislikeSelect()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        })
    }

}
