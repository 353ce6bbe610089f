/*
 * Tracks playback of the current video and remembers the last video finished while a task was
 * active, so that a replay of that same video can be recognized. Only the start and stop methods
 * are synchronized; the getters and the task-related methods read and write fields without taking
 * the lock.
 */
package com.bytedance.ug.sdk.pandant.view.model;

import android.text.TextUtils;

public class VideoPlayerState {

    // Id of the video that is starting or playing.
    private String mPlayingVideoId;

    // Whether a video is playing.
    private boolean mPlayingVideo;

    private String mPlayingVideoWithTask;

    private String mLastCompleteVideo;

    // Whether the video is an ad.
    private boolean mIsAd;

    // Video duration.
    private long mDuration;

    // Start play time.
    private long mStartPlayTime;

    public synchronized void setOnStartVideo(String id) {
        mPlayingVideoId = id;
        mPlayingVideo = true;
    }

    public synchronized void onStopVideo(String id) {
        mPlayingVideoId = null;
        mPlayingVideo = false;
    }

    public String getCurrentPlayingVideo() {
        if (TextUtils.isEmpty(mPlayingVideoId)) {
            // Reports "0" rather than null or an empty string when no video id is set.
            return "0";
        }
        return mPlayingVideoId;
    }

    public boolean isPlayingVideo() {
        return mPlayingVideo;
    }

    /**
     * Checks for a replay before the record can be cleared. If videoId equals the last completed
     * video, the result is true and that record is kept; otherwise the record is cleared, so only
     * an immediate replay counts. E.g. complete A, then A gives true, then B gives false and
     * clears A.
     */
    public boolean setPlayVideoWhenActiveAndCheckIsPlayAgain(String videoId) {
        mPlayingVideoWithTask = videoId;
        boolean isPlayAgain = isPlayingVideoAgainWhenActive();
        if (!TextUtils.equals(videoId, mLastCompleteVideo)) {
            mLastCompleteVideo = null;
        }
        return isPlayAgain;
    }

    public boolean isPlayingVideoAgainWhenActive() {
        return TextUtils.equals(mLastCompleteVideo, mPlayingVideoWithTask);
    }

    public void setStopPlayVideoWhenActive(String videoId) {
        mLastCompleteVideo = videoId;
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
        this.mStartPlayTime = startPlayTime;
    }
}
