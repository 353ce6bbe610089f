/*
 * Keeps the latest red-dot JSON from the server, fetches it on start, on network recovery, on
 * throttled checks and at a server-given refresh time, and pushes changes to
 * LuckyCatConfigManager.updateRedDot. A single volatile in-flight flag lets only one request run
 * at a time. The server clock is kept as an offset from elapsedRealtime, so countdowns ignore
 * changes to the device wall clock. Nothing is fetched until startRedDot sets the enable flag.
 */
package com.bytedance.ug.sdk.luckycat.impl.reddot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestNetworkCallback;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.network.request.RedDotRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.luckycat.utils.NetworkUtils;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

public class RedDotManager {
    /**
     * Set before a request is submitted and cleared in both callbacks; while it is true, later
     * requests are dropped, not queued.
     */
    private volatile boolean mIsRequestDedDot = false; // 是否正在请求红点数据
    private long mLastRefreshTime; // 上次发起请求的时间
    private volatile long mCurTime; // 服务端返回的当前时间
    private volatile long mCurTimeStamp; // 收到服务端时间时的本地开机时长
    /**
     * Gate for every fetch and for updateAndNotify; only startRedDot sets it, and nothing shown
     * clears it.
     */
    private boolean mEnable = false;
    /**
     * Last payload seen, from a server response or from updateAndNotify; null until one arrives.
     */
    private JSONObject mData = null;

    private RedDotManager() {
        registerNetworkChangeReceiver();
    }

    /**
     * The holder class is loaded on the first getInstance call, so construction and receiver
     * registration happen once, lazily, under the JVM's class-initialisation lock.
     */
    private static class Singleton {
        private static RedDotManager sInstance = new RedDotManager();
    }

    public static RedDotManager getInstance() {
        return RedDotManager.Singleton.sInstance;
    }

    private void registerNetworkChangeReceiver() {
        BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {

            // Wall-clock time of the last connectivity broadcast that was acted on; it starts at
            // 0, so the first one always passes.
            public long lastNetworkChangeTime;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    long curTime = System.currentTimeMillis();
                    // Broadcasts that arrive within 1000 ms of the last one acted on are ignored,
                    // so a burst of connectivity events gives one request.
                    if (curTime - lastNetworkChangeTime < 1000) { // 过滤重复广播
                        return;
                    }
                    lastNetworkChangeTime = curTime;
                    // 网络状态改变，重新请求红点
                    requestRedDot("networkChange");
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the application context and never unregistered, so the receiver lives as
        // long as the process; getAppContext must already return a context when getInstance is
        // first called.
        LuckyCatConfigManager.getInstance().getAppContext().registerReceiver(networkChangeReceiver, intentFilter);
    }

    public JSONObject getData() {
        return mData;
    }

    /**
     * Idempotent: only the first call enables fetching and sends the "init" request.
     */
    public void startRedDot() {
        if (mEnable) {
            return;
        }
        mEnable = true;
        requestRedDot("init");
    }

    /**
     * Ignored until enabled; the listener is notified with scene "by_others" only when the new
     * object differs from the stored one by isDataEquals.
     */
    public void updateAndNotify(JSONObject redDotObject) {
        if (!mEnable) {
            return;
        }
        if (!isDataEquals(redDotObject, mData)) {
            mData = redDotObject;
            LuckyCatConfigManager.getInstance().updateRedDot("by_others", mData);
        }
    }

    /**
     * Shallow comparison: both null counts as equal, then key counts must match and every key in
     * the new object must exist in the old one with a value that Objects.equals accepts.
     */
    private boolean isDataEquals(JSONObject newData, JSONObject oldData) {
        if (newData == null && oldData == null) {
            return true;
        }
        if (newData == null || oldData == null) {
            return false;
        }
        if (newData.length() != oldData.length()) {
            return false;
        }
        try {
            Iterator<String> keys = newData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!oldData.has(key)) {
                    return false;
                }
                if (!Objects.equals(oldData.opt(key), newData.opt(key))) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Throttled entry point: the call is dropped while a request is in flight or if the last check
     * was under 60 s ago.
     */
    public void checkRedDot(String scene) {
        if (mIsRequestDedDot) { // 正在请求
            return;
        }
        long curTime = System.currentTimeMillis();
        if (curTime - mLastRefreshTime < 60 * 1000) { // 60s内不再发起请求
            return;
        }
        // The time is recorded before requestRedDot, so a request dropped because fetching is
        // disabled still starts a 60 s cooldown.
        mLastRefreshTime = curTime;
        requestRedDot(scene);
    }

    /**
     * Unthrottled: network recovery and the countdown call this directly, so only the enable flag
     * and the in-flight flag limit it.
     */
    public void requestRedDot(final String scene) { // 请求服务端
        if (!mEnable) {
            return;
        }
        if (mIsRequestDedDot) { // 正在请求
            return;
        }
        mIsRequestDedDot = true;
        ThreadPlus.submitRunnable(new RedDotRequest(new IRequestNetworkCallback() {
            @Override
            public void onSuccess(JSONObject resultData) {
                mIsRequestDedDot = false;
                // cur_time is in seconds; a missing or zero value falls back to the device clock,
                // so getServerTime never runs on a zero base after a success.
                mCurTime = resultData.optLong("cur_time") * 1000;
                if (mCurTime == 0) {
                    mCurTime = System.currentTimeMillis();
                }
                mCurTimeStamp = SystemClock.elapsedRealtime();
                mData = resultData;
                LuckyCatConfigManager.getInstance().updateRedDot(scene, resultData);
                // next_time is also in seconds; a missing or non-positive value schedules no
                // countdown.
                long nextTreasureTime = resultData.optLong("next_time") * 1000;
                if (nextTreasureTime > 0) {
                    tryCountDownNextRefreshTime(nextTreasureTime);
                }
            }

            @Override
            public void onFailed(int errorCode, String failMsg) {
                // Only the in-flight flag is reset; the stored data and server clock keep their
                // last values.
                mIsRequestDedDot = false;
            }
        }));
    }

    private void tryCountDownNextRefreshTime(long nextRefreshTime) {
        if (nextRefreshTime <= 0 || getServerTime() <= 0) {
            return;
        }
        // Delay until the server's next refresh. Example: next_time 1,060 s gives 1,060,000 ms;
        // with getServerTime 1,000,000 the fetch is posted 60,000 ms later. A time already past
        // posts nothing.
        long fixTime = nextRefreshTime - getServerTime();
        if (fixTime > 0) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestRedDot("countDown");
                }
            }, fixTime);
        }
    }

    /**
     * Example: cur_time 1,000 s stored as 1,000,000 ms; 5,000 ms of elapsedRealtime later this
     * returns 1,005,000. Before any successful response it returns the device wall clock.
     */
    public long getServerTime() {
        if (mCurTime <= 0) {
            return System.currentTimeMillis();
        }
        return mCurTime + (SystemClock.elapsedRealtime() - mCurTimeStamp);
    }
}
