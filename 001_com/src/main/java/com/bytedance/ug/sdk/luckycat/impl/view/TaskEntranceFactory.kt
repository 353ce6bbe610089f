/*
 * Builds the entrance for a task key and attaches a one-shot global-layout listener. The listener
 * logs a show event with that key the first time the view has any visible area on screen.
 */
package com.bytedance.ug.sdk.luckycat.impl.view

import android.content.Context
import android.graphics.Rect
import android.view.ViewTreeObserver
import com.bytedance.ug.sdk.luckycat.api.view.ITaskEntrance
import com.bytedance.ug.sdk.luckycat.impl.model.Track

object TaskEntranceFactory {

    fun create(context: Context, taskKey: String) : ITaskEntrance {
        // Any key other than "sign_in", "treasure" or "meal" throws, so callers must pass one of
        // these three.
        val entrance = when (taskKey) {
            "sign_in" -> SignInTaskEntrance(context)
            "treasure" -> TreasureChestTaskEntrance(context)
            "meal" -> MealAllowanceTaskEntrance(context)
            else -> throw Exception("Only accept [TaskKey.TASK_KEY_SIGN | TaskKey.TASK_KEY_TREASURE | TaskKey.TASK_KEY_MEAL]")
        }.apply {
            val view = getView()
            val observer = view.viewTreeObserver
            // Report the show event once, the first time the entrance becomes visible
            observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // getGlobalVisibleRect returns false while the view is fully clipped or off
                    // screen, so the listener stays registered until a later layout pass shows it.
                    if(view.getGlobalVisibleRect(Rect())) {
                        Track.log(
                                "do_task_show",
                                "task_name" to taskKey
                        )
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        return entrance
    }
}
