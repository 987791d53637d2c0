/*
 * Streams a URL to an .apk file in the app's external downloads folder on a background thread,
 * posting percentages to the main thread as bytes arrive. When the thread ends, one final
 * main-thread step always reports 100. That step then either shows a network-error toast or opens
 * the file with the package installer. The callback therefore sees 0 first and 100 last, on
 * success and on failure alike.
 */
package yusi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import yusi.R;

/**
 * Downloads an APK with its progress (0 to 100, on the main thread), then hands it to the
 * installer.
 */
public class DownloadHelper {

    /** Told when the user confirms an install. */
    public abstract static class DownloadCallback {
        public abstract void onInstalled();
    }

    public static void download(final Context context, final String url, final String name, final UtilHelper.ProgressCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // The file name is the given name plus .apk, so a later download under the same name
        // overwrites the earlier file.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name + ".apk");
        // This first report runs on the calling thread, before any network work starts.
        callback.onProgress(0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLength(), read = 0;
                    // The parent folder may not exist yet, and it must be created before the
                    // output stream opens.
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            // Only partial progress is posted here: 4096 of 8192 bytes posts 50.
                            // With no content length (-1), nothing is posted until the final 100.
                            if (read < length) post(main, callback, read * 100f / length);
                        }
                    }
                    // Reached only when the whole stream was copied without an IOException.
                    done = true;
                } catch (IOException e) {
                    LogUtil.d("DownloadHelper", url + ": " + e);
                }
                final boolean installed = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(100);
                        if (!installed) {
                            Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        // NEW_TASK lets the start succeed from a context that isn't an activity.
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            }
        }).start();
    }

    /**
     * Posts one progress value to the main thread; the value is held in a final parameter so the
     * runnable can use it.
     */
    private static void post(Handler main, final UtilHelper.ProgressCallback callback, final float progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress);
            }
        });
    }
}
