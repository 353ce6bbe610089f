package com.bytedance.ug.sdk.luckycat.api.model;

/**
 * Money kinds; ALL covers both cash and gold.
 */
public enum ProfitType {
    //现金
    RMB,
    //金币
    GOLD,
    //现金和金币
    ALL
}
