package com.bytedance.ug.product.luckycat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ug.product.luckycat";
  public static final String BUILD_TYPE = "release";
}
