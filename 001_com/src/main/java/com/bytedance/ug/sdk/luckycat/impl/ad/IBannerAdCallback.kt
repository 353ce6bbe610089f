/*
 * Receives banner results: rendered view, load failure, or dislike choice.
 */
package com.bytedance.ug.sdk.luckycat.impl.ad

import android.view.View

interface IBannerAdCallback {
    fun onRenderSuccess(view: View)
    fun onFail(code:Int, msg: String)
    fun onDislikeSelect()
}
