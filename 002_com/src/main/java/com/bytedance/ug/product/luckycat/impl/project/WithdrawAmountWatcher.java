/*
 * Text watcher that parses the withdraw amount field as an int and stores it in
 * ProjectActivity.withdrawAmount, which WithdrawListener sends with the request.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the withdraw amount field into an int on the activity.
 */
final class WithdrawAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    WithdrawAmountWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        // Text that does not parse, such as empty or "12a", is ignored, so withdrawAmount keeps
        // its last valid value.
        try {
            // Integer.valueOf accepts a sign, so "-5" is stored as -5; values beyond the int range
            // throw and are ignored.
            this.activity.withdrawAmount = Integer.valueOf(s.toString()).intValue();
        }
        catch(Throwable e) {
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
