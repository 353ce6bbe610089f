/*
 * Tracks the playing video id and a playing flag. Separately, through the WhenActive methods, it
 * tracks whether a newly started video matches the last one recorded as finished. It also stores
 * ad, duration and start time values. Start and stop are synchronized; the other methods are not.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import android.text.TextUtils;

public class VideoPlayerState {

    private String mPlayingVideoId;

    private boolean mPlayingVideo;

    private String mPlayingVideoWithTask;
    private String mLastCompleteVideo;

    /**
     * 该视频是否为广告
     */
    private boolean mIsAd;

    /**
     * 当前视频的duration
     */
    private long mDuration;

    /**
     * 当前视频的startPlayTime
     */
    private long mStartPlayTime;

    public synchronized void setOnStartVideo(String tag) {
        this.mPlayingVideoId = tag;
        this.mPlayingVideo = true;
    }

    public synchronized void onStopVideo(String tag) {
        this.mPlayingVideoId = null;
        mPlayingVideo = false;
    }

    public String getCurrentPlayingVideo() {
        // A null or empty id is reported as "0", so callers always get a non-empty string.
        return TextUtils.isEmpty(mPlayingVideoId) ? "0" : mPlayingVideoId;
    }

    public boolean isPlayingVideo() {
        return mPlayingVideo;
    }

    /**
     * Checks for a replay before clearing. After setStopPlayVideoWhenActive("a"), passing "a"
     * returns true and keeps "a" recorded. Passing "b" next returns false and clears it, so a
     * later "a" also returns false.
     */
    public boolean setPlayVideoWhenActiveAndCheckIsPlayAgain(String tag) {
        mPlayingVideoWithTask = tag;
        boolean ret = isPlayingVideoAgainWhenActive();
        if (!TextUtils.equals(tag, mLastCompleteVideo)) {
            mLastCompleteVideo = null;
        }
        return ret;
    }

    public boolean isPlayingVideoAgainWhenActive() {
        return TextUtils.equals(mLastCompleteVideo, mPlayingVideoWithTask);
    }

    public void setStopPlayVideoWhenActive(String tag) {
        mLastCompleteVideo = tag;
    }

    public boolean isAd() {
        return mIsAd;
    }

    public void setIsAd(boolean mIsAd) {
        this.mIsAd = mIsAd;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public long getStartPlayTime() {
        return mStartPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.mStartPlayTime = startPlayTime;
    }
}
