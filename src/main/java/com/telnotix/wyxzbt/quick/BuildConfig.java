package com.telnotix.wyxzbt.quick;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ami.wyxzbt.quick";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.2.0";

  // Fields from default config.
  public static final int VERSION_CODE = 2024112714;
}
