/*
 * Counts fixed-period ticks on a java.util.Timer, reports progress to the callback each tick, and
 * calls onTaskDone once elapsed ticks reach the total task time. startTask always throws away any
 * earlier timer before scheduling a new one.
 */
package com.bytedance.ug.sdk.luckycat.impl.task;

import com.bytedance.ug.sdk.luckycat.api.callback.ITimerTaskCallback;
import com.bytedance.ug.sdk.luckycat.api.task.ITimerTask;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

// 按固定间隔推进任务进度、到达总时长后回调完成的计时器
public class TimerTask implements ITimerTask {
    private volatile java.util.Timer mTimer;
    private volatile java.util.TimerTask mTimerTask;
    private ITimerTaskCallback mCallback;
    private volatile boolean mIsStop = false;

    /**
     * Ticks since the last completion; it is not reset by startTask or stopTask, so restarting
     * resumes the progress.
     */
    private int mOnceTaskScheduleCount = 0; // 任务进行中的计时次数
    private volatile long mOnceTaskTime; // 任务总时长
    private long mOnceTaskSchedulePeriod; // 任务进行中的计时间隔

    public TimerTask(ITimerTaskCallback mCallback) {
        mOnceTaskTime = LuckyCatConfigManager.getInstance().getTimerTaskOnceTaskTime();
        mOnceTaskSchedulePeriod = LuckyCatConfigManager.getInstance().getTimerTaskSchedulePeriod();
        this.mCallback = mCallback;
    }

    private void doTimerTask() {
        // Runs on the Timer thread, not the main thread.
        mOnceTaskScheduleCount++;

        float progress = updateTaskProgress();
        if (progress >= 1.0f) {
            mOnceTaskScheduleCount = 0;
            stopTask();
            if (mCallback != null) {
                mCallback.onTaskDone();
            }
        }
    }

    private float updateTaskProgress() {
        if (mCallback != null) {
            // Example: period 1,000 ms and total 30,000 ms give progress 0.5 at tick 15 and 1.0 at
            // tick 30, which completes the task.
            long currentTotalTaskTimes = mOnceTaskScheduleCount * mOnceTaskSchedulePeriod;
            long onceTaskTime = getOnceTaskTime();
            float progress = (float) (1.0 * currentTotalTaskTimes / onceTaskTime);
            mCallback.onTaskProgressUpdate(progress, currentTotalTaskTimes, onceTaskTime);
            return progress;
        }
        return 0;
    }

    private long getOnceTaskTime() {
        return mOnceTaskTime;
    }

    @Override
    public void startTask() {
        // Locks on the class object, so start and stop calls serialise across every instance, not
        // only this one.
        synchronized (TimerTask.class) {
            preCheck();
            // Zero delay makes the first tick, and its progress report, happen at once;
            // java.util.Timer rejects a non-positive period.
            mTimer.schedule(mTimerTask, 0, mOnceTaskSchedulePeriod);
        }
    }

    /**
     * Ordering matters: the stop flag is cleared only after stopTask, so the new task can run
     * while any old one stays cancelled.
     */
    private void preCheck() {
        // 重复创建timer
        stopTask();

        mIsStop = false;
        mTimer = new java.util.Timer();
        mTimerTask = new java.util.TimerTask() {
            @Override
            public void run() {
                // Guards against a tick already running when stopTask was called.
                if (mIsStop) {
                    return;
                }
                doTimerTask();
            }
        };
    }

    @Override
    public void stopTask() {
        synchronized (TimerTask.class) {
            mIsStop = true;
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }

    @Override
    public void updateOnceTaskTime(long onceTaskTime) {
        mOnceTaskTime = onceTaskTime;
    }

    @Override
    public void updateOnceTaskCurrentTime(long onceTaskCurrentTime) {
        // Integer division drops any remainder: 2,500 ms with a 1,000 ms period resumes at 2
        // ticks, or 2,000 ms.
        mOnceTaskScheduleCount = (int) (onceTaskCurrentTime / mOnceTaskSchedulePeriod);
    }

    @Override
    public void updateOnceTaskSchedulePeriod(long onceTaskSchedulePeriod) {
        mOnceTaskSchedulePeriod = onceTaskSchedulePeriod;
    }
}
