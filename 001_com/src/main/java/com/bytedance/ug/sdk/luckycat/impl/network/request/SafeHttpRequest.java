/*
 * Runs a caller-described HTTP request (URL, method, JSON parameter string, body type) and posts
 * the result to an ISafeHttRequestCallback on the main thread. URLs that are not http are rejected
 * with 90004 before any network work. For GET, the parameters merged with the manager's common
 * parameters become query-string entries. For a POST with body type "json", the parameter string
 * itself is sent as the JSON body. A successful NetResponse delivers its raw content string;
 * otherwise its own code and message are passed on, and any thrown error becomes 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.utils.JsonUtils;
import com.bytedance.ug.sdk.luckycat.utils.UriUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SafeHttpRequest implements Runnable {

    private final String mUrl;
    private final String mMethod;
    private final String mParams;
    private final String mBodyContentType;

    /**
     * Nullable; each posted runnable checks it, so passing null still runs the request but drops
     * the result.
     */
    private ISafeHttRequestCallback mCallback;

    public SafeHttpRequest(String url, String method, String params, String bodyContentType, ISafeHttRequestCallback callback) {
        mUrl = url;
        mMethod = method;
        mParams = params;
        mBodyContentType = bodyContentType;
        mCallback = callback;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            final String url = mUrl;
            final String method = mMethod;
            final String params = mParams;

            // Starts as NetResponse.DEFAULT, so a method other than get or post, or a post whose
            // body type is not "json", skips the network call and goes to the success check with
            // this default.
            NetResponse response = NetResponse.DEFAULT;
            if (!UriUtils.isHttpUrl(url)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mCallback) {
                            mCallback.onFailed(90004, "request_not_http");
                        }
                    }
                });
                return;
            }

            if (UriUtils.isHttpUrl(url)) {
                Uri uri = Uri.parse(url);

                Map<String, String> paramsMap;
                if (!TextUtils.isEmpty(params)) {
                    // The params string must be a JSON object; malformed text throws JSONException
                    // and is reported as 90003.
                    paramsMap = JsonUtils.jsonToMap(new JSONObject(params));
                } else {
                    paramsMap = new HashMap<>();
                }
                // Common parameters are merged into the same map, so for GET they are appended to
                // the query alongside the caller's keys.
                LuckyCatConfigManager.getInstance().putCommonParams(paramsMap, true);

                // Lowercasing makes the match case-insensitive, so "GET" and "Get" both take this
                // branch.
                if (method.toLowerCase().equals("get")) {
                    Uri.Builder builder = uri.buildUpon();
                    if (paramsMap != null && !paramsMap.isEmpty()) {
                        Set<String> keys = paramsMap.keySet();
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(key)) {
                                builder.appendQueryParameter(key, paramsMap.get(key));
                            }
                        }
                    }
                    response = LuckyCatConfigManager.getInstance().executeGet(20 * 1024, builder.build().toString());
                } else if (method.toLowerCase().equals("post")) {
                    String bodyType = mBodyContentType;
                    if ("json".equals(bodyType)) {
                        JSONObject data = null;
                        if (TextUtils.isEmpty(params)) {
                            data = new JSONObject();
                        } else {
                            data = new JSONObject(params);
                        }
                        String finalUrl = url;
                        response = LuckyCatConfigManager.getInstance().executePost(20 * 1024, finalUrl, data);
                    }
                }

                if (response != null) {
                    final NetResponse finalResp = response;
                    if (response.isSuccess()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mCallback) {
                                    mCallback.onSuccess(finalResp.getContent());
                                }
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != mCallback) {
                                    // A null message is replaced with "" so callers never receive
                                    // null here.
                                    mCallback.onFailed(finalResp.getCode(), null != finalResp.getMsg() ? finalResp.getMsg() : "");
                                }
                            }
                        });
                    }

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mCallback) {
                                mCallback.onFailed(90001, "response_empty");
                            }
                        }
                    });
                }
            }
        } catch (final Throwable tr) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mCallback) {
                        mCallback.onFailed(90003, tr.toString());
                    }
                }
            });
        }
    }

    /**
     * Result contract for SafeHttpRequest: onSuccess gets the raw response body, and onFailed gets
     * either a NetResponse code or one of the local codes 90001, 90003 or 90004.
     */
    public interface ISafeHttRequestCallback {

        void onSuccess(String data);

        void onFailed(int code, String msg);
    }
}
