/*
 * Parses the original amount field into the activity's queryOriginalAmount after each edit with
 * Integer.valueOf, catching any Throwable it raises.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the original reward amount field into an int.
 */
final class QueryRewardAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    QueryRewardAmountWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Unparseable text is dropped, so the previous value remains; for example, clearing "50"
        // leaves 50 in place.
        try {
            // Text beyond the int range, such as "99999999999", also fails and is dropped, while a
            // leading minus sign, as in "-5", parses and is stored.
            this.activity.queryOriginalAmount = Integer.valueOf(text).intValue();
        }
        catch(Throwable e) {
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
