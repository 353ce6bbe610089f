package com.alralin.luckycat_api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alralin.luckycat_api";
  public static final String BUILD_TYPE = "release";
}
