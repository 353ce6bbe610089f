/*
 * Outcome of one reward ad step, with flags for repeat awards and cache hits. The companion lists
 * the RESULT_CODE constants 1 to 7 for resultCode, from load success through close.
 */
package com.bytedance.ug.sdk.luckycat.api.callback

data class RewardData(
        val resultCode: Int,
        val isAwardAgain: Boolean,
        val hitCache: Boolean = false //表示此次的广告是否命中广告缓存池中的广告
) {
    companion object {
        const val RESULT_CODE_LOAD_SUCCESS = 1
        const val RESULT_CODE_VERITY_SUCCESS = 2
        const val RESULT_CODE_SHOW = 3
        const val RESULT_CODE_CLICK = 4
        const val RESULT_CODE_COMPLETE = 5
        const val RESULT_CODE_SKIP = 6
        const val RESULT_CODE_CLOSE = 7
    }
}
