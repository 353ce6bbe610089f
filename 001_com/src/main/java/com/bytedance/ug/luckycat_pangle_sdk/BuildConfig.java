package com.bytedance.ug.luckycat_pangle_sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ug.luckycat_pangle_sdk";
  public static final String BUILD_TYPE = "release";
}
