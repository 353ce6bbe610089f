/*
 * Reports an outcome: a JSON result on success, or an error code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

public interface IAuthCallback {
    void onSuccess(JSONObject result);

    void onFailed(int errorCode, String errorMessage);
}
