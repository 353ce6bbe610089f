/*
 * Runs the treasure-chest entrance. Server results from checkTaskReward or checkAndGoReward go
 * through updateView, which shows either a done text or a ready text, or starts a countdown timer
 * whose ticks write hh:mm:ss into the label. isCounting and isChecking gate taps and refresh
 * calls. An attach-state listener cancels the timer on detach and sets refreshOnAttach, so the
 * next attach queries the server again. The label text also serves as state, because the click
 * handler compares it with textTaskDone to pick the waiting toast.
 */
package com.bytedance.ug.sdk.luckycat.impl.view

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.impl.model.Track
import com.bytedance.ug.sdk.luckycat.utils.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

class TreasureChestTaskEntrance(context: Context) : TaskEntrance(context) {

    private lateinit var containerView: View

    private lateinit var taskEntranceIv: ImageView

    internal lateinit var taskEntranceTv: TextView

    internal val textTaskDone by lazy {
        context.getString(R.string.task_treasure_chest_done)
    }

    /**
     * True from the first onTick until onFinish or detach; while it is set, taps are ignored and
     * refresh returns early.
     */
    internal var isCounting = false

    internal var isChecking = false

    private var countDownTimer: CountDownTimer? = null

    /**
     * Set only when a detach cancels a running timer, so a later attach fetches fresh times
     * instead of resuming a stale countdown.
     */
    private var refreshOnAttach = false

    override fun getLayoutId(): Int = R.layout.luckcat_open_treasure_chest_entrance

    override fun onViewCreated(view: View) {
        containerView = findViewById(R.id.container)
        taskEntranceTv = findViewById(R.id.tv_task_entrance)
        taskEntranceIv = findViewById(R.id.iv_task_entrance)

        containerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (refreshOnAttach) {
                    refreshOnAttach = false
                    refresh()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // With no timer running there is nothing to resume, so refreshOnAttach stays
                // false.
                val timer = countDownTimer ?: return
                timer.cancel()
                countDownTimer = null
                isCounting = false
                refreshOnAttach = true
            }
        })

        checkTaskReward("treasure") {
            updateView(it)
        }

        containerView.setOnClickListener {
            if (isCounting) {
                return@setOnClickListener
            }

            // A reward request is still pending; the toast shown depends on whether the label
            // currently holds the done text.
            if (isChecking) {

                if (taskEntranceTv.text == textTaskDone) {
                    showToast(context.getString(R.string.task_treasure_chest_toast_waiting_tomorrow))
                } else {
                    showToast(context.getString(R.string.task_treasure_chest_toast_waiting_count))
                }

                return@setOnClickListener
            }

            isChecking = true

            checkAndGoReward("treasure") {
                updateView(it)
                isChecking = false
            }

            Track.log(
                "do_task_click",
                "task_name" to "treasure"
            )
        }
    }

    override fun refresh() {
        if (isCounting) {
            return
        }

        checkTaskReward("treasure") {
            updateView(it)
        }
    }

    internal fun updateView(result: JSONObject) {
        try {
            val curTime = result.getLong("cur_time")
            val nextTime = result.getLong("next_time")

            // Times are in seconds; a next chest on another day means today's task is done
            val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
            val curDate = today.format(curTime * 1000)
            val nextDate = today.format(nextTime * 1000)
            if (curDate != nextDate) {
                setText(textTaskDone)
            } else {
                // Example: cur_time 1000 and next_time 4661 on the same date give 3661 s and a
                // 3,661,000 ms timer; a gap of 0 or 1 s shows the ready text at once.
                val countDown = nextTime - curTime
                if (countDown > 1) {
                    // Cancel any earlier timer so two timers never write the label at the same
                    // time.
                    countDownTimer?.cancel()
                    countDownTimer = RewardTaskCountDownTimer(countDown * 1000, 1000).also { it.start() }
                } else {
                    setText(context.getString(R.string.task_treasure_chest))
                }
            }
        } catch (e: Exception) {
            // A missing or non-numeric cur_time or next_time ends up here and leaves the label
            // unchanged.
            Logger.e("An exception occurred on process reward data.")
        }
    }

    private fun setText(text: String) {
        taskEntranceTv.text = text
    }

    private inner class RewardTaskCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            isCounting = true
            // Example: 3,661,000 ms left gives time 3661, h 1, m 1 and s 1, shown as 01:01:01;
            // hours of 100 or more print with more than two digits.
            val time = millisUntilFinished / 1000
            val h = time / 3600
            val m = time % 3600 / 60
            val s = time % 3600 % 60
            val hh = if (h < 10) {
                "0$h"
            } else {
                h.toString() + ""
            }
            val mm = if (m < 10) {
                "0$m"
            } else {
                m.toString() + ""
            }
            val ss = if (s < 10) {
                "0$s"
            } else {
                s.toString() + ""
            }
            val str = "$hh:$mm:$ss"
            setText(str)
        }

        override fun onFinish() {
            countDownTimer = null
            isCounting = false
            setText(context.getString(R.string.task_treasure_chest))
        }
    }
}
