package yusi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jufeng.livemv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "common";
  public static final int VERSION_CODE = 1000000;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean LOG_ENABLED = false;
}
