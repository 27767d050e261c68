package com.calvivik.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.quaratia.httputils.HttpDo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as Android would: the manifest's launcher first, then each activity that the
 * current one starts. Also records what reaches Unity through the stand-in's printed messages.
 */
public class AppRunner {
    /** Lines printed since recordUnity: every UnitySendMessage ("object.method json") and every other line. */
    public static final List<String> unityMessages = new ArrayList<>();
    /**
     * printed holds every line; unityMessages holds only the UnitySendMessage lines, with the
     * prefix removed.
     */
    public static final List<String> printed = new ArrayList<>();
    /**
     * The real stream, taken once, so a second recordUnity echoes to it instead of to an older
     * recorder.
     */
    private static final PrintStream systemOut = System.out;
    private static volatile boolean exitForbidden;

    /** Records what is printed from now on (what reaches Unity apart); earlier lines are forgotten. */
    public static void recordUnity() {
        unityMessages.clear();
        printed.clear();
        // With autoflush, each println flushes, so a line reaches the lists as soon as it is
        // printed.
        System.setOut(new PrintStream(new ByteArrayOutputStream() {
            @Override
            public synchronized void flush() {
                String text = toString();
                // Reset before echoing, so the next flush does not repeat this text.
                reset();
                systemOut.print(text);
                // split drops trailing empty strings; with "\r\n" line ends, each line keeps its
                // "\r".
                for (String line : text.split("\n")) {
                    printed.add(line);
                    if (line.startsWith("UnitySendMessage ")) {
                        unityMessages.add(line.substring("UnitySendMessage ".length()));
                    }
                }
            }
        }, true));
    }

    /** Runs the action with System.exit refused (the SDK ends the process on exit); true when it tried to exit. */
    @SuppressWarnings("removal")
    public static boolean refusingExit(Runnable action) {
        // Installed once and then left in place; exitForbidden turns the refusal on and off.
        // checkPermission allows everything, so only exit is affected.
        if (!(System.getSecurityManager() instanceof ExitGuard)) {
            System.setSecurityManager(new ExitGuard());
        }
        exitForbidden = true;
        try {
            action.run();
            return false;
        } catch (ExitRefused e) {
            // When the action catches the SecurityException itself, this still returns false.
            return true;
        } finally {
            exitForbidden = false;
        }
    }

    /**
     * Its own type, so other SecurityExceptions are not taken for an exit.
     */
    private static class ExitRefused extends SecurityException {
    }

    @SuppressWarnings("removal")
    private static class ExitGuard extends SecurityManager {
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            if (exitForbidden) {
                throw new ExitRefused();
            }
        }
    }

    /** The activities that launch started, in order. */
    public static final List<String> started = new ArrayList<>();

    /** Launches the LAUNCHER activity and follows started activities until MainActivity is up. */
    public static MainActivity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // get(0) throws when the manifest has no launcher activity for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        started.clear();
        Activity current = start(intent.setClassName(pkg, info.activityInfo.name));
        // Up to 500 rounds, each a 10 ms real sleep plus 50 ms of looper time. If MainActivity
        // never starts, the cast below throws ClassCastException.
        for (int i = 0; i < 500 && !(current instanceof MainActivity); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Only the activity started by the current one is followed, one per round.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = start(next);
            }
        }
        return (MainActivity) current;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent() returns null and this
        // throws.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: " + cls.getName());
        started.add(cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles the main looper until no AsyncTask, HTTP call or due main-thread work is left. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits for 3 idle rounds in a row, since an HTTP callback may post main work just after
        // the pool looked empty. It stops after 1500 rounds without failing.
        for (int i = 0, quiet = 0; i < 1500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                    || HttpDo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    /** Runs the main looper, its clock going as real time does, until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms of looper time each make the ten seconds.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Draws the view at the given size into target/NAME.png and returns the file. */
    public static File screenshot(View view, int width, int height, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
