package com.bytedance.ug.sdk.luckycat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ug.sdk.luckycat";
    public static final String BUILD_TYPE = "release";
}
