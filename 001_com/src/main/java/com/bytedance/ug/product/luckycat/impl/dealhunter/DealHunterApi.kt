/*
 * Makes one blocking POST that reports device identifiers and reads back a block flag plus a data
 * object. The outcome goes through ILuckycatInitApiCallback: each path calls exactly one of
 * onSuccess or onFail, on the calling thread.
 */
package com.bytedance.ug.product.luckycat.impl.dealhunter

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import org.json.JSONException
import org.json.JSONObject

internal object DealHunterApi {

    private const val HOST = "https://rewards.example"
    private const val URL = "$HOST/luckycat/open/v1/init/reward"

    private const val ERROR_CODE_RESPONSE = -100
    private const val ERROR_RESPONSE = "response illegal"


    fun luckycatInit(callback: ILuckycatInitApiCallback) {
        val params = JSONObject()
        params.put("rap_id", LuckyCatConfigManager.getInstance().deviceId)
        // Android id and OAID are sent only when non-blank, while the device id is put without a
        // check.
        LuckyCatConfigManager.getInstance().androidId.let {
            if (!it.isNullOrBlank()) {
                params.put("ran_id", it)
            }
        }
        LuckyCatConfigManager.getInstance().oaid.let {
            if (!it.isNullOrBlank()) {
                params.put("roa_id", it)
            }
        }

        val response = LuckyCatConfigManager.getInstance().executePost(20 * 1024 , URL, params)

        if (response != null && response.content.isNotEmpty()) {
            val res = try { JSONObject(response.content) } catch (e: JSONException) { null }
            // A non-JSON body, a non-zero err_no or a missing data object all end in onFail. A
            // missing err_no reads as 0.
            if (res != null && res.optInt("err_no") == 0) {
                res.optJSONObject("data")?.also {
                    val isBlock = it.optBoolean("is_block")
                    callback.onSuccess(isBlock, it)
                } ?: callback.onFail()
            } else {
                callback.onFail()
            }
        } else {
            callback.onFail()
        }
    }


}
