/*
 * Reads a URL from the given text field on click and hands it to the SDK's openSchema with the
 * activity as context, or shows a long toast when the trimmed text is empty. The field is read
 * directly on each click, so no watcher or stored copy is involved.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.api.LuckyCatToBSDK;

/**
 * Opens the trimmed URL through the SDK, using this activity as context.
 */
final class OpenPageListener implements View.OnClickListener {
    final ProjectActivity activity;
    final EditText editText;

    OpenPageListener(ProjectActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        // Trimming rejects whitespace-only input; the URL is not validated in any other way.
        String url = this.editText.getText().toString().trim();
        if(TextUtils.isEmpty(url)) {
            Toast.makeText(this.activity, "url is null", Toast.LENGTH_LONG).show();
            return;
        }

        LuckyCatToBSDK.openSchema(this.activity, url);
    }
}
