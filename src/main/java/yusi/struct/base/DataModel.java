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
 * Loads one JSON response from getUrl() off the main thread, parses it into T and tells the
 * listeners on the main thread. A cacheable struct keeps its last good response and serves it when
 * the network fails.
 */
public abstract class DataModel<T> extends DataLoader {
    private static File cacheDir;
    protected T data;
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
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = fetch(url);
                final JsonObject json = parse(body == null && isCacheable() ? readCache() : body);
                final T bean = json == null ? null : new Gson().<T>fromJson(json, beanClass());
                if (body != null && bean != null && isCacheable()) writeCache(body);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        pending--;
                        onResponse(json, bean, tag);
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

    /** T: each struct declares it as its nested class StructBean. */
    private Class<?> beanClass() {
        try {
            return Class.forName(getClass().getName() + "$StructBean", false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) return null;
            return read(connection.getInputStream());
        } catch (IOException e) {
            LogUtil.d("DataModel", url + ": " + e);
            return null;
        }
    }

    private static JsonObject parse(String body) {
        try {
            return body == null ? null : new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private File cacheFile() {
        return cacheDir == null ? null : new File(cacheDir, getClass().getName());
    }

    private String readCache() {
        try {
            return cacheFile() == null ? null : read(new FileInputStream(cacheFile()));
        } catch (IOException e) {
            return null;
        }
    }

    private void writeCache(String body) {
        if (cacheFile() == null) return;
        cacheDir.mkdirs();
        try (OutputStream out = new FileOutputStream(cacheFile())) {
            out.write(body.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.d("DataModel", "cache: " + e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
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
