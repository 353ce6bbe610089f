/*
 * Receives a done request's outcome: a CommonDoneModel, or only an error number.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.req

import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel

interface IRedDoneApiCallback {
    fun onResult(model: CommonDoneModel)
    fun onFail(errNo: Int)
}
