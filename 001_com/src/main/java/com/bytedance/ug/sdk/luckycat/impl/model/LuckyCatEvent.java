/*
 * Builds flat JSON payloads for the SDK's analytics events and gives each one, under a fixed event
 * name, to onAppLogEvent. onAppLogEvent forwards the payload to the LuckyCatConfigManager
 * singleton and, in debug mode, also prints it. Most methods follow one pattern: create or copy a
 * JSONObject, add fixed keys, print and swallow any JSONException, then send whatever object
 * exists, which is null if copying failed. Where a caller-supplied object is used, it is either
 * copied by re-parsing its string form or merged key by key, except in requestExcitingVideoAd and
 * sendExcitingVideoAdRusult, which send the caller's own object. Some payloads also read the
 * config manager's login, webview-kind and debug flags and the webview pool's pre-create check.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebviewPool;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.PageInfo;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.Logger;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * appLog事件上报
 */

public class LuckyCatEvent {

    /**
     * Values named by the comments in logAdLoad and logAdLoadResult for their type argument; those
     * methods write type exactly as given and never compare it against these constants.
     */
    public static final String AD_TYPE_BANNER = "banner";
    public static final String AD_TYPE_SCREEN = "screen";

    /**
     * Builds a new object holding the three timings, then copies every key of jsonObject over it.
     * A null jsonObject is allowed and adds nothing.
     */
    public static void onWebViewCreateStart (long currentTime, long duration, long totalTime, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try{
            dataObj = new JSONObject();
            dataObj.put("duration", duration);
            dataObj.put("total_duration", totalTime);
            dataObj.put("timestamp", currentTime);
            // The extra keys are copied after the fixed ones, so they win on a clash: duration=10
            // with jsonObject {"duration":5,"url":"u"} sends duration 5 plus url u.
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    dataObj.put(key, jsonObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_webview_create_start", dataObj);
    }

    /**
     * Same build-and-merge steps as onWebViewCreateStart, with the same override rule for clashing
     * keys; only the event name differs.
     */
    public static void onWebViewCreateEnd(long currentTime, long duration, long totalTime, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            dataObj.put("duration", duration);
            dataObj.put("total_duration", totalTime);
            dataObj.put("timestamp", currentTime);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    dataObj.put(key, jsonObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_webview_create_end", dataObj);
    }

    /**
     * Same build-and-merge steps as the two webview-create methods, sent as the load-start event.
     */
    public static void onWebViewLoadUrl(long currentTime, long duration, long totalTime, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            dataObj.put("duration", duration);
            dataObj.put("total_duration", totalTime);
            dataObj.put("timestamp", currentTime);
            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    dataObj.put(key, jsonObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_webview_load_start", dataObj);
    }

    /**
     * logParams must be non-null, because its toString is called outside the JSONException catch.
     * The two 1/0 flags are read when the event is sent, from the config manager and from the
     * pool's check on this webView.
     */
    public static void sendWebViewCreateTime(WebView webView, long costTime, JSONObject logParams) {
        JSONObject obj = null;
        try {
            // Re-parsing the string form gives an independent copy, so the added keys never change
            // the caller's logParams.
            obj = new JSONObject(logParams.toString());
            obj.put("duration", costTime);
            obj.put("is_ttwebview", LuckyCatConfigManager.getInstance().getIsTTWebivew() ? 1 : 0);
            obj.put("is_precreate", LuckyCatWebviewPool.INSTANCE.isPreCreate(webView) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_webview_create_time", obj);
    }

    /**
     * Sends a copy of jsonObject with nothing added. A null jsonObject throws NullPointerException
     * here, since only JSONException is caught.
     */
    public static void pageLoadStart(JSONObject jsonObject) {
        JSONObject object = null;
        try {
            object = new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_page_load_start", object);
    }

    /**
     * Success is written as the string "succ" or "fail", not as a boolean. The fixed keys are put
     * after copying, so they replace any same-named keys already in jsonObject.
     */
    public static void pageLoadEnd(boolean isSucessed, int errorCode, long loadTime, JSONObject jsonObject) {
        JSONObject dataJSON = null;
        try {
            dataJSON = new JSONObject(jsonObject.toString());
            dataJSON.put("is_succ", isSucessed ? "succ" : "fail");
            dataJSON.put("error_code", errorCode);
            dataJSON.put("duration", loadTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_page_load_end", dataJSON);
    }

    /**
     * duration here carries nativePrepareTime. The keys taken from pageInfo depend on both
     * pageInfo and the outcome.
     */
    public static void pageLoadDuration(boolean isSucessed, int errorCode, long nativePrepareTime, JSONObject jsonObject, PageInfo pageInfo) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("is_succ", isSucessed ? "succ" : "fail");
            dataObj.put("error_code", errorCode);
            dataObj.put("duration", nativePrepareTime);
            if (pageInfo != null) {
                // The per-phase durations are added only for a successful load, so a failed load
                // reports just the overall page_load_duration and the error flag.
                if ( isSucessed) {
                    dataObj.put("client_load_url_duration", pageInfo.mClientLoadUrlDuration);
                    dataObj.put("fe_load_url_duration", pageInfo.mFELoadUrlDuration);
                    dataObj.put("load_template_duration", pageInfo.mLoadTemplateDuration);
                    dataObj.put("load_resource_duration", pageInfo.mLoadResourceDuration);
                    dataObj.put("pre_load_url_duration", pageInfo.mPreLoadUrlDuration);
                }

                // These two keys are written for success and failure alike, as long as pageInfo is
                // non-null.
                dataObj.put("page_load_duration", pageInfo.mPageLoadDuration);
                dataObj.put("is_occur_error", pageInfo.mIsOccurError);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_page_load_duration", dataObj);
    }

    /**
     * Like the other copy-only senders, this needs a non-null jsonObject and sends the copy
     * unchanged.
     */
    public static void loadUrl(JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_load_url", dataObj);
    }

    /**
     * Copy-only sender for the start of error handling. jsonObject must be non-null.
     */
    public static void pageLoadErrorStart(JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_page_load_error_start", dataObj);
    }

    /**
     * errorPageShow and errorPageClick build identical payloads, the copy plus error_code, and
     * differ only in event name.
     */
    public static void errorPageShow(int errorCode, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_error_page_show", dataObj);
    }

    public static void errorPageClick(int errorCode, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("error_code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_error_page_click", dataObj);
    }

    /**
     * The payload always holds exactly one key. A null type still gets put, which in org.json
     * removes the key, so the object stays empty.
     */
    public static void sendInitErrorCallEvent(String type) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_init_error_call_event", dataJson);
    }

    /**
     * The success and error variants share one event name and are told apart by is_succ. is_login
     * is read from the config manager at send time.
     */
    public static void sendLuckydrawRequestSuccessEvent(boolean show, String from) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("is_login", LuckyCatConfigManager.getInstance().isLogin() ? 1 : 0);
            dataJson.put("is_succ", "succ");
            dataJson.put("is_show", show ? 1 : 0);
            dataJson.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_big_red_packet_request", dataJson);
    }

    /**
     * Adds error_code and error_msg to the same event name that the success variant uses. is_show
     * is absent here.
     */
    public static void sendLuckydrawRequestErrorEvent(int code, String error, String from) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("is_login", LuckyCatConfigManager.getInstance().isLogin() ? 1 : 0);
            dataJson.put("is_succ", "fail");
            dataJson.put("error_code", code);
            dataJson.put("error_msg", error);
            dataJson.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_big_red_packet_request", dataJson);
    }

    /**
     * The duration key carries the caller's pageLoadTime and overwrites any duration already
     * present in jsonObject.
     */
    public static void sendPageShowSuccessEvent(long pageLoadTime, JSONObject jsonObject) {
        JSONObject dataJson = null;
        try {
            dataJson = new JSONObject(jsonObject.toString());
            dataJson.put("duration", pageLoadTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_show_success", dataJson);
    }

    /**
     * hadShow is encoded as 1 or 0.
     */
    public static void sendCallBigRedPacketEvent(boolean hadShow) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("had_show", hadShow ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_host_show_big_red_packet", dataJson);

    }

    /**
     * The same from value is written under both from and red_packet_position, so the payload
     * carries it twice.
     */
    public static void sendShowRedPacketError(String from, String error) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("from", from);
            dataJson.put("error", error);
            dataJson.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_big_red_packet_show_error", dataJson);
    }

    /**
     * The SDK-prefixed event is always sent. A second event with a plain name is sent only when
     * the config manager's sendEventBigRedPacketData flag is true.
     */
    public static void sendShowRedPacketEvent(String from) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("from", from);
            dataJson.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_big_red_packet_show", dataJson);
        // Both events get the same dataJson instance, so their payloads are identical.
        if(LuckyCatConfigManager.getInstance().sendEventBigRedPacketData()) {
                onAppLogEvent("big_red_packet_show", dataJson);
        }
    }

    /**
     * Follows the show variant: the prefixed close event always, and close_big_packet only when
     * the config flag is set.
     */
    public static void sendCloseRedPacketEvent(String from) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("from", from);
            dataJson.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_big_red_packet_close", dataJson);
        if(LuckyCatConfigManager.getInstance().sendEventBigRedPacketData()) {
            onAppLogEvent("close_big_packet", dataJson);
        }
    }

    /**
     * Follows the show variant: the prefixed click event always, and big_red_packet_click only
     * when the config flag is set.
     */
    public static void sendClickRedPacketEvent(String from) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("from", from);
            dataJson.put("red_packet_position", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_big_red_packet_click", dataJson);
        if(LuckyCatConfigManager.getInstance().sendEventBigRedPacketData()) {
            onAppLogEvent("big_red_packet_click", dataJson);
        }
    }

    /**
     * The three other-dialog senders each send a single key field and differ only in event name.
     */
    public static void sendOtherDialogShowEvent(String key) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_other_dialog_show", dataJson);
    }

    public static void sendOtherDialogCloseEvent(String key) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_other_dialog_close", dataJson);
    }

    public static void sendOtherDialogClickEvent(String key) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("key", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_other_dialog_click", dataJson);
    }

    /**
     * Sends one payload twice, under an unprefixed name and an SDK-prefixed name. recognize_type
     * is always the fixed value "cutting".
     */
    public static void sendReconizeInviteCodeEvent() {
      JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("recognize_type", "cutting");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("recognize_invite_code", dataJson);
        onAppLogEvent("ug_sdk_luckycat_recognize_invite_code", dataJson);

    }

    /**
     * is_succ is "succ" on success and otherwise the error code as a string: isSuccess=false with
     * errCode 1001 gives "1001".
     */
    public static void sendUploadInviteCodeEvent(boolean isSuccess, int errCode) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("recognize_type", "cutting");
            dataJson.put("enter_from", "auto");
            dataJson.put("is_succ", isSuccess ? "succ" : String.valueOf(errCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("invite_code_submit", dataJson);
    }

    /**
     * Success half of the prefixed invite-submit event. The fail variant sends the same event name
     * with is_succ "fail" plus error_code and error_msg.
     */
    public static void sendUploadInviteSuccessEvent() {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("recognize_type", "cutting");
            dataJson.put("is_succ", "succ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_invite_code_submit", dataJson);
    }

    /**
     * errCode is stored as a number here, while sendUploadInviteCodeEvent stores it as a string
     * inside is_succ.
     */
    public static void sendUploadInviteFailEvent(int errCode, String msg) {
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("recognize_type", "cutting");
            dataJson.put("is_succ", "fail");
            dataJson.put("error_code", errCode);
            dataJson.put("error_msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_invite_code_submit", dataJson);
    }

    /**
     * Copy-only senders for the native page-started and page-finished hooks. jsonObject must be
     * non-null.
     */
    public static void onPageStarted(JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onAppLogEvent("ug_sdk_luckycat_page_hook_native_started", dataObj);
    }

    public static void onPageFinished(JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_hook_native_finished", dataObj);
    }

    /**
     * The four webview error senders copy jsonObject, add the error code and the same two 1/0
     * flags, and differ in event name and in whether error_msg is included.
     */
    public static void onReceivedError(WebView webView, int errorCode, String msg, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("error_code", errorCode);
            dataObj.put("error_msg", msg);
            dataObj.put("is_ttwebview", LuckyCatConfigManager.getInstance().getIsTTWebivew()? 1 : 0);
            dataObj.put("is_precreate", LuckyCatWebviewPool.INSTANCE.isPreCreate(webView)? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_webview_on_received_error", dataObj);
    }

    /**
     * Same payload shape as onReceivedError, with error_msg, sent under the low-error event name.
     */
    public static void onReceivedLowError(WebView webView, int errorCode, String msg, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("error_code", errorCode);
            dataObj.put("error_msg", msg);
            dataObj.put("is_ttwebview", LuckyCatConfigManager.getInstance().getIsTTWebivew()? 1 : 0);
            dataObj.put("is_precreate", LuckyCatWebviewPool.INSTANCE.isPreCreate(webView)? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_webview_on_received_low_error", dataObj);
    }

    /**
     * Has no message argument, so only error_code and the two flags are added to the copy.
     */
    public static void onReceivedSslError(WebView webView, int errorCode, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("error_code", errorCode);
            dataObj.put("is_ttwebview", LuckyCatConfigManager.getInstance().getIsTTWebivew()? 1 : 0);
            dataObj.put("is_precreate", LuckyCatWebviewPool.INSTANCE.isPreCreate(webView)? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_webview_on_ssl_error", dataObj);
    }

    /**
     * The HTTP status code goes under the shared error_code key rather than a key of its own.
     */
    public static void onReceivedHttpError(WebView webView, int statusCode, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("error_code", statusCode);
            dataObj.put("is_ttwebview", LuckyCatConfigManager.getInstance().getIsTTWebivew()? 1 : 0);
            dataObj.put("is_precreate", LuckyCatWebviewPool.INSTANCE.isPreCreate(webView)? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_webview_on_http_error", dataObj);
    }

    /**
     * Copy-only sender marking when the loading view appears. Its dismiss counterpart adds the
     * reason and duration.
     */
    public static void showLoading(JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_loading_show", dataObj);
    }

    /**
     * reason and duration are put after the copy, so they replace same-named keys in jsonObject.
     */
    public static void dismissLoading(long duration, String reason, JSONObject jsonObject) {
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject(jsonObject.toString());
            dataObj.put("dismiss_reason", reason);
            dataObj.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_loading_dismiss", dataObj);

    }

    /**
     * Sends logParams itself, with no copy and no added keys.
     */
    public static void requestExcitingVideoAd(JSONObject logParams) {
        onAppLogEvent("ug_sdk_luckycat_exciting_video_ad_request", logParams);
    }

    /**
     * Works on the caller's object directly when it is non-null, so the two luckycat_sdk_ keys
     * remain in the caller's data after the call.
     */
    public static void sendExcitingVideoAdRusult(boolean isSuccess, int code, JSONObject data) {
        try {
            // A null data is replaced by a new empty object, so this event never sends null.
            if (data == null) {
                data = new JSONObject();
            }
            data.put("luckycat_sdk_is_succ", isSuccess ? "succ" : "fail");
            data.put("luckycat_sdk_error_code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_exciting_video_ad_result", data);
    }

    /**
     * One key payload, with success written as "succ" or "fail".
     */
    public static void sendInitJsBridgeEvent(boolean isSuccess) {
        JSONObject object = new JSONObject();
        try {
            object.put("is_succ", isSuccess ? "succ" : "fail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckcyat_init_jsbrdige", object);
    }

    /**
     * type is stored under dismiss_reason, the same key dismissLoading uses for its reason.
     */
    public static void sendWebViewLoadingDuration(long duration, String type, JSONObject jsonObject) {
        JSONObject object = null;
        try {
            object = new JSONObject(jsonObject.toString());
            object.put("duration", duration);
            object.put("dismiss_reason", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_loading_duration", object);
    }


    public static void sendPageWindowInsertResult(String key, String state, JSONObject jsonObject) {
        JSONObject object = new JSONObject();
        try {
            // The puts can be chained because JSONObject.put returns the object it was called on.
            object.put("key", key).put("result", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_insert_window", object);
    }

    /**
     * Each activity is recorded by simple class name, and the view by its toString. A null
     * argument leaves its key out, so all three null sends an empty object.
     */
    public static void sendSlideFailedEvent(Activity preActivity, Activity currentActivity, View front) {
        JSONObject object = new JSONObject();
        try {
            if (preActivity != null) {
                object.put("preActivity", preActivity.getClass().getSimpleName());
            }
            if (currentActivity != null) {
                object.put("currentActivity", currentActivity.getClass().getSimpleName());
            }
            if (front != null) {
                object.put("surfaceView", front.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckcyat_slide_failed", object);
    }

    private static void extendUrl(String url, JSONObject extend){
        try {
            if (UriUtils.isHttpUrl(url)) {
                URL parse = new URL(url);
                extend.put("host", parse.getHost());
                extend.put("path", parse.getPath());
            }
        } catch (Throwable t) {
        }
    }


    /**
     * The single exit point for every event in this class: the config manager receives the event
     * first, then the debug print runs.
     */
    public static void onAppLogEvent(String event, JSONObject params) {
        LuckyCatConfigManager.getInstance().onAppLogEvent(event, params);
        printAppLogEvent(event, params);
    }

    /**
     * Catches every Throwable, so a logging failure can never escape into the caller that reported
     * the event.
     */
    private static void printAppLogEvent(String event, JSONObject params){
        try {
            // Nothing is printed unless the config manager reports debug mode.
            if (!LuckyCatConfigManager.getInstance().isDebug()){
                return;
            }
            if (event == null){
                return;
            }
            // A null params throws NullPointerException here; the Throwable catch below logs it
            // instead of printing the event.
            Logger.d("LuckyCatSdkAppLog: event:" + event, ", data: " + params.toString());
        }catch (Throwable t){
            Logger.d("alralin-luckycat", t.getMessage(), t);
        }
    }


    /**
     * resUrl and jsonObject must both be non-null. getMimeType dereferences resUrl and
     * jsonObject.toString is called, and neither failure is caught.
     */
    public static void getResource(WebView webView, String type, String resUrl, String url, JSONObject jsonObject) {
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(jsonObject.toString());
            object.put("res_from", type);
            String mimeType = getMimeType(resUrl);
            object.put("res_type", mimeType);
            object.put("res_url", resUrl);
            // Host and path are added only for URLs that UriUtils treats as HTTP. Other schemes
            // get only the guessed type and the raw res_url.
            if (UriUtils.isHttpUrl(resUrl)) {
                URL parse = new URL(resUrl);
                object.put("res_host", parse.getHost());
                object.put("res_path", parse.getPath());
            }
            //记录当前页面的url
            object.put("url",url);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_get_resource", object);
    }

    /**
     * 根据 url 链接获取 mimeType
     */
    private static String getMimeType(String url) {
        String type = "unknown"; //unknown 表示未判断出来的 mimeType
        // The suffix checks run against the whole string, so any query or fragment defeats them:
        // "a.js?v=1" matches none of them and falls through to the path-based branch.
        if (url.endsWith(".js")) {
            type = "application/x-javascript";
        } else if (url.endsWith(".css")) {
            type = "text/css";
        } else if (url.endsWith(".html")) {
            type = "text/html";
        } else if (url.endsWith(".ico")) {
            type = "image/x-icon";
        } else if (url.endsWith(".jpeg") || url.endsWith(".jpg")) {
            type = "image/jpeg";
        } else if (url.endsWith(".png")) {
            type = "image/png";
        } else if (url.endsWith(".gif")) {
            type = "image/gif";
        } else if (url.endsWith(".woff")) {
            type = "font/woff";
        } else if (url.endsWith(".svg")) {
            type = "image/svg+xml";
        } else if (url.endsWith(".ttf")) {
            type = "font/ttf";
        } else { //通过字符串截取，获取文件类型，如 .mp4 获取 mp4
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                int index = path.lastIndexOf(".");
                if (index >= 0 && index < url.length() - 1) { //. 不在最后一个位置，正常处理
                    type = path.substring(index + 1);
                }
            }
        }
        return type;
    }

    //日志上报
    public static void logPageVisible(String url, String path, String host, int checkType, int visiblityStatus, JSONObject jsonObject){
        // Fixed keys are put first, then every key of jsonObject is copied over them, so
        // jsonObject can replace url, path, host or the status fields. A null jsonObject adds
        // nothing.
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("url", url);
            object.put("path", path);
            object.put("host", host);
            object.put("check_type", checkType);
            object.put("visiblity_status", visiblityStatus);

            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    object.put(key, jsonObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_page_visible", object);
        // Also writes to logcat under the visible_log tag on every call, independent of the debug
        // check in printAppLogEvent.
        Log.i("visible_log", "ug_sdk_luckycat_page_visible " + visiblityStatus);

    }

    /**
     * Same build-and-merge rules as logPageVisible, but the event name carries no SDK prefix, and
     * the payload records both the old and the new visibility value.
     */
    public static void logVisibleChange(String url, String path, String host, int visibilityFrom, int visibilityTo, JSONObject jsonObject){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("url", url);
            object.put("path", path);
            object.put("host", host);
            object.put("visibility_from", visibilityFrom);
            object.put("visibility_to", visibilityTo);

            if (jsonObject != null) {
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    object.put(key, jsonObject.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("page_visibility_change", object);
        Log.i("visible_log", "page_visibility_change" + visibilityFrom + " " + visibilityTo);
    }

    /**
     * type is written as given. The logcat line records only the path.
     */
    public static void logAdLoad(String path, String type){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("path", path);
            //"banner" 横幅 || "screen" 插屏
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_ad_load", object);

        Log.i("visible_log", "ug_sdk_luckycat_ad_load " + path);


    }

    /**
     * result is stored as a JSON boolean, unlike the "succ"/"fail" strings used by the other
     * result events in this class. time is stored as passed.
     */
    public static void logAdLoadResult(String path, boolean result, long time, String type){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("path", path);
            object.put("time", time);
            object.put("result", result);
            //"banner" 横幅 || "screen" 插屏
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_ad_load_result", object);
        Log.i("visible_log", "ug_sdk_luckycat_ad_load_result " + path + " " + time);


    }

    /**
     * Path-only payload, also echoed to logcat under the visible_log tag.
     */
    public static void logAdIntercept(String path){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_ad_intercept", object);
        Log.i("visible_log", "ug_sdk_luckycat_ad_intercept " + path);


    }

    /**
     * result is always true here, because the method takes no outcome argument.
     */
    public static void logAdInterceptResult(String path){
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("path", path);
            object.put("result", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onAppLogEvent("ug_sdk_luckycat_ad_intercept_result", object);
        Log.i("visible_log", "ug_sdk_luckycat_ad_intercept_result " + path);


    }

}
