/*
 * Handles the SDK's invite code reply for the copy button, using the application context of the
 * activity reached through the parent listener. A failure shows only a long toast, and the code
 * and message it receives are not shown.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IGetInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.impl.utils.ClipboardHelper;

/**
 * On success, copies the invite code to the clipboard before confirming with a long toast.
 */
final class CopyInviteCodeResult implements IGetInviteCodeCallback {
    final CopyInviteCodeListener parent;

    CopyInviteCodeResult(CopyInviteCodeListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailed(int code, String message) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "复制邀请码失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onSuccess(String inviteCode) {
        // The clipboard label passed here is an empty string.
        ClipboardHelper.setText(this.parent.activity.getApplicationContext(), "", inviteCode);
        Toast.makeText(this.parent.activity.getApplicationContext(), "复制邀请码成功", Toast.LENGTH_LONG).show();
    }
}
