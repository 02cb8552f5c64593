package com.elbefen.familyapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.elbefen.familyapp";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 33;
  public static final String VERSION_NAME = "1.20.5.04";
  public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
  public static final String BUILD_TIME = "2020-05-04T07:49Z";
}
