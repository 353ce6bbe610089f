/*
 * Handles MediaPlayer preparation for RedPacketDialogActivity. It moves to the main thread, marks
 * the activity's player as prepared, and starts playback only if a start was requested earlier,
 * clearing that request so it is served once.
 */
package com.bytedance.ug.sdk.luckycat.impl.red.view

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper

import com.bytedance.ug.sdk.luckycat.api.redpacket.RedManager
import com.bytedance.ug.sdk.luckycat.utils.Logger

class MusicPreparedListener(private val activity: RedPacketDialogActivity) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) {
        Handler(Looper.getMainLooper()).post {
            Logger.d(RedManager.TAG, "music prepared")
            activity.mPrepared = true
            if (activity.mPlayWhenPrepare) {
                activity.mPlayWhenPrepare = false
                Logger.d(RedManager.TAG, "play when prepared, start")
                mp?.start()
            }
        }
    }
}
