/*
 * Decides from a CommonDoneModel's fields whether the withdraw and reward-video options apply, and
 * converts Booleans to 1 or 0.
 */
@file:JvmName("CommonDoneModelKt")

package com.bytedance.ug.sdk.luckycat.impl.common_done_dialog

/**
 * 是否可以提现
 */
fun CommonDoneModel.canWithdraw(): Boolean {
    // A zero amount still qualifies; only negative amounts fail.
    return withdrawDisplay.isNotEmpty() && withdrawKey.isNotEmpty() && withdrawAmount >= 0
}

/**
 * 是否可以激励视频倍增
 */
fun CommonDoneModel.canInspireAd():Boolean {
    return showAd && adTaskKey.isNotEmpty() && adRit!= 0 && adAmount > 0
}

fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}
