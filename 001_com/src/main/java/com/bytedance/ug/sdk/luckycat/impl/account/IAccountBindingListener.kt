package com.bytedance.ug.sdk.luckycat.impl.account

/**
 * Receives binding start and end notifications from AccountBindingManager.
 */
interface IAccountBindingListener {
    fun onBindStart()
    fun onBindEnd()
}
