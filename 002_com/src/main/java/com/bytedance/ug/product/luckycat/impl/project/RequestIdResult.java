/*
 * Callback for getRequestId that shows either the returned id or one fixed failure text as a short
 * toast. It gets the context through the listener that started the request.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IRequestIdCallback;

/**
 * Shows the outcome of getRequestId.
 */
final class RequestIdResult implements IRequestIdCallback {
    /**
     * The listener that made the request; only its activity field is read.
     */
    final RequestIdListener owner;

    RequestIdResult(RequestIdListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onSuccess(String requestId) {
        // The application context is used, so the toast does not depend on the activity still
        // being shown.
        Toast.makeText(this.owner.activity.getApplicationContext(), "请求id:" + requestId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // The error code and message are not shown; every failure gives the same text.
        Toast.makeText(this.owner.activity.getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
