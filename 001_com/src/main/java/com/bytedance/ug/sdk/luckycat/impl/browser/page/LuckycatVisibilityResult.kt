/*
 * Keeps the JSON payload of a visibility change so that the debug log of the script load's status
 * and value can show it too.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.page

import com.bytedance.sdk.bytebridge.web.conduct.IJsLoadUrlResult
import com.bytedance.ug.sdk.luckycat.utils.Logger
import org.json.JSONObject

internal class LuckycatVisibilityResult(private val data: JSONObject) : IJsLoadUrlResult {
    override fun loadUrlResult(status: Int, value: String) {
        Logger.d("LuckycatBrowserPage",
                "luckycatVisibilityChange data:$data  status: $status value: $value")

    }
}
