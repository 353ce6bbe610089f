/*
 * Shows a close button that counts down whole seconds and only becomes usable when the count ends.
 * startCountDown cancels any running timer, then builds a CountDownTimer whose ticks write the
 * remaining seconds and the counting background onto the inner TextView. onFinish clears the text,
 * switches to the close background and makes the view visible. While mCounting is true,
 * onTouchEvent consumes every touch. destroy cancels the timer and puts the view straight into
 * that finished state.
 */
package com.bytedance.ug.sdk.luckycat.impl.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.utils.Logger

class CountDownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs) {

    private var mTimer: CountDownTimer? = null
    private var mBgCounting: Drawable? = null
    private var mBgClose: Drawable? = null
    /**
     * True from startCountDown until onFinish or destroy, and checked by onTouchEvent to block
     * clicks.
     */
    private var mCounting: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.alralin_luckycat_count_down_view, this, true)
        val arr = context.obtainStyledAttributes(attrs, R.styleable.CountDownView, defStyleAttr, defStyleRes)
        val drawable = arr.getDrawable(R.styleable.CountDownView_countingBackground)
        if (drawable != null) {
            mBgCounting = drawable
        }
        val drawable1 = arr.getDrawable(R.styleable.CountDownView_afterBackground)
        if (drawable1 != null) {
            mBgClose = drawable1
        }
        // -0x1 is opaque white in ARGB and is used when the attribute is not set.
        val color = arr.getColor(R.styleable.CountDownView_countingTextColor, -0x1)
        findViewById<TextView>(R.id.alralin_dialog_close)?.setTextColor(color)
        arr.recycle()
        // Before any countdown starts, the view shows the finished, clickable look.
        findViewById<TextView>(R.id.alralin_dialog_close)?.background = mBgClose
    }

    /**
     * @param hideCountDown hides the countdown text while the timer runs
     */
    fun startCountDown(from: Int, hideCountDown: Boolean) {
        // Cancel the old timer first so two timers never write to the same TextView.
        if (mTimer != null) {
            mTimer?.cancel()
            mTimer = null
        }
        mCounting = true
        if (hideCountDown) {
            findViewById<TextView>(R.id.alralin_dialog_close)?.visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.alralin_dialog_close)?.visibility = View.VISIBLE
        }
        mTimer = object : CountDownTimer(from * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The value is rounded up, so the last second shows 1 rather than 0; for example,
                // 4200 ms remaining gives 4 + 1 = 5.
                this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).text = (millisUntilFinished / 1000 + 1).toString() + ""
                this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).background = mBgCounting
                Logger.d(TAG, "onTick " + millisUntilFinished + " , show " + this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).text)
                mCounting = true
            }

            override fun onFinish() {
                this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).text = ""
                this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).background = mBgClose
                // This is reached even when hideCountDown hid the text, so the close button always
                // shows at the end.
                findViewById<TextView>(R.id.alralin_dialog_close)?.visibility = View.VISIBLE
                Logger.d(TAG, "onFinish")
                mCounting = false
            }
        }
        mTimer?.start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true consumes the event, so no click reaches the listener while counting.
        if (mCounting) {
            return true
        }
        return super.onTouchEvent(event)
    }

    fun destroy() {
        // This runs only if a timer was ever created. mTimer is not set back to null here.
        if (mTimer != null) {
            mTimer?.cancel()
            this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).text = ""
            this@CountDownView.findViewById<TextView>(R.id.alralin_dialog_close).background = mBgClose
            findViewById<TextView>(R.id.alralin_dialog_close)?.visibility = View.VISIBLE
            mCounting = false
        }
    }

    companion object {

        const val TAG = "CountDownView"
    }
}
