/*
 * Text watcher that copies the withdraw key field into ProjectActivity.withdrawKey on each edit,
 * for WithdrawListener to read on click.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's withdraw key equal to the field's text.
 */
final class WithdrawKeyWatcher implements TextWatcher {
    /**
     * The activity whose withdrawKey field this watcher writes.
     */
    final ProjectActivity activity;

    WithdrawKeyWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        // Stores the raw text, so an empty field gives an empty string, which the withdraw click
        // rejects.
        this.activity.withdrawKey = s.toString();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
