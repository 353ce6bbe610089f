/*
 * Holds a reward outcome: result code, repeat-award flag, and a cache-hit flag defaulting to
 * false.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

data class RewardData(
    val resultCode: Int,
    val isAwardAgain: Boolean,
    val hitCache: Boolean = false
) {
    /**
     * Values for resultCode, numbered one through seven without gaps.
     */
    companion object{
        const val RESULT_CODE_LOAD_SUCCESS : Int = 1
        const val RESULT_CODE_VERITY_SUCCESS : Int = 2
        const val RESULT_CODE_SHOW : Int= 3
        const val RESULT_CODE_CLICK : Int = 4
        const val RESULT_CODE_COMPLETE : Int = 5
        const val RESULT_CODE_SKIP : Int = 6
        const val RESULT_CODE_CLOSE : Int = 7
    }
}
