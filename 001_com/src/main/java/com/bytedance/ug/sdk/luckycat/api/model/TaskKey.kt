package com.bytedance.ug.sdk.luckycat.api.model

/**
 * Task keys sent as taskKey; the reward video key works as a prefix.
 */
object TaskKey {

    /**
     * 开宝箱的 taskKey
     */
    const val TASK_KEY_TREASURE = "treasure"

    /**
     * 吃饭任务 taskKey
     */
    const val TASK_KEY_MEAL = "meal"

    /**
     * 签到任务 taskKey
     */
    const val TASK_KEY_SIGN = "sign_in"

    /**
     * 视频激励任务 taskKey
     */
    const val TASK_KEY_REWARD_VIDEO_PRE = "custom_task_excitation"
}
