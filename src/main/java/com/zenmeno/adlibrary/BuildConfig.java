package com.zenmeno.adlibrary;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenmeno.adlibrary";
  public static final String BUILD_TYPE = "debug";
}
