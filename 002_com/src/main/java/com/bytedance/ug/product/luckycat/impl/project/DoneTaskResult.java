/*
 * Reports the outcome of the task reward request in a long toast on the activity held by the
 * parent listener; a success shows the returned JSON as text.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;

import org.json.JSONObject;

/**
 * Shows the raw reward result, or the error code and message, in a long toast.
 */
final class DoneTaskResult implements IGetRewardCallback {
    final DoneTaskListener parent;

    DoneTaskResult(DoneTaskListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailed(int code, String message) {
        // For example, code 1 with message "x" shows "err_code : 1 err_msg : x".
        Toast.makeText(this.parent.activity, "err_code : " + code + " err_msg : " + message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(JSONObject info) {
        Toast.makeText(this.parent.activity, info.toString(), Toast.LENGTH_LONG).show();
    }
}
