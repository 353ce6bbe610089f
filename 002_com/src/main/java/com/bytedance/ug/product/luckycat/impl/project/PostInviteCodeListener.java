/*
 * Sends the activity's inviteCode, as kept by its watcher, to the SDK on click. The result
 * callback holds this listener so it can reach the activity's context for its toasts.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Posts the invite code entered in the field, refusing to send an empty one.
 */
final class PostInviteCodeListener implements View.OnClickListener {
    final ProjectActivity activity;

    PostInviteCodeListener(ProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Empty means null or length zero; whitespace is not stripped here.
        if(TextUtils.isEmpty(this.activity.inviteCode)) {
            Toast.makeText(this.activity.getApplicationContext(), "邀请码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        LuckyCatToBSDK.postInviteCode(this.activity.inviteCode, new PostInviteCodeResult(this));
    }
}
