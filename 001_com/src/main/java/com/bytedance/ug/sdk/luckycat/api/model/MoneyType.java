/*
 * Lists the two currencies an amount may be counted in.
 */
package com.bytedance.ug.sdk.luckycat.api.model;

public enum MoneyType {
    RMB,
    GOLD
}
