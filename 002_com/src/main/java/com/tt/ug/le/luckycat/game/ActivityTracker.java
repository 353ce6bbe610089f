/*
 * A process-wide singleton holds the activity list and the start counter that the lifecycle
 * callbacks update, and decides when the startup tasks run. register installs ActivityCallbacks
 * and sets registered, which turns a later registerForeground into a no-op; otherwise
 * registerForeground installs ForegroundCallbacks. runWhenIdle leads to dispatchInit, which either
 * runs InitDispatcher's tasks at once or defers them until the SDK manager reports a successful
 * init.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;

import com.bytedance.ug.sdk.luckycat.api.callback.ISdkInitCallback;

import java.util.LinkedList;

public final class ActivityTracker {
    /**
     * Ordered by creation, with re-created activities moved to the end; the last element is
     * treated as the top activity.
     */
    LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Number of activities that have started and not yet stopped, never left below zero.
     */
    int activityDepth = 0;
    /**
     * True from the first start until the count drops back to zero, limiting init scheduling to
     * once per foreground period.
     */
    boolean hasStarted = false;
    /**
     * Volatile so a registerForeground call on another thread sees that register already ran.
     */
    public volatile boolean registered = false;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {

        /**
         * Created when the holder class is first initialized, which the JVM performs once.
         */
        private static final ActivityTracker instance = new ActivityTracker();

        private InstanceHolder() {
        }

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    public final void register(Application application) {
        // Set before registering so that registerForeground, if called later, does not add a
        // second callback set.
        registered = true;
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks(this));
    }

    private void onForeground(Activity activity) {
        if (activityDepth <= 0) {
            this.activityDepth = 0;
            if (!this.hasStarted) {
                this.runWhenIdle(activity);
                this.hasStarted = true;
            }
        }
        ++this.activityDepth;
    }

    // On API 29+ the init is deferred until the decor view is laid out or the main looper is idle.
    void runWhenIdle(final Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                // When the decor view cannot be reached, init waits for the main looper to go
                // idle; returning false from queueIdle removes the handler after its single run.
                if (activity == null || activity.getWindow() == null || activity.getWindow().getDecorView() == null) {
                    Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        public final boolean queueIdle() {
                            ActivityTracker.this.dispatchInit();
                            return false;
                        }
                    });
                } else {
                    // Posting to the decor view queues dispatchInit on the main thread behind
                    // messages already pending.
                    activity.getWindow().getDecorView().post(new Runnable() {
                        public final void run() {
                            ActivityTracker.this.dispatchInit();
                        }
                    });
                }
            } catch (Throwable throwable) {
                // Failures are only logged, so init is not scheduled for this start.
                LuckyCatLogger.log(throwable.toString());
            }
        } else {
            // Below API 29, init runs synchronously inside the calling lifecycle callback.
            dispatchInit();
        }
    }

    private void onBackground(Activity activity) {
        --this.activityDepth;
        if (this.activityDepth <= 0) {
            this.activityDepth = 0;
            if (this.hasStarted) {
                this.hasStarted = false;
            }
        }
    }

    private static void doNothing() {
    }

    public final void registerForeground(Application application) {
        if (registered) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new ForegroundCallbacks(this));
    }

    /**
     * Runs the init tasks now, or once the SDK has finished initializing.
     */
    public final void dispatchInit() {
        LuckyCatManager2 luckyCatManager = LuckyCatManager2.InstanceHolder.getInstance();
        // While the manager is uninitialized, the callback replaces any earlier one, so the tasks
        // run once on success however many dispatches were deferred.
        if (!luckyCatManager.initialized) {

            final LuckyCatManager2 manager = LuckyCatManager2.InstanceHolder.getInstance();
            manager.initCallback = new ISdkInitCallback() {
                @Override
                public void onSuccess() {
                    InitDispatcher.InstanceHolder.instance.runInitTasks();
                }
            };

        } else {
            InitDispatcher.InstanceHolder.instance.runInitTasks();
        }
    }

    public final Activity getTopActivity() {
        // Returns null when no tracked activity is alive.
        return activities==null?null:(activities.isEmpty()?null:this.activities.getLast());
    }
}
