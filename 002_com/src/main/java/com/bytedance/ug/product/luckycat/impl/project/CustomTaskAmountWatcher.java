/*
 * Parses the custom amount field into inputNumber after each edit, and the custom send click uses
 * that number as the reward amount.
 */
package com.bytedance.ug.product.luckycat.impl.project;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the number field into an int on the activity.
 */
final class CustomTaskAmountWatcher implements TextWatcher {
    final ProjectActivity activity;

    CustomTaskAmountWatcher(ProjectActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        // Parse failures are ignored, so inputNumber keeps its previous value.
        try {
            // Integer.valueOf throws on empty text, a sign alone or a value past the int range
            // such as "3000000000", and catching Throwable covers all of these.
            this.activity.inputNumber = Integer.valueOf(text).intValue();
        }
        catch(Throwable e) {
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
