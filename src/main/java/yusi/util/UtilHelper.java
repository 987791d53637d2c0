package yusi.util;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import yusi.ui.impl.DialogInstall;

public class UtilHelper {

    /** Told the progress of a download, 0 to 100, on the main thread. */
    public interface ProgressCallback {
        void onProgress(float progress);
    }

    public static class DialogHelper {
        /**
         * Asks to install a package of at least minVersion with an instance of dialogClass;
         * confirming downloads its APK from the API and hands it to the installer. A forced
         * request can't be cancelled.
         */
        public static void requestInstall(final FragmentActivity activity, final String packageName, int minVersion, boolean force,
                                          Class<? extends DialogInstall> dialogClass, final ProgressCallback callback) {
            DialogInstall dialog;
            try {
                // dialogClass needs an accessible no-argument constructor; otherwise this throws
                // IllegalArgumentException.
                dialog = dialogClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
            Bundle args = new Bundle();
            args.putString("name", packageName);
            // The same address the download uses: the package name appended to the API's apk path.
            args.putString("url", ApiUrls.APK_URL + packageName);
            args.putInt("version", minVersion);
            dialog.setArguments(args);
            // A forced request can't be dismissed with back or by touching outside the dialog.
            dialog.setCancelable(!force);
            dialog.setCallback(new DownloadHelper.DownloadCallback() {
                @Override
                public void onInstalled() {
                    // Runs only when the user confirms. The APK is saved under the package name,
                    // and callback gets the progress.
                    DownloadHelper.download(activity, ApiUrls.APK_URL + packageName, packageName, callback);
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "install");
        }
    }
}
