/*
 * Counts taps on the debug dialog title into the shared LuckyCatManager.clickCount and shows a
 * toast with the running total, which feeds the copy-button unlock check.
 */
package com.tt.ug.le.luckycat.game;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

public final class CopyClickListener implements View.OnClickListener {
    final Activity activity;
    final LuckyCatManager manager;

    public CopyClickListener(LuckyCatManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Not reset here; CopyDialogListener resets it after each copy.
        manager.clickCount++;
        Toast.makeText(activity, "点击下方复制!!!(" + manager.clickCount + ")", Toast.LENGTH_SHORT).show();
    }
}
