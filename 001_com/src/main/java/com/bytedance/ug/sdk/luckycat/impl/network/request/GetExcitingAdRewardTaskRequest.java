/*
 * Claims an ad-watching reward. run POSTs mData, extended with task_key and is_sub_rit, to the
 * task-award URL plus "ad" with optional query parameters, and passes the reply to an
 * IGetRewardCallback on the main looper. The constructor wraps the caller's callback so each
 * result is also pushed to LuckyCatManager. Failures go to notifyCpmChangeError, and successes of
 * a first claim go through notifyCpmChangeAfterSuccess, which reads a cpm value and an optional
 * biz_extra JSON. Reply checking follows the shared pattern of 90001, server err_no and err_tips,
 * 90002 and 90003.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;
import com.bytedance.ug.sdk.luckycat.impl.utils.UrlUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExcitingAdRewardTaskRequest implements Runnable {
    private IGetRewardCallback mCallback;

    private String mTaskKey;
    /**
     * When true, the request is sent with is_sub_rit true, and a successful reply is not turned
     * into a cpm notification.
     */
    private boolean mIsRewardAgain;
    private Map<String, String> mUrlParams;
    /**
     * 请求体，发送前会写入 "task_key" 和 "is_sub_rit"
     */
    private JSONObject mData;

    public GetExcitingAdRewardTaskRequest(String taskKey, JSONObject data, boolean isRewardAgain, Map<String, String> urlParams, IGetRewardCallback callback) {
        mTaskKey = taskKey;
        mData = data;
        mIsRewardAgain = isRewardAgain;
        mUrlParams = urlParams;
        final IGetRewardCallback getRewardCallback = callback;
        // The caller's callback is invoked before LuckyCatManager in both branches. Because the
        // wrapper is always assigned here, mCallback is never null when run checks it.
        mCallback = new IGetRewardCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                getRewardCallback.onSuccess(data);
                // A repeat claim still hands the data to the caller, but neither notifyCpmChange
                // nor notifyCpmChangeError is called on success.
                if (mIsRewardAgain) {
                    return;
                }
                notifyCpmChangeAfterSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String errMsg) {
                getRewardCallback.onFailed(errorCode, errMsg);
                // Every failure, including 90001, 90002 and 90003 raised in run, is also sent to
                // notifyCpmChangeError with the same code and message, whether or not this is a
                // repeat claim.
                LuckyCatManager.getInstance().notifyCpmChangeError(errorCode, errMsg);
            }
        };
    }

    /**
     * This is reached from the wrapper's onSuccess, which run posts to the main looper, so the cpm
     * notification happens on the main thread.
     */
    private void notifyCpmChangeAfterSuccess(JSONObject data) {
        final int cpm = LuckyCatUtils.getCpmFromData(data);
        String bizExtraString = data.optString("biz_extra");
        // extra stays null when biz_extra is missing, empty or not valid JSON. The parse error is
        // dropped so that cpm can still be reported without it.
        JSONObject extra = null;
        try {
            if (!TextUtils.isEmpty(bizExtraString)) {
                extra = new JSONObject(bizExtraString);
            }
        } catch (JSONException e) {
            // ignore
        }

        // A cpm of 0 is treated as no cpm and reported as error 90002 "data empty", even though
        // the caller's callback has already received the success.
        if (cpm != 0) {
            LuckyCatManager.getInstance().notifyCpmChange(cpm, extra);
        } else {
            LuckyCatManager.getInstance().notifyCpmChangeError(
                    90002, "data empty");
        }
    }

    @Override
    public void run() {
        final Handler handler = new Handler(Looper.getMainLooper());

        try {
            StringBuilder requestUrlBuilder = new StringBuilder();
            requestUrlBuilder.append(LuckyCatConfigManager.getInstance().getTaskAwardUrl());
            // "ad" is appended with no separator added. appendParams then adds mUrlParams to the
            // resulting URL when they are given.
            requestUrlBuilder.append("ad");
            String requestUrl = requestUrlBuilder.toString();
            if (mUrlParams != null) {
                requestUrl = UrlUtils.appendParams(requestUrl, mUrlParams);
            }
            if (mData == null) {
                mData = new JSONObject();
            }
            // These keys overwrite any entries of the same name already in data. They are written
            // into the caller's own JSONObject, so the caller sees them after run.
            mData.put("task_key", mTaskKey);
            mData.put("is_sub_rit", mIsRewardAgain);
            NetResponse response = LuckyCatConfigManager.getInstance().executePost(20 * 1024, requestUrl, mData);
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90001,"response empty");
                        }
                    }
                });
                return;
            }
            final JSONObject res = new JSONObject(response.getContent());
            boolean isSuccessAPI = RedPacketApiUtils.isApiSuccess(res);
            if(!isSuccessAPI) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int errCode = res.optInt("err_no");
                        String errMsg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, errMsg);
                        }
                    }
                });
                return;
            }
            final JSONObject data = res.optJSONObject("data");
            if (data != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onSuccess(data);
                        }
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90002, "data empty");
                        }
                    }
                });
            }
        } catch (final Throwable throwable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onFailed(90003, throwable.toString());
                    }
                }
            });
        }
    }

}
