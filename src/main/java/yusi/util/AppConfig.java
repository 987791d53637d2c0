/*
 * Keeps install time, channel and a key in one private preferences file behind a singleton; init
 * must create it before getInstance returns anything but null.
 */
package yusi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences, so that they last across launches.
 */
public class AppConfig {
    private static AppConfig instance;
    private final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call makes a new instance that replaces the previous one.
        instance = new AppConfig(context);
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public Long getInstallTime() {
        // Null means the time was never stored, and checking the key first keeps that apart from a
        // stored 0.
        return prefs.contains("installTime") ? prefs.getLong("installTime", 0) : null;
    }

    public void setInstallTime(long time) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefs.edit().putLong("installTime", time).apply();
    }

    public String getChannel() {
        return prefs.getString("channel", null);
    }

    public void setChannel(String channel) {
        prefs.edit().putString("channel", channel).apply();
    }

    /** The environment is the channel that the manifest names. */
    public String getEnv() {
        // Returns whatever setChannel stored, or null before that.
        return getChannel();
    }

    public String getUmengKey() {
        return prefs.getString("umengKey", null);
    }

    public void setUmengKey(String umengKey) {
        prefs.edit().putString("umengKey", umengKey).apply();
    }

    public void setPlatformChannel(String platformChannel) {
        prefs.edit().putString("platformChannel", platformChannel).apply();
    }
}
