package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetRewardCallback;

import org.json.JSONObject;

/**
 * Shows the raw reward result, or the error code and message, in a long toast.
 */
final class ProjectActivity$32$1 implements IGetRewardCallback {
    final ProjectActivity$32 parent;

    ProjectActivity$32$1(ProjectActivity$32 parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onFailed(int code, String message) {
        Toast.makeText(this.parent.activity, "err_code : " + code + " err_msg : " + message, 1).show();
    }

    @Override
    public final void onSuccess(JSONObject info) {
        Toast.makeText(this.parent.activity, info.toString(), 1).show();
    }
}
