/*
 * Posts an invite code to the task-award service on whichever thread calls run() and delivers the
 * outcome to an IUploadInviteCodeCallback on the main thread. The request body is a one-field JSON
 * object. The reply is parsed, checked with RedPacketApiUtils.isApiSuccess, and its "data" object
 * is turned into an InviteCodeModel for onSuccess. Failures report 90001 for an empty body, 90002
 * for missing data, 90003 for a thrown error, and otherwise the server's err_no and err_tips.
 */
package com.bytedance.ug.sdk.luckycat.impl.network.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.callback.IUploadInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.InviteCodeModel;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.RedPacketApiUtils;

import org.json.JSONObject;

public class UploadInviteCodeRequest implements Runnable {

    private IUploadInviteCodeCallback mCallback;
    /**
     * Sent as-is; no format or emptiness check is made before the request.
     */
    private String mInviteCode;

    public UploadInviteCodeRequest(String inviteCode, IUploadInviteCodeCallback callback) {
        mCallback = callback;
        mInviteCode = inviteCode;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder sb = new StringBuilder(LuckyCatConfigManager.getInstance().getTaskAwardUrl());
            sb.append("post_invite_code");
            String url = sb.toString();

            JSONObject data = new JSONObject();
            // org.json's put removes the key for a null value, so a null invite code sends an
            // empty object {}.
            data.put("invite_code", mInviteCode);

            NetResponse response = LuckyCatConfigManager.getInstance().executePost(20 * 1024, url, data);
            // Checked before parsing so that an empty body reports 90001 rather than a
            // JSONException turned into 90003.
            if (TextUtils.isEmpty(response.getContent())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90001, "response_empty");
                        }
                    }
                });
                return;
            }

            final JSONObject res = new JSONObject(response.getContent());
            if (!RedPacketApiUtils.isApiSuccess(res)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int errCode = res.optInt("err_no");
                        String msg = res.optString("err_tips");
                        if (mCallback != null) {
                            mCallback.onFailed(errCode, msg);
                        }
                    }
                });
                return;
            }
            final JSONObject responseData = res.optJSONObject("data");
            if (responseData != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // optString yields "" when popup_text or open_url is missing, so the
                        // model's title and schema are never null; the whole data object is also
                        // kept as a string for callers needing other fields.
                        String title = responseData.optString("popup_text");
                        String schema = responseData.optString("open_url");
                        InviteCodeModel model = new InviteCodeModel();
                        model.setTitle(title);
                        model.setSchema(schema);
                        model.setOriginResponse(responseData.toString());
                        if (mCallback != null) {
                            mCallback.onSuccess(model);
                        }
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            mCallback.onFailed(90002, "data_empty");
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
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
