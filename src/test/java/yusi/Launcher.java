package yusi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stub.ApiServer;
import yusi.ui.impl.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the API stand-in on loopback, then the home
 * screen on a TV-sized display, driven by remote keys read from standard input (up, down, left,
 * right, enter, back, or "install PACKAGE VERSIONCODE"). Prints the screen after each key and
 * writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Toast lastToast;

    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("yusi.api", server.base());
        int failures = JUnitCore.runClasses(Launcher.class).getFailureCount();
        if (failures > 0) System.err.println("the app stopped with an error");
        server.stop();
        System.exit(failures);
    }

    @Test
    public void run() throws Exception {
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("install") && words.length == 3) {
                install(words[1], Integer.parseInt(words[2]));
            } else if (!press(words[0])) {
                System.out.println("keys: up down left right enter back | install PACKAGE VERSIONCODE");
                continue;
            }
            show();
            if (stack.isEmpty()) return;
        }
    }

    private boolean press(String key) {
        int code = "up".equals(key) ? KeyEvent.KEYCODE_DPAD_UP : "down".equals(key) ? KeyEvent.KEYCODE_DPAD_DOWN
                : "left".equals(key) ? KeyEvent.KEYCODE_DPAD_LEFT : "right".equals(key) ? KeyEvent.KEYCODE_DPAD_RIGHT
                : "enter".equals(key) ? KeyEvent.KEYCODE_DPAD_CENTER : "back".equals(key) ? KeyEvent.KEYCODE_BACK : 0;
        if (code == 0) return false;
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code), up = new KeyEvent(KeyEvent.ACTION_UP, code);
        boolean handled = dialog != null ? dialog.dispatchKeyEvent(down) | dialog.dispatchKeyEvent(up)
                : stack.peek().get().dispatchKeyEvent(down) | stack.peek().get().dispatchKeyEvent(up);
        int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
        if (!handled && direction != 0) {
            // What the system does with a D-pad key that no view handles: move focus.
            View focused = root.findFocus();
            View next = focused == null ? null : focused.focusSearch(direction);
            if (next != null) next.requestFocus(direction);
            else if (focused == null) root.requestFocus(direction);
        }
        return true;
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        System.out.println("installed " + packageName + " " + versionCode);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Lets the looper and background work run, starts what the app asked for, prints the screen. */
    private void show() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) continue;
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
            } else {
                System.out.println("started: " + intent);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        if (stack.isEmpty()) {
            System.out.println("the app has finished");
            return;
        }
        Activity activity = stack.peek().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), false, "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), false, "  ");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        System.out.println();
        draw(activity.getWindow().getDecorView(), dialog);
    }

    private static void print(View view, boolean focused, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        focused |= view.isFocused();
        String id = view.getId() > 0 && view.getResources() != null ? name(view) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (focused ? "> " : "") + ((TextView) view).getText());
        } else if (view instanceof ProgressBar && id != null) {
            System.out.println(indent + "[" + id + " " + ((ProgressBar) view).getProgress() + "%]");
        } else if ((view instanceof ImageView && ((ImageView) view).getDrawable() != null || view.getClass().getSimpleName().equals("ClockProgress"))
                && id != null && !id.equals("image")) {
            System.out.println(indent + "[" + id + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), focused, indent);
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void draw(View root, Dialog dialog) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
