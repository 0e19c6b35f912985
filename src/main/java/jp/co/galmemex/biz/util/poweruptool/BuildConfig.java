package jp.co.galmemex.biz.util.poweruptool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pointmobile_";
  public static final String FLAVOR_vendor = "pointmobile";
  public static final String FLAVOR_variation = "_";
  public static final int VERSION_CODE = 26100501;
  public static final String VERSION_NAME = "1.3.0_r26100501";
}
