/*
 * Delivers monitor events to the host and holds them in a static list while no device id is known.
 * reportEvent wraps its arguments in a MonitorEvent. With an empty device id it appends the event
 * to cachedEvents and sets hasCachedEvents. Otherwise it dispatches the event and then calls
 * flushCachedEvents, so the first report after a device id appears sends the new event first and
 * the held ones after it. dispatchEvent logs each event through logEvent and passes it to
 * sendMonitorEvent.
 */
package com.tt.ug.le.luckycat.game;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MonitorEvent;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class MonitorEventCache {
    private static String logTag = "luckycat_monitor";
    private static CopyOnWriteArrayList<MonitorEvent> cachedEvents = new CopyOnWriteArrayList<>();
    /**
     * volatile lets flushCachedEvents skip the lock cheaply when nothing has been cached.
     */
    private static volatile boolean hasCachedEvents = false;


    public static void flushCachedEvents() {
        if (!hasCachedEvents) {
            return;
        }
        LuckyCatLogger.log(logTag, "flushCacheMonitorEvent");
        synchronized (cachedEvents) {
            // Clearing the flag first makes later flushes return at the check above. A flush that
            // already passed that check waits on the lock and then finds the list empty.
            hasCachedEvents = false;
            if (cachedEvents.size() > 0) {
                Iterator<MonitorEvent> iterator = cachedEvents.iterator();
                if (null == iterator) {
                    return;
                }
                while (iterator.hasNext()) {
                    MonitorEvent event = iterator.next();
                    dispatchEvent(event);
                }
                cachedEvents.clear();
                LuckyCatLogger.log(logTag, "flush cache monitor end");
            }
        }
    }


    public static void reportEvent(
            String serviceName,
            int status,
            JSONObject category,
            JSONObject metric,
            JSONObject duration,
            JSONObject logExtra
    ) {
        // Only serviceName, status and logExtra are kept. Category, duration and metric are set to
        // null whatever the caller passes, so logEvent prints empty for them.
        MonitorEvent event = new MonitorEvent();
        event.setServiceName(serviceName);
        event.setStatus(status);
        event.setCategory(null);
        event.setDuration(null);
        event.setLogExtra(logExtra);
        event.setMetric(null);

        // The device id is read on every report, and an empty id routes the event to the cache
        // instead of sending it.
        String did = AppConfigHolder.PermissionManagerFactory.getInstance().getDeviceId();

        //当没有did时，监控上报缓存
        if (TextUtils.isEmpty(did)) {
            LuckyCatLogger.log(logTag, "add cache monitor event");

            cachedEvents.add(event);
            hasCachedEvents = true;
        } else {
            dispatchEvent(event);
            flushCachedEvents();
        }
    }



    private static void dispatchEvent(MonitorEvent event) {
        if (event == null) {
            return;
        }

        logEvent(event);
        AppConfigHolder.PermissionManagerFactory.getInstance().sendMonitorEvent(event);
    }



    /**
     * 打印当前监控日志
     *
     * @param event 监控事件
     */
    private static void logEvent(MonitorEvent event) {
        try {
            // Printing depends on monitorEnabled while sending in dispatchEvent does not. Any
            // failure in this method is caught, so it cannot stop the send that follows.
            if (!AppConfigHolder.PermissionManagerFactory.getInstance().monitorEnabled) return;
            if (event == null) return;
            String serviceName = event.getServiceName();
            int status = event.getStatus();

            JSONObject duration = event.getDuration();
            JSONObject category = event.getCategory();
            JSONObject metric = event.getMetric();
            JSONObject logExtra = event.getLogExtra();
            String durationText = "empty";
            String categoryText = "empty";
            String metricText = "empty";
            String logExtraText = "empty";

            if (category != null) {
                categoryText = category.toString();
            }

            if (metric != null) {
                metricText = metric.toString();
            }

            if (duration != null) {
                durationText = duration.toString();
            }

            if (logExtra != null) {
                logExtraText = logExtra.toString();
            }

            String did = AppConfigHolder.PermissionManagerFactory.getInstance().getDeviceId();
            LuckyCatLogger.info("LuckyCatSdkMonitor:" + serviceName, "status: " + status
                            + ", category: " + categoryText
                            + ", metric: " + metricText
                            + ", duration: " + durationText
                            + ", logExtra: " + logExtraText
                            + ", did : " + did
            );
        } catch (Throwable t) {
            LuckyCatLogger.error("polaris", t.getMessage(), t);
        }
    }
}
