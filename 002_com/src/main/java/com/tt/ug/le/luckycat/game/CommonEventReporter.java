/*
 * Builds monitor events for SDK start-up, the big red packet show and click, and the exciting
 * video ad, each tagged with a status from the caller. Every public method creates a fresh
 * JSONObject and fills it through addCommonParams. It then passes the object as logExtra to
 * MonitorEventCache.reportEvent, which may hold the event until a device id exists.
 */
package com.tt.ug.le.luckycat.game;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonEventReporter {


   public static void reportInit(int status) {
      JSONObject jsonObject = new JSONObject();
      addCommonParams(jsonObject);
      MonitorEventCache.reportEvent("ug_sdk_luckycat_init",
            status, null, null, null, jsonObject
      );
   }


   public static void reportBigRedPacketShowMonitor(int status) {
      JSONObject jsonObject = new JSONObject();
      addCommonParams(jsonObject);
      MonitorEventCache.reportEvent("ug_sdk_luckycat_big_red_packet_show",
            status, null, null, null, jsonObject
      );
   }



   public static void reportBigRedPacketClickMonitor(int status) {
      JSONObject jsonObject = new JSONObject();
      addCommonParams(jsonObject);
      MonitorEventCache.reportEvent("ug_sdk_luckycat_big_red_packet_click",
            status, null, null, null, jsonObject
      );
   }

   public static void reportExcitingVideoAd(int status) {
      JSONObject jsonObject = new JSONObject();
      addCommonParams(jsonObject);
      MonitorEventCache.reportEvent("ug_sdk_luckycat_exciting_video_ad",
              status, null, null, null, jsonObject
      );
   }


   /**
    * Fills the shared fields. ug_did and ug_aid are skipped when their text is empty; the other
    * fields are written whenever no JSONException occurs. The object is built at report time, so
    * an event cached before a device id existed still has no ug_did when it is flushed later.
    */
   private static void addCommonParams(JSONObject jsonObject) {

      try {
         String did = AppConfigHolder.PermissionManagerFactory.getInstance().getDeviceId();
         if (!TextUtils.isEmpty(did)) {
            jsonObject.put("ug_did", did);
         }
         String appId = String.valueOf(AppConfigHolder.PermissionManagerFactory.getInstance().getAppId());
         if (!TextUtils.isEmpty(appId)) {
            jsonObject.put("ug_aid", String.valueOf(appId));
         }
         jsonObject.put("tag", "ug_sdk_luckycat");
         jsonObject.put("ug_v_code", "300020");
         jsonObject.put("ug_v_name", "3.0.0");
         jsonObject.put("ug_os_api", String.valueOf(Build.VERSION.SDK_INT));
         jsonObject.put("ug_platform", "android");
      } catch (JSONException e) {
         LuckyCatLogger.log(e.toString());
      }
   }
}
