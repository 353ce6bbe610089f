/*
 * Turns a tap on the meal entrance into one "meal" reward request and a click log; isChecking
 * stays set from the tap until the request's callback clears it, so taps in between do nothing.
 */
package com.bytedance.ug.sdk.luckycat.impl.view

import android.content.Context
import android.view.View
import com.bytedance.ug.luckycat_pangle_sdk.R
import com.bytedance.ug.sdk.luckycat.impl.model.Track

class MealAllowanceTaskEntrance(context: Context) : TaskEntrance(context) {

    private lateinit var containerView: View

    /**
     * Reset only inside the checkAndGoReward callback; if that callback never runs, every later
     * tap is ignored.
     */
    internal var isChecking = false

    override fun getLayoutId(): Int = R.layout.luckcat_meal_allowance_entrance

    override fun onViewCreated(view: View) {
        containerView = findViewById(R.id.container)
        containerView.setOnClickListener {
            if (isRepeatClick()) {
                return@setOnClickListener
            }

            if (!isChecking) {
                isChecking = true

                checkAndGoReward("meal") {
                    isChecking = false
                }

                Track.log(
                    "do_task_click",
                    "task_name" to "meal"
                )
            }
        }
    }
}
