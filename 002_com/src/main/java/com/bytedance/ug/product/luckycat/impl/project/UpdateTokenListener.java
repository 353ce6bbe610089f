/*
 * Click handler for the token field. It trims the text, rejects an empty result with a toast, and
 * otherwise passes the token to LuckyCatToBCookieManager's setTokenCookies.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.ug.product.luckycat.impl.manager.LuckyCatToBCookieManager;

/**
 * Sets the token typed in the field after trimming it.
 */
final class UpdateTokenListener implements View.OnClickListener {
    final ProjectActivity activity;
    final EditText editText;

    UpdateTokenListener(ProjectActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        // Trimming first means a value of only whitespace counts as empty.
        String token = this.editText.getText().toString().trim();
        if(TextUtils.isEmpty(token)) {
            // This toast uses the activity itself as context, unlike the other handlers, which use
            // the application context.
            Toast.makeText(this.activity, "token为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // getInstance is called before the static setToken; its result is not used.
        LuckyCatToBCookieManager.inst();
        // Nothing confirms success; the empty case is the only one that shows a toast.
        LuckyCatToBCookieManager.inst().setTokenCookies(token);
    }
}
