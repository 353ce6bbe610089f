package com.bytedance.ug.sdk.luckycat.api.task;

/**
 * Contract for a one-shot timed task that can be started and stopped, and whose elapsed time,
 * first time and schedule period can be updated.
 */
public interface ITimerTask {
    void updateOnceTaskTime(long elapsedTime);

    void updateOnceTaskCurrentTime(long firstTime);

    void updateOnceTaskSchedulePeriod(long schedulePeriod);

    void startTask();

    void stopTask();


}
