/*
 * Caches one ad loader per rit string and builds it on first request by checking which ad SDK
 * classes are on the classpath. createRedRewardAd looks in the map first, falls back to
 * loadRewardAd, and stores only non-null loaders. When neither SDK is present, nothing is cached
 * and the probe runs again on every call.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.text.TextUtils
import android.util.Log

import java.util.concurrent.ConcurrentHashMap

object AdHub {
    private val adHub: ConcurrentHashMap<String, IAdLoader> = ConcurrentHashMap()

    fun createRedRewardAd(rit: String): IAdLoader? {
        // An empty rit returns null before any lookup or SDK probe.
        if (TextUtils.isEmpty(rit)) {
            return null
        }

        var ad: IAdLoader? = adHub[rit]
        if (ad == null) {
            ad = loadRewardAd(rit)
            if (ad != null) {
                adHub[rit] = ad
            }
        }
        return ad
    }

    private fun loadRewardAd(rit: String): IAdLoader? {
        val sdkType = checkAdSdkType()
        if (sdkType != null && sdkType == AdSdkType.OPPO) {
            return OppoAdLoader()
        }
        if (sdkType != null && sdkType == AdSdkType.OPEN) {
            return OpenAdLoader()
        }
        return null
    }

    private fun checkAdSdkType(): String? {
        try {
            // The open SDK is checked first, so when both classes are present the open loader is
            // chosen.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdNative")
            return AdSdkType.OPEN
        } catch (e: ClassNotFoundException) {
            Log.d("AdTypeUtils", "do not use open ad sdk")
        }

        try {
            Class.forName("com.bykv.vk.openvk.TTVfNative")
            return AdSdkType.OPPO
        } catch (e: ClassNotFoundException) {
            Log.d("AdTypeUtils", "do not use oppo ad sdk")
        }

        return null
    }

    object AdSdkType {
        const val OPEN = "open"
        const val OPPO = "oppo"
    }

}
