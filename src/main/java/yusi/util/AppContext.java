package yusi.util;

import android.content.Context;

/**
 * Keeps the application context for the other helpers.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept instead of the one passed in, so no activity is held.
        this.context = context.getApplicationContext();
    }
}
