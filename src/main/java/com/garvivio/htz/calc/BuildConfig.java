package com.garvivio.htz.calc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvivio.htz.calc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "1.1.11";
  public static final String OAK = "YOUR_APP_KEY";
  public static final String UTSVersion = "45354333384630";
}
