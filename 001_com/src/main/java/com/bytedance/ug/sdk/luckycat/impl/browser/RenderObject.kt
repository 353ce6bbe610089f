/*
 * Immutable description of a view render request, with its action, ad fields, bounds, corners,
 * layout type and view id. It also holds the action names and the status codes that are reported
 * back through RenderResultListener.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser

import android.support.annotation.Keep

@Keep
data class RenderObject(val action : String,
                        val ad_rit: String?,
                        val ad_type: String?,
                        val bounds: Bounds = Bounds(),
                        val corners: List<Float> = arrayListOf(0f, 0f, 0f, 0f),
                        val layout_type: String? ,
                        val view_id: String) {

    @Keep
    data class Bounds(val height: Float = 0f,
                      val width: Float = 0f,
                      val x: Float = 0f,
                      val y: Float = 0f)

    @Keep
    interface RenderResultListener {
        /**
         * Reports the outcome for one view and action as a status code, such as STATUS_OK.
         */
        fun result(viewId: String, action: String, status: Int)
    }

    companion object {
        const val ACTION_SHOW = "show"
        const val ACTION_DESTROY = "destroy"
        const val ACTION_DISLIKE = "dislike"

        const val STATUS_OK = 1
        const val STATUS_ERR_ON_CREATE = 2
        const val STATUS_ERR_ON_SHOW = 3
        const val STATUS_ERR_ON_REQ_REPEAT = 4
    }

}
