package yusi.struct.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Something that loads data and tells its listeners how each load ended.
 */
public abstract class DataLoader {
    public enum LoadResult {Success, Failure}

    public interface DataListener {
        void onDataLoaded(DataLoader loader, LoadResult result, String msg);
    }

    /** The message a failed load reports when the server gives none. */
    protected static String errorMessage;
    /**
     * Both listener methods run on the caller's thread; nothing here synchronizes the list.
     */
    private final List<DataListener> listeners = new ArrayList<>();

    /**
     * Sets the fallback message for every loader at once, since the field is static.
     */
    public static void showError(String msg) {
        errorMessage = msg;
    }

    public void addListener(DataListener listener) {
        // Adding a listener twice still calls it only once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DataListener listener) {
        listeners.remove(listener);
    }

    protected void notifyListeners(LoadResult result, String msg) {
        // Iterates over a copy, so a listener may add or remove listeners while being called.
        for (DataListener listener : new ArrayList<>(listeners)) {
            listener.onDataLoaded(this, result, msg);
        }
    }
}
