/*
 * Tracks whether the current logged-in uid has been bound and sends start and end notifications to
 * registered listeners. onAccountRefresh starts a binding only when the uid changes to a new
 * positive value, and sets the binding flag until AccountBindingApi answers for that same uid.
 * Logout resets all state and ends every listener's wait. New listeners are told the current state
 * at once, then join the list.
 */
package com.bytedance.ug.sdk.luckycat.impl.account

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

import java.util.ArrayList

object AccountBindingManager {
    private const val TAG = "AccountBindingManager"
    private val mListeners = ArrayList<IAccountBindingListener>()
    private var mCurrentUid: Long = 0
    private var mIsBinding: Boolean = false
    private var mIsBinded: Boolean = false

    fun onAccountRefresh(isLogin: Boolean) {
        if (isLogin && LuckyCatConfigManager.getInstance().uid > 0) {
            // A refresh for the uid already in hand does nothing, so no second request or start
            // notification is sent.
            if (mCurrentUid != LuckyCatConfigManager.getInstance().uid) {
                mCurrentUid = LuckyCatConfigManager.getInstance().uid
                mIsBinded = false
                mIsBinding = true
                Logger.d(TAG, "onAccountRefresh login, notify onBindStart")
                mListeners.forEach { it.onBindStart() }
                bindAccount {
                    mIsBinded = it
                    mIsBinding = false
                    Logger.d(TAG, "onAccountRefresh binding finish, notify onBindEnd")
                    mListeners.forEach { it.onBindEnd() }
                }
            }
        } else {
            // Reached when not logged in or when the uid is not positive. Every listener gets
            // onBindEnd even if no binding was running.
            mCurrentUid = 0
            mIsBinding = false
            mIsBinded = false
            Logger.d(TAG, "onAccountRefresh not login, notify onBindEnd")
            mListeners.forEach { it.onBindEnd() }
        }
    }

    fun registerListener(listener: IAccountBindingListener) {
        // Sends the current state before the listener is added, so a listener added mid-binding
        // sees onBindStart without waiting for the next change.
        if (mIsBinding) {
            listener.onBindStart()
        } else {
            listener.onBindEnd()
        }
        mListeners.add(listener)
    }

    fun unregisterListener(listener: IAccountBindingListener) {
        mListeners.remove(listener)
    }

    private fun bindAccount(callback: (isSuccess: Boolean) -> Unit) {
        // The uid string is the key. After a uid switch, the earlier request's reply is dropped,
        // so it neither sets the flags nor sends onBindEnd; only the newer request's reply does.
        AccountBindingApi.binding(mCurrentUid.toString()) { success: Boolean, key: String ->
            // Ignore results that belong to a uid which is no longer current
            if (key == mCurrentUid.toString()) {
                callback(success)
            }
        }
    }
}
