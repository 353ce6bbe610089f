/*
 * Writes a debug log under the LuckycatBrowserPage tag with the status and value returned after
 * the attach script loads.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.page

import com.bytedance.sdk.bytebridge.web.conduct.IJsLoadUrlResult
import com.bytedance.ug.sdk.luckycat.utils.Logger

internal class LuckycatAttachResult : IJsLoadUrlResult {
    override fun loadUrlResult(status: Int, value: String) {
        Logger.d("LuckycatBrowserPage", "luckycatAttach status: $status value: $value");
    }
}
