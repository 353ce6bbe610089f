/*
 * Delivers SDK monitor events to LuckyCatConfigManager.onMonitorEvent but holds them back while no
 * device id is known. Events that arrive with an empty device id go into a static copy-on-write
 * list and set a volatile flag. The next event that arrives with a device id is sent at once and
 * then triggers flushCacheMonitorEvent, which forwards and removes each cached event. In debug
 * mode every delivered event is also logged.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class Monitor {

    private static String TAG = "luckycat_monitor";

    private static CopyOnWriteArrayList<MonitorEvent> sCacheMonitorEvent = new CopyOnWriteArrayList<>();
    /**
     * Lets the flush return without taking the lock when nothing has been cached since the last
     * flush.
     */
    private static volatile boolean sIsNeedFlushCacheMonitor = false;

    public static void flushCacheMonitorEvent(){
        if(!sIsNeedFlushCacheMonitor){
            return;
        }

        Logger.d(TAG, "flushCacheMonitorEvent");
        synchronized (sCacheMonitorEvent){
            // The flag is cleared before draining. An event cached while this loop runs sets it
            // again and is picked up by a later flush.
            sIsNeedFlushCacheMonitor = false;
            if(sCacheMonitorEvent.size() <= 0){
                return;
            }
            // The copy-on-write iterator walks a snapshot, so removing from the list inside the
            // loop does not disturb it. Events added meanwhile stay in the list.
            Iterator<MonitorEvent> iterable = sCacheMonitorEvent.iterator();
            if(iterable== null){
                return;
            }
            while (iterable.hasNext()){
                MonitorEvent monitorEvent = iterable.next();
                onMonitorEvent(monitorEvent);
                sCacheMonitorEvent.remove(monitorEvent);
            }

            Logger.d(TAG, "flush cache monitor end");
        }
    }


    /**
     * 设备id为空时先缓存事件，拿到设备id后再上报
     */
    public static void onMonitorEvent(String serviceName, int status, JSONObject eventData, Map<String, String> categories, Map<String, Double> metris, JSONObject logExtra) {
        // The event is fully built before the device-id check, so a cached event is later sent
        // exactly as it was created. The eventData argument goes into the duration slot.
        MonitorEvent monitorEvent = new MonitorEvent();
        monitorEvent.setServiceName(serviceName);
        monitorEvent.setStatus(status);
        monitorEvent.setCategory(categories);
        monitorEvent.setDuration(eventData);
        monitorEvent.setLogExtra(logExtra);
        monitorEvent.setMetric(metris);

        String did = LuckyCatConfigManager.getInstance().getDeviceId();
        if(TextUtils.isEmpty(did)){
            Logger.d(TAG, "add cache monitor event");
            sCacheMonitorEvent.add(monitorEvent);
            sIsNeedFlushCacheMonitor = true;
        }else{
            // The current event goes out before the cached ones, so events queued earlier are
            // reported after it.
            onMonitorEvent(monitorEvent);
            flushCacheMonitorEvent();
        }
    }

    private static void onMonitorEvent(MonitorEvent monitorEvent){
        if(monitorEvent == null){
            return;
        }
        printMonitorEvent(monitorEvent);
        LuckyCatConfigManager.getInstance().onMonitorEvent(monitorEvent);
    }

    private static void printMonitorEvent(MonitorEvent event) {
        try {
            // Logging runs only in debug mode. Null parts print as "empty", and any failure while
            // formatting is swallowed, so delivery to the config manager still happens.
            if (!LuckyCatConfigManager.getInstance().isDebug()) {
                return;
            }

            if (event == null) {
                return;
            }

            String eventName = event.getServiceName();
            int status = event.getStatus();
            JSONObject data = event.getDuration();
            Map<String, String> category = event.getCategory();
            Map<String, Double> metrics = event.getMetric();
            JSONObject logExtra = event.getLogExtra();

            String strData = "empty";
            String strCategories = "empty";
            String strMetrics = "empty";
            String strLogExtra = "empty";

            if (category != null) {
                strCategories = category.toString();
            }

            if (metrics != null) {
                strMetrics = metrics.toString();
            }

            if (data != null) {
                strData = data.toString();
            }

            if (logExtra != null) {
                strLogExtra = logExtra.toString();
            }

            String did = LuckyCatConfigManager.getInstance().getDeviceId();
            Logger.i("LuckyCatSdkMonitor:" + eventName,
                    "status: " + status
                            + ", category: " + strCategories
                            + ", metric: " + strMetrics
                            + ", duration: " + strData
                            + ", logExtra: " + strLogExtra
                            + ", did : " + did);
        } catch (Throwable e) {
            Logger.d("alralin-luckycat", e.getMessage(), e);
        }
    }

}
