/*
 * Draws a light shine that sweeps across a circular area. Two vertical strips are clipped to the
 * view's inscribed circle and shifted sideways by progres. Each strip is filled with a gradient
 * that fades from transparent at the top to opaque cream at 86dp. Setting progres does not redraw
 * the view by itself.
 */
package com.bytedance.ug.sdk.luckycat.impl.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.bytedance.ug.sdk.luckycat.utils.UIUtils

class RedReflectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val mPaint = Paint().also {
        it.shader = LinearGradient(
            0f, 0f, 0f, UIUtils.dip2Px(context, 86f),
            Color.parseColor("#00FFF1DF"), Color.parseColor("#FFF1DF"), Shader.TileMode.CLAMP
        )
        it.style = Paint.Style.FILL
    }
    private val mPath = Path()

    /**
     * Expected to run from 0 to 1. At 0 both strips sit fully off the left edge, and at 1 they sit
     * at the right edge.
     */
    var progres = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offset runs from -36dp to width. For example, at density 1 with width 100 and
        // progres 0.5, start = -36 + 136 × 0.5 = 32.
        val start = -UIUtils.dip2Px(context, 36f) + (UIUtils.dip2Px(context, 36f) + width) * progres
        mPath.reset()
        // The clip circle's radius is half the width, so it fits a square view.
        mPath.addCircle(width / 2f, height / 2f, width / 2f, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(mPath)
        canvas.drawRect(
            0f + start,
            0f,
            UIUtils.dip2Px(context, 16f) + start,
            UIUtils.dip2Px(context, 86f),
            mPaint
        )
        canvas.drawRect(
            UIUtils.dip2Px(context, 26f) + start,
            0f,
            UIUtils.dip2Px(context, 36f) + start,
            UIUtils.dip2Px(context, 86f),
            mPaint
        )
        canvas.restore()
    }
}
