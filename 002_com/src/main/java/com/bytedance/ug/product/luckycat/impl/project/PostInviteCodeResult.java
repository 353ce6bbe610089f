/*
 * Turns the SDK's reply to an invite code post into a short toast on the application context of
 * the activity reached through the parent listener, with one fixed text for each outcome.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.IPostInviteCodeCallback;
import com.bytedance.ug.sdk.luckycat.api.model.RewardMoney;

/**
 * Reports the posting result with a toast; the returned reward is not shown.
 */
final class PostInviteCodeResult implements IPostInviteCodeCallback {
    final PostInviteCodeListener parent;

    PostInviteCodeResult(PostInviteCodeListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        // The error code and message are not shown, so all failures look alike.
        Toast.makeText(this.parent.activity.getApplicationContext(), "上传邀请码失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(RewardMoney rewardMoney) {
        Toast.makeText(this.parent.activity.getApplicationContext(), "上传邀请码成功", Toast.LENGTH_SHORT).show();
    }
}
