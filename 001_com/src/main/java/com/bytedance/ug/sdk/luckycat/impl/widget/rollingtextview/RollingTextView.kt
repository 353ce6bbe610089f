/*
 * A TextView whose setText animates through a run of characters from the current text to the new
 * one. addCharOrder appends to that run. setText finds both texts in the run and, when the new one
 * lies later, drives a ValueAnimator over the indexes between them. Each animation frame shows the
 * single character at the current index.
 */
package com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview.strategy.Strategy

/**
 * A text view whose text rolls through a character order to the new text.
 */
class RollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    private var animationDuration = 750L
    private val charOrder = StringBuilder()
    private var animator: ValueAnimator? = null

    var animationInterpolator: TimeInterpolator = LinearInterpolator()
    var charStrategy: Strategy = Strategy.StickyAnimation(1.0)

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun addCharOrder(order: CharSequence) {
        charOrder.append(order)
    }

    /** Rolls from the current text through the char order to the given text. */
    fun setText(text: String) {
        // Cancelling first stops an earlier roll from writing characters over the new text.
        animator?.cancel()
        // indexOf searches for the whole text as a substring of the order. With order
        // "0123456789", going from "3" to "7" animates indexes 3 to 7. Going from "7" to "3", or
        // to text not in the order, sets the text at once.
        val from = charOrder.indexOf(getText().toString())
        val to = charOrder.indexOf(text)
        if (from < 0 || to < 0 || from >= to) {
            super.setText(text)
            return
        }
        animator = ValueAnimator.ofInt(from, to).setDuration(animationDuration).apply {
            interpolator = animationInterpolator
            addUpdateListener { super@RollingTextView.setText(charOrder[it.animatedValue as Int].toString()) }
            start()
        }
    }
}
