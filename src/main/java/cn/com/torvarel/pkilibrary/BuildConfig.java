package cn.com.torvarel.pkilibrary;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "cn.com.torvarel.pkilibrary";
  public static final String BUILD_TYPE = "debug";
}
