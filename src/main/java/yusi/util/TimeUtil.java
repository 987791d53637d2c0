package yusi.util;

/**
 * The one place the code reads the wall clock, used to stamp history entries.
 */
public class TimeUtil {
    /** The current time in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
