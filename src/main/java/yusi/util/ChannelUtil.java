/*
 * Looks up the app's own manifest meta-data and returns its channel string, or null when the
 * package info can't be found.
 */
package yusi.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the channel from the manifest's UMENG_CHANNEL meta-data.
 */
public class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
