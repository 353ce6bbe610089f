/*
 * Tracks live activities and starts the SDK's foreground checks through one of two lifecycle
 * registrations. register counts started minus stopped activities and fires when that count goes
 * from 0 to 1. init does nothing once register has run; otherwise it fires on every resume while
 * automatic checking is enabled. Both registrations keep the activity list that getTopActivity
 * reads. checkForeground runs LuckyCatCheckManager.check at once, or as the init callback if SDK
 * init has not finished.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.luckycat.api.callback.ISdkInitCallback;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

public class LifeCycleManager {

    //前台activity数量
    private int mForegroundActivityNum = 0;
    //App是否处于前台
    private boolean mIsForeground = false;

    private volatile boolean mIsRegister = false;

    /**
     * Ordered by creation, so the last element is the most recently created activity not yet
     * destroyed, even when an older one is the one resumed.
     */
    private LinkedList<Activity> mActivityStack = new LinkedList<>();

    private LifeCycleManager() {
    }

    private static class Singleton {
        private static final LifeCycleManager sInstance = new LifeCycleManager();
    }

    public static LifeCycleManager getInstance() {
        return LifeCycleManager.Singleton.sInstance;
    }

    /**
     * 注册，目的是为了动态获取 topActivity 及前后台状态
     */
    public void register(Application application) {
        // Set before registering so that a later init call skips adding a second set of callbacks.
        // Counting starts from zero, so activities started before this call are not counted.
        mIsRegister = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> listeners = new ConcurrentHashMap<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    // Removing first keeps each activity in the list only once and moves a
                    // re-reported one to the end.
                    mActivityStack.remove(activity);
                    mActivityStack.add(activity);
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                checkEnterForeground(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                checkEnterBackground(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    mActivityStack.remove(activity);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * 判断App是否进入前台
     */
    private void checkEnterForeground(Activity activity) {
        // Example: A starts (count 0, foreground fires, count becomes 1), B starts (2), A stops
        // (1), B stops (0, background). The clamp to zero absorbs a stop whose start was never
        // counted.
        if (mForegroundActivityNum <= 0) {
            mForegroundActivityNum = 0;
            if (!mIsForeground) {
                handleAppForeground(activity);
                mIsForeground = true;
            }
        }
        mForegroundActivityNum++;
    }

    /**
     * App进入前台回调
     */
    private void handleAppForeground(Activity activity) {
        // From Android Q on, the check is posted to the decor view, or to a one-shot idle handler
        // on the main thread when there is no decor view, so it runs after the current lifecycle
        // callback returns. Older versions run the check right away. Failures while scheduling are
        // only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                    activity.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            checkForeground();
                        }
                    });
                } else {
                    Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            checkForeground();
                            // Returning false removes the idle handler after this single run.
                            return false;
                        }
                    });
                }
            } catch (Throwable t) {
                Logger.e(t.toString());
            }
        } else {
            checkForeground();
        }
    }

    /**
     * 判断App是否进入后台
     */
    private void checkEnterBackground(Activity activity) {
        // Decrements before testing, so the move to background is detected on the stop that brings
        // the count to zero.
        mForegroundActivityNum--;
        if (mForegroundActivityNum <= 0) {
            mForegroundActivityNum = 0;
            if (mIsForeground) {
                handleAppBackground(activity);
                mIsForeground = false;
            }
        }
    }

    /**
     * App进入后台回调
     */
    private void handleAppBackground(Activity activity) {
    }

    public void init(Application application) {
        if (mIsRegister) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> listeners = new ConcurrentHashMap<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    mActivityStack.remove(activity);
                    mActivityStack.add(activity);
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Unlike register's path, this runs on every resume, including moves between
                // activities, so the checks can run many times while the app stays in front.
                if (LuckyCatConfigManager.getInstance().isAutoCheckForegroundDialog()) {
                    handleAppForeground(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    mActivityStack.remove(activity);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public void checkForeground() {
        // Before SDK init completes, the check waits for the init success callback instead of
        // running now.
        if (!LuckyCatManager.getInstance().isInit()) {
            LuckyCatManager.getInstance().setInitCallback(new ISdkInitCallback() {
                @Override
                public void onSuccess() {
                    LuckyCatCheckManager.getInstance().check();
                }
            });
        } else {
            LuckyCatCheckManager.getInstance().check();
        }
    }

    /**
     * Returns null while no activity is tracked, for example before register or init, or after all
     * activities are destroyed.
     */
    public Activity getTopActivity() {
        if (mActivityStack != null) {
            return mActivityStack.isEmpty() ? null : mActivityStack.getLast();
        }
        return null;
    }
}
