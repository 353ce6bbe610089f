/*
 * Provides the alternative lifecycle callbacks that ActivityTracker installs when register has not
 * run. It maintains the tracker's activity list the same way ActivityCallbacks does, but keeps no
 * start count. Instead, each resume schedules runWhenIdle when the app config's extra JSON sets
 * auto_check_foreground to true, so init can run on every resume rather than once per foreground
 * period.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityTracker tracker;

    ForegroundCallbacks(ActivityTracker tracker) {
        this.tracker = tracker;
        this.windowFocusListeners = new ConcurrentHashMap<>();
    }

    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // Re-adding at the end keeps the newest activity on top for getTopActivity; errors are
            // swallowed so the callback never throws.
            tracker.activities.remove(activity);
            tracker.activities.add(activity);
        } catch (Throwable throwable) {
        }
    }

    public final void onActivityStarted(Activity activity) {
    }

    public final void onActivityResumed(Activity activity) {
        AppConfigHolder configHolder = AppConfigHolder.InstanceHolder.getInstance();
        boolean autoCheck = false;
        JSONObject extension;
        // A missing config or missing extra config leaves the flag false; optBoolean also yields
        // false when the key is absent or not a boolean.
        if (configHolder.config != null && (extension = configHolder.config.getExtraConfig()) != null) {
            autoCheck = extension.optBoolean("auto_check_foreground", false);
        }
        if (autoCheck) {
            // No hasStarted guard applies here, so every qualifying resume schedules another
            // dispatchInit.
            tracker.runWhenIdle(activity);
        }
    }

    public final void onActivityPaused(Activity activity) {
    }

    public final void onActivityStopped(Activity activity) {
    }

    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public final void onActivityDestroyed(Activity activity) {
        try {
            // Dropping the destroyed activity keeps getTopActivity from returning it.
            tracker.activities.remove(activity);
        } catch (Throwable throwable) {
        }
    }

    ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> windowFocusListeners;
}
