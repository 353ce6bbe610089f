/*
 * Builds a new ordered map on each call. The SDK version is always included, and the device id
 * only when it is non-null and non-empty.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager

import com.bytedance.ug.sdk.luckycat.api.LuckyCatSDK

/**
 * Headers sent with every SDK request.
 */
object HeaderHelper {

    fun generateHeaders(): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["luckycat-sdk-version"] = LuckyCatSDK.VERSION_NAME
        val did = LuckyCatConfigManager.getInstance().deviceId
        if (!did.isNullOrEmpty()) {
            headers["x-luckycat-did"] = did
        }
        return headers
    }
}
