/*
 * Parses the maximum amount field into the activity's queryMaxAmount after each edit with
 * Integer.valueOf.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the maximum reward amount field into an int.
 */
final class QueryMaxRewardAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryMaxRewardAmountWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Unparseable text keeps the old value; the query click still needs a value above zero.
        try {
            // For example, typing 8 then 80 stores 8 and then 80, and typing "-" stores nothing.
            // "0" or a negative number is stored, even though the click wants more than zero.
            this.activity.queryMaxAmount = Integer.valueOf(text).intValue();
        }
        catch(Throwable e) {
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
