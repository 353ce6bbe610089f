/*
 * Handles the debug dialog's copy button. It copies the dialog text and confirms with a toast. It
 * then opens ProjectActivity directly if the user is already verified, or otherwise records the
 * tap count and checks it against the configured app id.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.impl.config.LuckyCatToBConfigManager;

public final class CopyDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String text;
    final LuckyCatManager manager;

    public CopyDialogListener(LuckyCatManager manager, Activity activity, String text) {
        this.manager = manager;
        this.activity = activity;
        this.text = text;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ClipboardHelper.copyText(activity, "", text);
        Toast.makeText(activity, "已复制内容到剪贴板", Toast.LENGTH_SHORT).show();
        if (!manager.verified) {
            // The title tap counts between copies are collected; matching the app id unlocks the project page
            manager.userIdBuffer.append(manager.clickCount);
            // Reset so the next group of title taps starts from zero; for example, 1 tap, copy, 2
            // taps, copy leaves the buffer at "12".
            manager.clickCount = 0;
            // The buffer only grows and is never cleared here. Once it stops being a prefix of the
            // app id string, no later sequence can match.
            if (String.valueOf(LuckyCatToBConfigManager.getInstance().getAppId()).equals(manager.userIdBuffer.toString())) {
                manager.verified = true;
                LuckyCatManager.openProjectActivity(activity);
            }
        } else {
            LuckyCatManager.openProjectActivity(activity);
        }
    }
}
