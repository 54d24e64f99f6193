package tw.com.solroro.mobilefpc.crm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "tw.com.solroro.mobilefpc.crm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taiwan";
  public static final int VERSION_CODE = 689;
  public static final String VERSION_NAME = "6.8.9";
  public static final boolean IS_CHINA_BUILD = false;
}
