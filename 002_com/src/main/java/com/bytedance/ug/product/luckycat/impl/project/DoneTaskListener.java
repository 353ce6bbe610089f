/*
 * Reads the task key from the given text field on click and trims it. It then either toasts an
 * error or asks the SDK for that key's reward, with a callback that shows the reply. The field is
 * read directly at click time rather than through a watcher.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Requests the reward for the trimmed task key, passing null as the second argument.
 */
final class DoneTaskListener implements View.OnClickListener {
    final ProjectActivity activity;
    final EditText editText;

    DoneTaskListener(ProjectActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        // A key that is only whitespace becomes empty and is rejected.
        String key = this.editText.getText().toString().trim();
        if(TextUtils.isEmpty(key)) {
            Toast.makeText(this.activity, "task key is null", Toast.LENGTH_SHORT).show();
            return;
        }

        LuckyCatToBSDK.getReward(key, null, new DoneTaskResult(this));
    }
}
