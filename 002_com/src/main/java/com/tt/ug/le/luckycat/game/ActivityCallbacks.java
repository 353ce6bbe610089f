/*
 * Keeps the shared ActivityTracker informed of activity lifecycle events. It keeps the tracker's
 * activity list ordered by creation and drops destroyed activities. It also counts
 * started-but-not-stopped activities, so the first start after all were stopped triggers
 * runWhenIdle once. It writes the tracker's activities, activityDepth and hasStarted fields
 * directly through package access.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import java.util.concurrent.ConcurrentHashMap;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {


    final ActivityTracker tracker;
    public ActivityCallbacks(ActivityTracker tracker) {
        this.tracker = tracker;
        this.windowFocusListeners = new ConcurrentHashMap<>();
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // Removing before adding moves a re-created activity to the end, so getTopActivity
            // returns the newest one. Any exception is swallowed so a list error never escapes the
            // lifecycle callback.
            this.tracker.activities.remove(activity);
            this.tracker.activities.add(activity);
        } catch (Throwable localThrowable) {
        }

    }

    public final void onActivityStarted(Activity activity) {
        ActivityTracker tracker = this.tracker;
        // Example: with depth 0 and hasStarted false, the first start schedules init, sets
        // hasStarted, and depth becomes 1. A second activity starting sees depth 1 and only
        // increments.
        if (tracker.activityDepth <= 0) {
            tracker.activityDepth = 0;
            if (!tracker.hasStarted) {
                tracker.runWhenIdle(activity);
                tracker.hasStarted = true;
            }
        }
        tracker.activityDepth++;
    }

    public final void onActivityResumed(Activity activity) {
    }

    public final void onActivityPaused(Activity activity) {
    }

    public final void onActivityStopped(Activity activity) {
        ActivityTracker tracker = this.tracker;
        // Decrementing and then clamping keeps extra stop events from driving the count negative.
        // Reaching zero clears hasStarted, so the next start schedules init again.
        tracker.activityDepth--;
        if (tracker.activityDepth <= 0) {
            tracker.activityDepth = 0;
            if (tracker.hasStarted) {
                tracker.hasStarted = false;
            }
        }
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public final void onActivityDestroyed(Activity activity) {
        try {
            this.tracker.activities.remove(activity);
        } catch (Throwable localThrowable) {
        }

    }

    ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> windowFocusListeners;
}
