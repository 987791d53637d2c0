/*
 * Fetches one JSON response per request on a new background thread and hands the parsed result
 * back on the main thread, where listeners learn of success or failure. request counts itself in
 * pending and builds the URL from getUrl and the Params query. For a cacheable struct it reads a
 * per-class cache file when the network gives no body, and rewrites that file after a fresh body
 * parses. The bean type is found by reflection as the subclass's nested StructBean. onResponse
 * turns a missing bean or a non-zero BaseBean status into Failure, and lets onLoaded decide
 * whether Success is announced.
 */
package yusi.struct.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import yusi.BuildConfig;
import yusi.struct.bean.BaseBean;
import yusi.util.AppConfig;
import yusi.util.LogUtil;

/**
 * Loads getUrl() off the main thread into T; a cacheable struct falls back to its last response.
 */
public abstract class DataModel<T> extends DataLoader {
    /**
     * Shared by every struct; while it is null, no struct reads or writes a cache.
     */
    private static File cacheDir;
    protected T data;
    /**
     * Raised by request and lowered in the main-thread callback, so isLoadingMore is true between
     * the two.
     */
    protected int pending;

    public static void setCacheDir(File dir) {
        cacheDir = dir;
    }

    protected abstract String getUrl();

    /** The shared fields every request carries. */
    protected Params getParams() {
        Params params = new Params();
        params.put("vcode", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("channel", AppConfig.getInstance().getChannel());
        return params;
    }

    protected boolean isCacheable() {
        return false;
    }

    public T getData() {
        return data;
    }

    public void load() {
        request(getParams(), 0);
    }

    protected void request(Params params, final int tag) {
        pending++;
        final String url = getUrl() + "?" + params.toQuery();
        // One file per struct class, named by its full class name, so two instances of the same
        // struct share one cache.
        final File cache = cacheDir == null || !isCacheable() ? null : new File(cacheDir, getClass().getName());
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                JsonObject json = null;
                T bean = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    // Any other status leaves body null, which counts as a failed fetch just like
                    // an IOException.
                    if (connection.getResponseCode() == 200) body = read(connection.getInputStream());
                } catch (IOException e) {
                    LogUtil.d("DataModel", url + ": " + e);
                }
                boolean fetched = body != null;
                try {
                    if (!fetched && cache != null && cache.exists()) body = read(new FileInputStream(cache));
                    // With neither a network nor a cache body, parse gets null and throws; that is
                    // caught below and leaves bean null, so listeners get Failure.
                    json = new JsonParser().parse(body).getAsJsonObject();
                    // T: each struct declares it as its nested class StructBean.
                    Class<?> type = DataModel.this.getClass();
                    // Example: for yusi.struct.impl.StructHome this loads
                    // yusi.struct.impl.StructHome$StructBean without running its static
                    // initializers.
                    bean = new Gson().fromJson(json, (Class<T>) Class.forName(type.getName() + "$StructBean", false, type.getClassLoader()));
                    // Only a body fresh from the network is written, and only after it parsed into
                    // a bean; a body read back from the cache is not rewritten.
                    if (cache != null && fetched) {
                        cacheDir.mkdirs();
                        try (OutputStream out = new FileOutputStream(cache)) {
                            out.write(body.getBytes("UTF-8"));
                        }
                    }
                } catch (Exception e) {
                    LogUtil.d("DataModel", url + ": " + e);
                }
                final JsonObject response = json;
                final T result = bean;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // pending drops before listeners run, so inside them isLoadingMore no
                        // longer counts this request.
                        pending--;
                        onResponse(response, result, tag);
                    }
                });
            }
        }).start();
    }

    private void onResponse(JsonObject json, T bean, int tag) {
        if (bean == null) {
            notifyListeners(LoadResult.Failure, errorMessage);
        } else if (bean instanceof BaseBean && ((BaseBean) bean).status != 0) {
            String msg = ((BaseBean) bean).msg;
            notifyListeners(LoadResult.Failure, msg == null || msg.isEmpty() ? errorMessage : msg);
        } else if (onLoaded(json, bean, tag)) {
            notifyListeners(LoadResult.Success, null);
        }
    }

    /** Keeps a good response; false drops it unannounced. */
    protected boolean onLoaded(JsonObject json, T bean, int tag) {
        data = bean;
        return true;
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Stops at end of stream; the body is decoded as UTF-8 only after every byte is in, so
            // multi-byte characters split across reads stay intact.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public boolean hasData() {
        return data != null;
    }

    public boolean hasMore() {
        return false;
    }

    public boolean isFirstPage() {
        return true;
    }

    public boolean isRefreshable() {
        return true;
    }

    public boolean isLoadingMore() {
        return pending > 0;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    public int getCount() {
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }
}
