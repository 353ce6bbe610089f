/*
 * Result of DealHunterApi.luckycatInit: a block flag with its data, or a failure.
 */
package com.bytedance.ug.product.luckycat.impl.dealhunter

import org.json.JSONObject

internal interface ILuckycatInitApiCallback {
    fun onSuccess(isBlock: Boolean, data: JSONObject)
    fun onFail()
}
