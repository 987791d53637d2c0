/*
 * Runs the app interactively under Robolectric. main starts ApiServer, points the app's API base
 * at it, runs this class's one test with JUnit and exits with the failure count. The test keeps
 * its own stack of activity controllers and turns each input line into a key press, text entry or
 * package install. After each line it lets the looper run, starts or finishes activities as asked,
 * and prints and draws the screen. Focus, key dispatch and printing look at the showing dialog
 * first, and otherwise at the top activity.
 */
package yusi;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

import stub.ApiServer;
import yusi.ui.impl.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, with the API stand-in on loopback, on a TV-sized
 * screen. Reads remote keys from standard input (up, down, left, right, enter, back; "type TEXT"
 * into a text field; "install PACKAGE VERSIONCODE"), prints the screen after each and draws it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * A key's index in this list is its code's offset: 0 to 3 map to the four D-pad directions, 4
     * to the centre key and 5 to back.
     */
    private static final List<String> KEYS = Arrays.asList("up", "down", "left", "right", "enter", "back");
    /**
     * The top of the deque is the visible activity, and the app counts as finished when the deque
     * empties.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Toast toast;

    public static void main(String[] args) throws IOException {
        ApiServer server = ApiServer.start();
        // The property must be set before the tests run, because the app reads its base address
        // only once.
        System.setProperty("yusi.api", server.base());
        int failures = JUnitCore.runClasses(Launcher.class).getFailureCount();
        server.stop();
        System.exit(failures);
    }

    @Test
    public void run() throws Exception {
        // Leaves touch mode so that views can take focus, as on a remote-driven TV.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !stack.isEmpty(); ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && words[0].equals("install")) {
                install(words[1], Integer.parseInt(words[2]));
            } else if (words[0].equals("type") && focused() instanceof EditText) {
                ((EditText) focused()).append(line.trim().substring(4).trim());
            } else if (KEYS.contains(words[0])) {
                press(KEYS.indexOf(words[0]));
            } else {
                continue;
            }
            show();
        }
    }

    /** Dispatches a key to the top window; a D-pad key that no view takes moves focus. */
    private void press(int key) {
        Dialog dialog = dialog();
        // "right" has index 3, giving KEYCODE_DPAD_UP + 3, which is the D-pad right code; the four
        // D-pad codes are consecutive.
        int code = key < 4 ? KeyEvent.KEYCODE_DPAD_UP + key : key == 4 ? KeyEvent.KEYCODE_DPAD_CENTER : KeyEvent.KEYCODE_BACK;
        boolean handled = false;
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            handled |= dialog != null ? dialog.dispatchKeyEvent(event) : stack.peek().get().dispatchKeyEvent(event);
        }
        View focused = focused();
        // Focus moves only for unhandled direction keys while a view is focused; enter and back
        // (indexes 4 and 5) never move it.
        View next = key >= 4 || handled || focused == null ? null
                : focused.focusSearch(new int[]{View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT}[key]);
        if (next != null) next.requestFocus();
    }

    /** Stands for an app installed on the TV by other means, with a launcher activity. */
    private void install(String name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = versionCode;
        ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        manager.installPackage(info);
        // The launcher activity is named after the package plus ".Main", and it gets a
        // MAIN/LAUNCHER filter so that a launch intent for the package resolves.
        ComponentName main = new ComponentName(name, name + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        manager.addActivityIfNotPresent(main);
        manager.addIntentFilterForActivity(main, filter);
    }

    private View focused() {
        // Looks inside the showing dialog when there is one, so that keys and typed text reach the
        // dialog's fields.
        return (dialog() != null ? dialog().getWindow() : stack.peek().get().getWindow()).getDecorView().findFocus();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the looper and background work, starts the activities asked for, prints the screen. */
    private void show() throws Exception {
        // Forty rounds advance the looper by 2 seconds of simulated time in all, with short real
        // sleeps so that background threads can post their results.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Only the app's own activities, matched by the yusi. class prefix, are built and
            // pushed, after the current one is paused and stopped.
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().startsWith("yusi.")) {
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            } else if (intent != null) {
                System.out.println("started: " + intent);
            }
        }
        // Pops every finished activity and brings the one beneath back through restart and resume.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        if (stack.isEmpty()) {
            System.out.println("the app has finished");
            return;
        }
        View root = stack.peek().get().getWindow().getDecorView();
        Dialog dialog = dialog();
        System.out.println("== " + stack.peek().get().getClass().getSimpleName());
        print(root, false);
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), false);
        }
        // Prints a toast only when a new toast object has appeared since the last screen.
        if (ShadowToast.getLatestToast() != toast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toast = ShadowToast.getLatestToast();
        System.out.println();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible texts, "> " marking the focused view, and the named progress and badge views. */
    private static void print(View view, boolean focused) {
        if (view.getVisibility() != View.VISIBLE) return;
        focused |= view.isFocused();
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by entry
        // name; other ids give an empty name.
        String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println((focused ? "> " : "  ") + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  [page " + ((WebView) view).getUrl() + "]");
        } else if (view instanceof ProgressBar || view instanceof ImageView && id.equals("indicator") || id.equals("progress")) {
            System.out.println("  [" + id + (view instanceof ProgressBar ? " " + ((ProgressBar) view).getProgress() + "%" : "") + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), focused);
        }
    }
}
