/*
 * Answers the luckycatAppCommonParams bridge call with a flat map of strings describing the
 * hosting page and app. The map holds the config manager's common params, generated headers, the
 * page hook's common params, settings data, and the page's attach and visibility state. JSON
 * values are serialized to strings so every entry fits the String map. The call fails with code 0
 * when the host provides no LuckycatBrowserPage.
 */
package unnamed

import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ug.sdk.luckycat.impl.browser.page.LuckycatBrowserPage
import com.bytedance.ug.sdk.luckycat.impl.manager.HeaderHelper
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.impl.settings.LuckyCatSettingsManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

import java.util.LinkedHashMap

import org.json.JSONObject

@Suppress("unused")
class AppCommonParamsMethod : XCoreBridgeMethod() {

    override val name: String get() {
        return "luckycatAppCommonParams"
    }

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        Logger.d("js-bridge", "$name called with params $params")
        val page = contextProviderFactory?.provideInstance(LuckycatBrowserPage::class.java)
        if (page != null) {
            // LinkedHashMap keeps insertion order, so the common params come first and the fixed
            // keys follow. A fixed key overwrites any common param of the same name.
            val commonParamsMap = LinkedHashMap<String, String>()
            LuckyCatConfigManager.getInstance().putCommonParams(commonParamsMap, false)
            commonParamsMap["alralin_headers"] =
                JSONObject(HeaderHelper.generateHeaders()).toString()
            // A missing hook or missing common params yields an empty string, as missing settings
            // data does below, so these keys are always present.
            commonParamsMap["alralin_webview_common_params"] =
                page.mPageHook?.commonParams?.toString() ?: ""
            commonParamsMap["alralin_init_data"] = LuckyCatSettingsManager.data?.toString().orEmpty()
            commonParamsMap["page_status"] = JSONObject().apply {
                put("page_is_attach", page.isAttached)
                put("page_visibility", page.currentVisibility)
            }.toString()

            onSuccess(callback, commonParamsMap, "success")
        } else {
            onFailure(callback, 0, "page not provided in host")
        }
    }

}
