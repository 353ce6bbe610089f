/*
 * Keeps a clock anchored to a reference time. updateNeedModifyTime records a reference time
 * together with the elapsedRealtime at which it was taken, and getServerTime adds the time elapsed
 * since then to that reference. Without a network config the reference is the local wall clock.
 * With one, a PedometerInitRequest is submitted through ThreadPlus and the time it returns becomes
 * the reference. Until a reference has been set, getServerTime falls back to
 * System.currentTimeMillis.
 */
package com.bytedance.ug.sdk.stepcounter.impl.manager;

import android.os.SystemClock;

import com.bytedance.ug.sdk.stepcounter.impl.callback.IUpdateTimeCallback;
import com.bytedance.ug.sdk.stepcounter.impl.network.request.PedometerInitRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.thread.ThreadPlus;
import com.bytedance.ug.sdk.stepcounter.impl.utils.ALog;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

public class CurrentTimeTool {

    private CurrentTimeTool(){}

    private static class Singleton {
        private static CurrentTimeTool sInstance = new CurrentTimeTool();
    }

    public static CurrentTimeTool getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Set by either update path once it stores a reference; it stays false if the request fails
     * and no reference was stored earlier.
     */
    private boolean mIsUpdateTime;
    private long mResponseTime;//响应时间《从服务端获取的时间》
    /**
     * Taken from elapsedRealtime rather than the wall clock, so later changes to the device clock
     * do not shift the derived server time.
     */
    private long mResponseTimeStamp;//本地获取响应的时间变化

    //使用服务端时间同本地响应的时间变化：
    public long getServerTime() {
        long localTime = System.currentTimeMillis();
        if (!mIsUpdateTime) {
            Logger.d("LuckyCatPedometerSystemPedometer","getLocalTime" + localTime);
            return localTime;
        }

        // Example: a reference of 1,000,000 ms taken when elapsedRealtime was 5,000, read again
        // when elapsedRealtime is 8,000, gives 1,003,000.
        long serverTime = mResponseTime + (SystemClock.elapsedRealtime() - mResponseTimeStamp);//响应时间+当前时间变化-响应的时间变化=当前时间

        Logger.d("LuckyCatPedometerSystemPedometer","getServerTime" + serverTime);

        return serverTime;
    }

    public long getResponseTime(){
        return mResponseTime;
    }

    public long getResponseTimeStamp(){
        return mResponseTimeStamp;
    }



    public void updateNeedModifyTime(final IUpdateTimeCallback callback){
        Logger.d("LuckyCatPedometerSystemPedometer","init_start_modify_time_call");
        ALog.i("LuckyCatPedometerSystemPedometer","init_start_modify_time_call");
        // Without a network config the local clock is used as the reference, and the callback
        // reports success synchronously on the caller's thread.
        if (!PedometerConfigManager.getInstance().isSupportNetwork()){
            mResponseTime = System.currentTimeMillis();
            Logger.d("Pedometer: ","current time:" + String.valueOf(mResponseTime));
            ALog.i("Pedometer: ","current time:" + String.valueOf(mResponseTime));
            mResponseTimeStamp = SystemClock.elapsedRealtime();
            Logger.d("Pedometer: ","mResponseTimeStamp time:" + mResponseTimeStamp);
            ALog.i("Pedometer: ","mResponseTimeStamp time:" + mResponseTimeStamp);
            mIsUpdateTime = true;
            if (callback != null){
                callback.onSuccess();
            }
            return;
        }

        // The request is only submitted here, so this method returns before the time arrives, and
        // the callback fires later from the request's result.
        ThreadPlus.submitRunnable(new PedometerInitRequest(new PedometerInitRequest.IPedometerInitCallback() {
            @Override
            public void onSuccess(long time) {
                Logger.d("LuckyCatPedometerSystemPedometer","init_start_modify_time_inner_success");
                ALog.i("LuckyCatPedometerSystemPedometer","init_start_modify_time_inner_success");
                Logger.d("Pedometer: ","current time:" + time);
                ALog.i("Pedometer: ","current time:" + time);
                mIsUpdateTime = true;
                mResponseTime = time;//当前时间
                mResponseTimeStamp = SystemClock.elapsedRealtime();
                Logger.d("Pedometer: ","mResponseTimeStamp time:" + mResponseTimeStamp);
                ALog.i("Pedometer: ","mResponseTimeStamp time:" + mResponseTimeStamp);
                if (callback != null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.d("LuckyCatPedometerSystemPedometer","init_start_modify_time_inner_failed");
                ALog.i("LuckyCatPedometerSystemPedometer","init_start_modify_time_inner_failed");
                if (callback != null){
                    callback.onSuccess();
                }
            }
        }));
    }
}
