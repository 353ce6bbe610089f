package com.bytedance.ug.sdk.luckycat.impl.widget.rollingtextview.strategy

/**
 * How a RollingTextView moves from one character to the next.
 */
sealed class Strategy {
    /** Rolls through the char order; factor scales how far past the target the roll may overshoot. */
    class StickyAnimation(val factor: Double) : Strategy()
}
