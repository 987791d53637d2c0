package yusi.util;

/**
 * Server addresses, all under one base address read once from the system property "yusi.api";
 * it defaults to this machine's loopback.
 */
public class ApiUrls {
    /**
     * Read once, when the class loads, so yusi.api has to be set before any of these addresses is
     * first used. The tests set it right after starting their server.
     */
    public static final String BASE = System.getProperty("yusi.api", "http://127.0.0.1:8080");
    public static final String HOME_URL = BASE + "/home";
    public static final String ABOUT_URL = BASE + "/about";
    public static final String AUTO_IP_URL = BASE + "/autoip";
    public static final String CONFIG_URL = BASE + "/config";
    public static final String MORE_URL = BASE + "/more";
    public static final String UPDATE_URL = BASE + "/update";
    /** The play page of a video: append its id. */
    public static final String PLAY_URL = BASE + "/play?id=";
    /** The APK of a package: append the package name. */
    public static final String APK_URL = BASE + "/apk?package=";
}
