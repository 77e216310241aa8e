package com.garrodor.ct100;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.garrodor.ct100";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0.4";

  public static final int VERSION_CODE = 5;

  public static final String API_BASE_URL = "https://lab.example/api/v1/";

  public static final String UPDATE_APK_URL = "https://vendor.example/ct100-v1.0.apk";

  public static final Boolean ENABLE_HARDWARE_MOCKS = false;
}
