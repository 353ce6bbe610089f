/*
 * Tracks the current video playback and detects when a task starts the same video that last
 * completed. setOnStartVideo and onStopVideo mark playback start and end.
 * setStopPlayVideoWhenActive records the last completed video.
 * setPlayVideoWhenActiveAndCheckIsPlayAgain compares the next task video against that recorded
 * one.
 */
package com.bytedance.ug.sdk.luckycat.api.pendant.model;

import android.text.TextUtils;

/**
 * 记录视频播放相关的状态
 */
public class VideoPlayerState {
    private boolean mPlayingVideo;
    private String mPlayingVideoId;
    private boolean mIsAd;
    private long mDuration;
    private long mStartPlayTime;

    private String mPlayingVideoWithTask;
    private String mLastCompleteVideo;
    public synchronized void setOnStartVideo(String id) {
        mPlayingVideoId = id;
        mPlayingVideo = true;
    }

    public synchronized void onStopVideo(String id) {
        mPlayingVideoId = null;
        mPlayingVideo = false;
    }

    public String getCurrentPlayingVideo() {
        // An empty or null id reads as "0".
        return TextUtils.isEmpty(mPlayingVideoId) ? "0" : mPlayingVideoId;
    }

    public boolean isPlayingVideo() {
        return mPlayingVideo;
    }

    /**
     * 设置从任务中播放的视频
     * @param id 视频id
     * @return 是否为重复播放
     */
    public boolean setPlayVideoWhenActiveAndCheckIsPlayAgain(String id) {
        mPlayingVideoWithTask = id;
        // The check runs before the clear, so the result compares against the previous completion.
        // For example, if "a" was last completed, a new task "a" returns true and keeps "a", while
        // a new task "b" returns false and clears it.
        boolean isPlayAgain = isPlayingVideoAgainWhenActive();
        if (!TextUtils.equals(id, mLastCompleteVideo)) {
            mLastCompleteVideo = null;
        }
        return isPlayAgain;
    }

    /**
     * 是否在播放同一个视频
     * @return 当前任务视频是否与上次完成的视频相同
     */
    public boolean isPlayingVideoAgainWhenActive() {
        // TextUtils.equals treats two nulls as equal, so this is true before anything has been
        // recorded.
        return TextUtils.equals(mLastCompleteVideo, mPlayingVideoWithTask);
    }

    public void setStopPlayVideoWhenActive(String id) {
        mLastCompleteVideo = id;
    }

    public boolean isAd() {
        return mIsAd;
    }

    public void setIsAd(boolean isAd) {
        mIsAd = isAd;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getStartPlayTime() {
        return mStartPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        mStartPlayTime = startPlayTime;
    }
}
