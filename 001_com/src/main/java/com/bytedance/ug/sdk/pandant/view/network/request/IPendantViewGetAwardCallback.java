/*
 * Receives the result of an award request; both award request classes invoke it on the main
 * thread.
 */
package com.bytedance.ug.sdk.pandant.view.network.request;

import org.json.JSONObject;

public interface IPendantViewGetAwardCallback {
    void onSuccess(JSONObject data);
    void onFailed(int errCode, String errTip);
}
