package com.bytedance.ug.product.depend.account.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ug.product.depend.account.api";
  public static final String BUILD_TYPE = "release";
}
