/*
 * Reports four events: SDK init, big red packet show, big red packet click and the exciting video
 * ad. Each one builds a category object of shared device, app and platform fields and passes it
 * with the status to Monitor.onMonitorEvent as the log-extra argument. Event data, categories and
 * metrics are left null.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCatMonitor {

    public static void monitorSdkInit(int status){
        JSONObject category = new JSONObject();
        addCommonParams(category);
        Monitor.onMonitorEvent("ug_sdk_luckycat_init",status, null,null,null, category);
    }

    public static void monitorBigRedPacketShow(int status){
        JSONObject category = new JSONObject();
        addCommonParams(category);
        Monitor.onMonitorEvent("ug_sdk_luckycat_big_red_packet_show" ,status, null,null, null, category);
    }

    public static void monitorBigRedPacketClick(int status){
        JSONObject category = new JSONObject();
        addCommonParams(category);
        Monitor.onMonitorEvent("ug_sdk_luckycat_big_red_packet_click", status, null,null, null, category);
    }

    public static void monitorExcitingAd(int status){
        JSONObject category = new JSONObject();
        addCommonParams(category);
        Monitor.onMonitorEvent("ug_sdk_luckycat_exciting_video_ad", status, null,null, null, category);
    }

    public static void addCommonParams(JSONObject category) {
        if(category == null){
            category = new JSONObject();
        }
        try {
            // The category object is filled only here. An event built before a device id exists is
            // cached by Monitor and sent later without ug_did.
            String did = LuckyCatConfigManager.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(did)) {
                category.put("ug_did", did);
            }

            int aid = LuckyCatConfigManager.getInstance().getAppId();
            if (!TextUtils.isEmpty(String.valueOf(aid))) {
                category.put("ug_aid", String.valueOf(aid));
            }
            category.put("tag", "ug_sdk_luckycat");
            category.put("ug_v_code", String.valueOf(300020));
            category.put("ug_v_name", "3.0.0");
            category.put("ug_os_api", String.valueOf(Build.VERSION.SDK_INT));
            category.put("ug_platform", "android");

        }catch (JSONException e){
            // A failed put is only logged. Keys already written stay in the object, and the caller
            // still sends the event.
            Logger.e(e.toString());
        }
    }
}
