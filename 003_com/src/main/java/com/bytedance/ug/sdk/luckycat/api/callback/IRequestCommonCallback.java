/*
 * Delivers a JSON response on success, or an error code and message.
 */
package com.bytedance.ug.sdk.luckycat.api.callback;

import org.json.JSONObject;

public interface IRequestCommonCallback {
    void onSuccess(JSONObject response);

    void onError(int errorCode, String errorMessage);
}
