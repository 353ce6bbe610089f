/*
 * Converts between money-type strings and MoneyType, accepting only the exact strings "rmb" and
 * "gold".
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.model.MoneyType;

public class LuckyCatToBUtils {

    /**
     * Empty or unrecognised input yields null, unlike LuckyCatUtils.getMoneyType, which defaults
     * empty input to GOLD.
     */
    public static MoneyType getMoneyType(String moneyTypeString) {
        if (TextUtils.isEmpty(moneyTypeString)) {
            return null;
        }
        switch (moneyTypeString) {
            case "rmb":
                return MoneyType.RMB;
            case "gold":
                return MoneyType.GOLD;
            default:
                return null;
        }
    }

    /**
     * A null type yields an empty string, while any constant other than RMB or GOLD yields null.
     */
    public static String getMoneyStrType(MoneyType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case RMB:
                return "rmb";
            case GOLD:
                return "gold";
            default:
                return null;
        }
    }
}
