/*
 * Forwards debug messages to Android's log only after setEnabled(true); the flag starts false, so
 * by default nothing is logged.
 */
package yusi.util;

import android.util.Log;

/**
 * Log switch: silent unless enabled.
 */
public class LogUtil {
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) Log.d(tag, msg);
    }
}
