/*
 * Copies the invite code field into the activity's inviteCode after each edit, and the post button
 * reads and sends it as it is. A cleared field stores an empty string, which the post click
 * rejects.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's invite code equal to the field's text.
 */
final class InviteCodeWatcher implements TextWatcher {
    final ProjectActivity activity;

    InviteCodeWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        // Stored without trimming, so a code of only spaces is not empty and passes the post
        // check.
        this.activity.inviteCode = s.toString();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
