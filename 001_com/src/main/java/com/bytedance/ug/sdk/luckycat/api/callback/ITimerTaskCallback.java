package com.bytedance.ug.sdk.luckycat.api.callback;

/**
 * Receives progress of a timed task; onTaskDone follows the progress updates once the task
 * completes.
 */
public interface ITimerTaskCallback {
    /**
     * 任务进度更新
     * @param progress 当前任务完成进度
     * @param currentDuration 当前任务已完成时间
     * @param totalDuration 当前任务总时间
     */
    void onTaskProgressUpdate(float progress, long currentDuration, long totalDuration);

    /**
     * 任务完成
     */
    void onTaskDone();
}
