/*
 * Builds a sign-in progress strip from a list of daily rewards, laid out in two rows.
 * setUpProgress inflates one item view per day and styles its amount, icon and label by whether
 * the day is today or the last day. The first half of the items goes in the first row and the rest
 * go, reversed, in the second row, each with a matching dot. Two progress bars are filled from the
 * today position, and a side view is colored to show whether today has reached the second row. The
 * fixed layout is inflated in init, so the child views that setUpProgress finds by id already
 * exist.
 */
package com.bytedance.ug.sdk.luckycat.impl.signin

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.impl.signin.model.DayReward
import com.bytedance.ug.sdk.luckycat.utils.UIUtils

import kotlin.math.max
import kotlin.math.min

/**
 * JvmOverloads generates the overloaded constructors that Java callers and XML inflation use.
 */
class SigninProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs) {
    /**
     * Copy of the days passed to setUpProgress; its size decides which item counts as the last
     * day.
     */
    private val mDayRewards: MutableList<DayReward>
    /**
     * Zero-based index of today in mDayRewards; -1 until setUpProgress runs, so no item matches
     * it.
     */
    private var mTodayPosition = -1

    /**
     * Inflates the fixed layout to fill this frame; a null outline provider on three child views
     * gives them no outline, so elevation casts no shadow under them.
     */
    init {
        addView(LayoutInflater.from(context).inflate(R.layout.alralin_luckycat_dialog_singnin_progress, null, false), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        findViewById<View?>(R.id.alralin_luckycat_signin_v_1)?.outlineProvider = null
        findViewById<View?>(R.id.alralin_luckycat_signin_v_2)?.outlineProvider = null
        findViewById<View?>(R.id.alralin_luckycat_signin_v_side)?.outlineProvider = null
        mDayRewards = mutableListOf()
    }

    fun setUpProgress(days: List<DayReward>, todayPosition: Int) {
        mDayRewards.clear()
        mDayRewards.addAll(days)

        mTodayPosition = todayPosition

        // Builds one item view per day in list order; index is the zero-based day.
        val itemViews = mDayRewards.mapIndexed { index, dayReward ->
            return@mapIndexed LayoutInflater.from(context).inflate(R.layout.alralin_luckycat_signin_day_item, null, false).apply {
                findViewById<TextView?>(R.id.alralin_luckycat_signin_day_item_tv_amount)?.apply {
                    text = dayReward.rewardAmount.toString()
                    if (index == todayPosition) {
                        setTextColor(Color.parseColor("#FF4242"))
                    } else {
                        setTextColor(Color.parseColor("#8C655680"))
                    }
                }

                findViewById<View?>(R.id.alralin_luckycat_signin_day_item_v_icon)?.apply {
                    // The last-day check comes before the today check, so a last day that is also
                    // today still gets the gift icon.
                    if (index == mDayRewards.size -1) {
                        background = context.getDrawable(R.drawable.alralin_luckycat_signin_icon_gift)
                        // Enlarge the last day's gift icon, anchored at its bottom center
                        this@SigninProgressView.viewTreeObserver.addOnPreDrawListener(object: ViewTreeObserver.OnPreDrawListener{
                            // Runs at the first pre-draw, when the icon's width and height are
                            // measured, so the pivot uses real sizes; removing itself stops it
                            // from running on every frame.
                            override fun onPreDraw(): Boolean {
                                scaleX = 1.4f
                                scaleY = 1.4f

                                pivotX = width / 2f
                                pivotY = height.toFloat()

                                this@SigninProgressView.viewTreeObserver.removeOnPreDrawListener(this)

                                return true
                            }
                        })
                    }else if (index == mTodayPosition) {
                        background = context.getDrawable(R.drawable.alralin_luckycat_signin_icon_coin_today)
                    } else {
                        background = context.getDrawable(R.drawable.alralin_luckycat_signin_icon_coin)
                    }
                }

                findViewById<TextView?>(R.id.alralin_luckycat_signin_day_item_tv_day)?.apply {
                    // Days other than today show their 1-based number; for example index 2 reads
                    // 3天.
                    text = if (index == todayPosition) "今日已签" else "${index + 1}天"
                    if (index == todayPosition) {
                        setTextColor(Color.parseColor("#FF4242"))
                    } else {
                        setTextColor(Color.parseColor("#8C655680"))
                    }
                }
            }
        }

        // The first row holds indices 0 until size/2; for 7 days that is 0, 1, 2, and integer
        // division puts the odd extra day in the second row.
        itemViews.subList(0, itemViews.size / 2).let { listFirst ->
            findViewById<LinearLayout>(R.id.alralin_luckycat_signin_ll_1).let { layoutLeft ->
                listFirst.forEachIndexed { index, view ->
                    layoutLeft.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    })

                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                        gravity = Gravity.CENTER_VERTICAL
                    }.let { layoutParams ->
                        val dotView = LayoutInflater.from(context).inflate(R.layout.alralin_luckycat_signin_dot_item, null, false)
                        // Each item gets one dot in the first dot row, with the same weight, so
                        // dots and items share the row width evenly.
                        findViewById<LinearLayout>(R.id.alralin_luckycat_signin_ll_dot_1)?.addView(dotView, layoutParams)

                        view.bringToFront()

                        view.findViewById<TextView>(R.id.alralin_luckycat_signin_day_item_tv_day)?.apply {
                            // The day label is shifted 9 dp left only when today is the last item
                            // of the first row; every other label is reset to 0.
                            if (index == listFirst.size - 1 && index == todayPosition) {
                               translationX = -UIUtils.dip2Px(context,9f)
                            } else {
                               translationX = 0f
                            }
                        }
                    }

                }
            }

            findViewById<ProgressBar>(R.id.alralin_luckycat_signin_pb_1)?.apply {
                // This bar uses ten steps per item. With 3 first-row items, max is 30: today 1
                // gives 20, today 2 gives 30 but is capped at 27 so the bar stops short of full,
                // and today 4 gives 40, which is over 30, so the bar is full.
                max = listFirst.size * 10
                val progress2Set = (mTodayPosition + 1) * 10

                if (progress2Set > max) {
                    setProgress(max)
                } else {
                    setProgress(min(progress2Set, ((listFirst.size - 1) * 10 + 7)))
                }


            }
        }

        // The second row holds the remaining items in reverse, so for 7 days it shows indices 6,
        // 5, 4, 3 from left to right.
        itemViews.subList(itemViews.size / 2, itemViews.size).reversed().let { listLast ->
            findViewById<LinearLayout>(R.id.alralin_luckycat_signin_ll_2).let { layoutRight ->
                listLast.forEach { view ->
                    layoutRight.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    })

                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                        gravity = Gravity.CENTER_VERTICAL
                    }.let { layoutParams ->
                        val dotView = LayoutInflater.from(context).inflate(R.layout.alralin_luckycat_signin_dot_item, null, false)
                        findViewById<LinearLayout>(R.id.alralin_luckycat_signin_ll_dot_2)?.addView(dotView, layoutParams)

                        view.bringToFront()
                    }

                }
            }

            findViewById<ProgressBar>(R.id.alralin_luckycat_signin_pb_2)?.apply {
                // This bar uses one step per item. With 7 days, today 4 gives 4 - 2 = 2; any today
                // in the first row gives zero or less, which is clamped to 0.
                max = listLast.size
                val progress2Set = mTodayPosition - (itemViews.size / 2 - 1)
                setProgress(max(progress2Set, 0))
            }
        }

        // Builds a 4 dp rounded rectangle and sets it as the side view's background in both
        // branches.
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = UIUtils.dip2Px(context,4f)

            // Uses the same offset as the second bar, which is positive only when today is in the
            // second row. For example, today 3 of 7 days gives 1, so the side view turns red;
            // otherwise it gets the pale color.
            if (mTodayPosition - (itemViews.size / 2 - 1) > 0) {
                setColor(Color.parseColor("#FF4242"))
                findViewById<View>(R.id.alralin_luckycat_signin_v_side).background = this
            } else {
                setColor(Color.parseColor("#FFE8CB"))
                findViewById<View>(R.id.alralin_luckycat_signin_v_side).background = this
            }
        }

    }
}
