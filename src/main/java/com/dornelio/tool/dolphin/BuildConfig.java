package com.dornelio.tool.dolphin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dornelio.tool.dolphin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oppo";
  public static final int VERSION_CODE = 64;
  public static final String VERSION_NAME = "1.4.34";
  public static final String apiVersion = "v1.1.0";
  public static final Integer apiCode = 2;
  public static final Boolean isDebug = true;
  public static final String API_URL_BOX = "https://box.vendor.example";
  public static final int AD_CHANNEL = 6;
  public static final String API_URL = "https://api.vendor.example";
}
