/*
 * Receives the outcome of a treasure-task done request, either the parsed detail and model or an
 * error.
 */
package com.bytedance.ug.sdk.luckycat.impl.treasure

import com.bytedance.ug.sdk.luckycat.impl.common_done_dialog.CommonDoneModel

interface ITreasureDoneApiCallback {
    fun onResult(detail: TreasureDetail, model: CommonDoneModel)
    fun onFail(errorCode: Int, errorMsg: String)
}
