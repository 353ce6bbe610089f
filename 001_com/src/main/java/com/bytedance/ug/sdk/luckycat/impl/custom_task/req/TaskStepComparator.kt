/*
 * Orders items by TaskStep.stepValue ascending; each argument is cast to TaskStep, so other types
 * throw ClassCastException.
 */
package com.bytedance.ug.sdk.luckycat.impl.custom_task.req

import com.bytedance.ug.sdk.luckycat.api.custom_task.TaskStep

/**
 * 按 stepValue 升序排列任务步骤
 */
class TaskStepComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as TaskStep).stepValue, (b as TaskStep).stepValue)
    }
}
