/*
 * Sends analytics events for SDK start-up errors, big red packet requests and dialogs, other
 * dialogs, invite codes and WebView failures through sendEvent on the instance returned by
 * AppConfigHolder.PermissionManagerFactory.getInstance(). Each method builds a new JSONObject,
 * fills it inside a try block and sends it after the block, so a failure while filling still sends
 * the keys already put. The WebView and request URL methods share one rule. A URL accepted by
 * SchemaUtils.isHttpUrl is reduced to its host and path, and its own field holds the literal
 * http_url. Any other text is sent as it is.
 */
package com.tt.ug.le.luckycat.game;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReporter {

   public static void reportInitError(String type) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("type", type);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // The type is the only field; if put throws, the empty object is still sent.
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_init_error_call_event", jsonObject);
   }



   /**
    * Shares its event name with reportBigRedPacketRequestFail. is_succ holds succ here and fail
    * there, and only the fail event carries error_code and error_msg. is_login and is_show are
    * sent as 1 or 0.
    */
   public static void reportBigRedPacketRequestSuccess(boolean open, String from) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("is_login", AppConfigHolder.PermissionManagerFactory.getInstance().isLogin() ? 1 : 0);
         jsonObject.put("is_succ", "succ");
         jsonObject.put("is_show", open ? 1 : 0);
         // org.json removes the key when the value is null, so a null from leaves no from field.
         jsonObject.put("from", from);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_big_red_packet_request", jsonObject);
   }



   public static void reportBigRedPacketRequestFail(int errorCode, String errorMsg, String from) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("is_login", AppConfigHolder.PermissionManagerFactory.getInstance().isLogin() ? 1 : 0);
         jsonObject.put("is_succ", "fail");
         jsonObject.put("error_code", errorCode);
         jsonObject.put("error_msg", errorMsg);
         jsonObject.put("from", from);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_big_red_packet_request", jsonObject);
   }



   public static void reportHostShowBigRedPacket(boolean hadShow) {
      JSONObject jsonObject = new JSONObject();
      try {
         // had_show is 1 or 0 and is the event's only field.
         jsonObject.put("had_show", hadShow ? 1 : 0);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_host_show_big_red_packet", jsonObject);
   }



   public static void reportBigRedPacketShowError(String from, String error) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("from", from);
         jsonObject.put("error", error);
         // red_packet_position repeats from, so the event holds the same value under two keys.
         jsonObject.put("red_packet_position", from);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_big_red_packet_show_error", jsonObject);
   }



   public static void reportBigRedPacketShow(String from) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("from", from);
         jsonObject.put("red_packet_position", from);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_big_red_packet_show", jsonObject);
      // In debug mode the same payload is sent a second time under a short event name;
      // reportBigRedPacketClose and reportBigRedPacketClick do the same.
      if (AppConfigHolder.PermissionManagerFactory.getInstance().isDebug()) {
         AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("big_red_packet_show", jsonObject);
      }
   }



   public static void reportBigRedPacketClose(String from) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("from", from);
         jsonObject.put("red_packet_position", from);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_big_red_packet_close", jsonObject);
      if (AppConfigHolder.PermissionManagerFactory.getInstance().isDebug()) {
         AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("close_big_packet", jsonObject);
      }
   }



   public static void reportBigRedPacketClick(String from) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("from", from);
         jsonObject.put("red_packet_position", from);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_big_red_packet_click", jsonObject);
      if (AppConfigHolder.PermissionManagerFactory.getInstance().isDebug()) {
         AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("big_red_packet_click", jsonObject);
      }
   }



   /**
    * The event name comes from the caller, and an empty or null url sends an empty object.
    */
   public static void reportRequestUrl(String eventName, String url) {
      JSONObject jsonObject = new JSONObject();
      try {
         if (!TextUtils.isEmpty(url)) {
            // Only host and path are kept from an http URL, so its query and fragment never reach
            // the event.
            if (SchemaUtils.isHttpUrl(url)) {
               // new URL throws MalformedURLException for text it cannot parse; the Throwable
               // catch below swallows it, and the event is sent with the fields put so far.
               URL mURL = new URL(url);
               jsonObject.put("host", mURL.getHost());
               jsonObject.put("path", mURL.getPath());
               jsonObject.put("request_url", "http_url");
            } else {
               jsonObject.put("request_url", url);
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
      // The local log line carries the raw url even when the event holds only host and path.
      LuckyCatLogger.log(eventName, new StringBuilder().append("request_url: ").append(url).toString());
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent(eventName, jsonObject);
   }



   public static void reportWebViewError(int errorCode, String description, String failingUrl) {
      JSONObject jsonObject = new JSONObject();
      try {
         // error_code and description are put before the URL is parsed, so they survive a parse
         // failure.
         jsonObject.put("error_code", errorCode);
         jsonObject.put("description", description);

         if (!TextUtils.isEmpty(failingUrl)) {
            if (SchemaUtils.isHttpUrl(failingUrl)) {
               URL mUrl = new URL(failingUrl);
               jsonObject.put("host", mUrl.getHost());
               jsonObject.put("path", mUrl.getPath());
               jsonObject.put("failing_url", "http_url");
            } else {
               jsonObject.put("failing_url", failingUrl);
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
      LuckyCatLogger.log("ug_sdk_luckycat_webview_error", new StringBuilder().append("error_code: ").append(errorCode).append(" description: ").append(description).append(" failing_url: ").append(failingUrl).toString());
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_webview_error", jsonObject);
   }



   /**
    * Only the request URL and the response status code are reported; headers and body are not
    * read.
    */
   public static void reportWebViewHttpError(WebResourceRequest request, WebResourceResponse errorResponse) {

      JSONObject jsonObject = new JSONObject();
      String url = "";
      // Stays -1 in the log line when no response is given or the SDK check below fails.
      int statusCode = -1;
      try {
         // WebResourceRequest.getUrl and WebResourceResponse.getStatusCode exist from API 21. On
         // older devices an empty object is sent, and the log shows an empty url and status -1.
         if (Build.VERSION.SDK_INT >= 21) {

            if (request != null && request.getUrl() != null) {
               url = request.getUrl().toString();
               if (!TextUtils.isEmpty(url)) {
                  if (SchemaUtils.isHttpUrl(url)) {
                     URL mURL = new URL(url);
                     jsonObject.put("host", mURL.getHost());
                     jsonObject.put("path", mURL.getPath());
                     jsonObject.put("url", "http_url");
                  } else {
                     jsonObject.put("url", url);
                  }
               }

            }

            // status_code is put only when a response is given; for example, a 404 response yields
            // status_code 404.
            if (errorResponse != null) {
               statusCode = errorResponse.getStatusCode();
               jsonObject.put("status_code", statusCode);
            }
         }
      } catch (Throwable t) {
         t.printStackTrace();
      }
      LuckyCatLogger.log("ug_sdk_luckycat_webview_error_http", new StringBuilder().append("url: ")
            .append(url).append(" status_code: ").append(statusCode).toString()
      );
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_webview_error_http", jsonObject);
   }



   public static void reportWebViewSslError(SslError error) {
      JSONObject jsonObject = new JSONObject();
      // A null error keeps primary_error at -1 and leaves out any url field.
      int primaryError = -1;
      String sslUrl = "";
      try {

         if (error != null) {
            primaryError = error.getPrimaryError();
            sslUrl = error.getUrl();
         }
         // primary_error is put before the URL step, so it is present even when the URL fails to
         // parse.
         jsonObject.put("primary_error", primaryError);

         if (!TextUtils.isEmpty(sslUrl)) {
            if (SchemaUtils.isHttpUrl(sslUrl)) {
               URL mURL = new URL(sslUrl);
               jsonObject.put("host", mURL.getHost());
               jsonObject.put("path", mURL.getPath());
               jsonObject.put("url", "http_url");
            } else {
               jsonObject.put("url", sslUrl);
            }
         }

      } catch (Throwable e) {
         e.printStackTrace();
      }
      LuckyCatLogger.log("ug_sdk_luckycat_webview_error_ssl", new StringBuilder().append("primary_error: ").append(primaryError).append(" url: ").append(sslUrl).toString());
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_luckycat_webview_error_ssl", jsonObject);

   }


   /**
    * The three other-dialog methods differ only in event name; each sends the caller's key alone.
    */
   public static void reportOtherDialogShow(String key) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("key", key);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_uckycat_other_dialog_show", jsonObject);
   }



   public static void reportOtherDialogClose(String key) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("key", key);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_uckycat_other_dialog_close", jsonObject);
   }



   public static void reportOtherDialogClick(String key) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("key", key);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("ug_sdk_uckycat_other_dialog_click", jsonObject);
   }



   public static void reportRecognizeInviteCode() {
      JSONObject jsonObject = new JSONObject();
      try {
         // recognize_type is fixed to cutting, as in reportInviteCodeSubmit.
         jsonObject.put("recognize_type", "cutting");
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("recognize_invite_code", jsonObject);
   }



   public static void reportInviteCodeSubmit(boolean isSuccess, int errorCode) {
      JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("recognize_type", "cutting");
         jsonObject.put("enter_from", "auto");
         // Success sends succ and ignores errorCode; failure sends the code as text, so false with
         // 1001 gives is_succ 1001.
         jsonObject.put("is_succ", isSuccess ? "succ" : String.valueOf(errorCode));
      } catch (JSONException e) {
         e.printStackTrace();
      }
      AppConfigHolder.PermissionManagerFactory.getInstance().sendEvent("invite_code_submit", jsonObject);
   }


}
