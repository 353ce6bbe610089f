/*
 * Finds the largest text size at which a string fits a given width, measuring with one shared
 * Paint.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils

import android.graphics.Paint

object UiUtils {
    private var mMeasurePaint = Paint()

    fun adjustTextSize(originTextSize: Int, text: String, safeContainerLength: Int, minTextSize: Int): Int {
        if (text.isEmpty()) {
            return 0
        }

        fun textSizeSafe(textSize: Int, safeSize: Int): Boolean {
            mMeasurePaint.textSize = textSize.toFloat()
            val strWidth = mMeasurePaint.measureText(text)
            return strWidth <= safeSize
        }

        if (textSizeSafe(originTextSize, safeContainerLength)) {
            return originTextSize
        }

        // Tries sizes one at a time from originTextSize down to minTextSize (for example 20, 19, …
        // 12). A result of 0 means no size fits or minTextSize exceeds originTextSize.
        for (it in originTextSize downTo minTextSize) {
            if (textSizeSafe(it, safeContainerLength)) {
                return it
            }
        }
        return 0
    }
}
