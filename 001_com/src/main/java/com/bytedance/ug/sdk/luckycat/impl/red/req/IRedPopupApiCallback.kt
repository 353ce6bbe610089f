/*
 * Receives a parsed RedPopupModel; it declares no separate failure method.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.req

import com.bytedance.ug.sdk.luckycat.impl.red.model.RedPopupModel

interface IRedPopupApiCallback {
    fun onResult(model: RedPopupModel)
}
