package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start command (README "Start"): runs the app as Robolectric hosts it and goes through it as a
 * person would, printing what each screen shows (and, with native graphics, saving it as
 * target/screens/*.png): the first run from the launcher to Main's Home tab, then a second start.
 * Not a test of its own: main runs it through JUnitCore; the tests share its steps.
 */
public class StartApp extends AppTest {
    static final boolean PRINT = Boolean.getBoolean("start.print");
    static final boolean PNG = "NATIVE".equals(System.getProperty("robolectric.graphicsMode"));
    static int shots;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.print", "true");
        // Native graphics are used only when the test resources hold libraries for this OS and
        // arch; every arch other than amd64 or x86_64 counts as aarch64.
        String os = System.getProperty("os.name").toLowerCase().startsWith("mac") ? "mac"
                : System.getProperty("os.name").toLowerCase().startsWith("win") ? "windows" : "linux";
        String arch = System.getProperty("os.arch").matches("amd64|x86_64") ? "x86_64" : "aarch64";
        if (StartApp.class.getClassLoader().getResource("native/" + os + "/" + arch + "/") != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        } else {
            System.out.println("No native graphics for " + os + "/" + arch + " here: texts only, no PNGs.");
        }
        // Old screens are removed, so numbering that restarts at 01 does not mix two runs.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // The exit code is 1 when any step failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ActivityController<?> main = firstRun();
        idle(Duration.ofSeconds(6)); // Main's full-screen ad ends
        show(main.get());
        main.pause().stop(); // home button: the app goes to the background
        print("-- second start --");
        // On a second start there is no consent or guide: the launch leads through the ad straight
        // to Main.
        main = follow(launch(), "广告");
        idle(Duration.ofSeconds(6));
        show(main.get());
    }

    /** Launcher, consent, permission tip, splash ad, Guide, Video, Main: Main's controller. */
    public static ActivityController<?> firstRun() throws Exception {
        ActivityController<?> splash = launch();
        tap(splash, "同意并继续");
        tap(splash, "允许");
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission dialog: grant
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Every requested permission is answered as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand, since the request above only records it.
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        ActivityController<?> guide = follow(splash, "广告");
        tap(guide, "下一步");
        tap(guide, "下一步");
        ActivityController<?> video = follow(guide, "下一步");
        idle(Duration.ofSeconds(2)); // the intro video
        return follow(video, "进入首页");
    }

    /** Starts the activity that the launcher intent names. */
    public static ActivityController<?> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    static ActivityController<?> start(Intent intent) throws Exception {
        // A component that is not an Activity fails here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Waits until the screen shows text (an ad, a button), taps it unless it is an ad, which goes
     * by itself, and starts the screen it opens; the left one stops.
     */
    public static ActivityController<?> follow(ActivityController<?> from, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Either the screen has already started the next one, as an ad that ends by itself does,
        // or the text shows.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null || find(from.get(), text) != null);
        if (shadowOf(app).peekNextStartedActivity() == null) {
            show(from.get());
            // Ads are never tapped; they are left to go by themselves.
            if (!text.equals("广告")) find(from.get(), text).performClick();
        }
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Lifecycle order as on a device: the old screen pauses before the new one starts and
        // stops after it.
        from.pause();
        ActivityController<?> to = start(shadowOf(app).getNextStartedActivity());
        from.stop();
        // Only a finishing screen is destroyed; one left in the back stack stays created.
        if (from.get().isFinishing()) from.destroy();
        return to;
    }

    /**
     * Taps the view that shows text, a second later, as a person reads first. The app tells a tap
     * from a double tap by the real clock, so the pause is also real.
     */
    public static void tap(ActivityController<?> screen, String text) throws InterruptedException {
        idle(Duration.ofSeconds(1));
        Thread.sleep(600);
        View view = find(screen.get(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + texts(screen.get()));
        show(screen.get());
        view.performClick();
        idle(Duration.ofSeconds(1));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds: 30 s of looper time and about 6 s of real time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(Duration.ofMillis(100));
            Thread.sleep(20); // lets the server's answer arrive
        }
        if (!done.getAsBoolean()) throw new AssertionError("waited in vain on " + texts(ActivityUtils.getTopActivity()));
    }

    public static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static View find(Activity screen, String text) {
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<>())) {
            // A prefix match, and the first in tree order wins; the cast holds because shown
            // collects only TextViews.
            if (((TextView) v).getText().toString().startsWith(text)) return v;
        }
        return null;
    }

    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(((TextView) v).getText().toString().replace('\n', ' '));
        }
        return texts;
    }

    /** The text views a person sees: shown, with text, and inside the window. */
    public static List<View> shown(View v, List<View> out) {
        // A hidden view or one outside the window is skipped along with its whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static void show(Activity screen) {
        if (!PRINT) return;
        View window = screen.getWindow().getDecorView();
        // The window must already be laid out, since createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap)); // a frame, as the screen shows it (it also ends a page's scroll)
        print(screen.getClass().getSimpleName() + ": " + String.join(" | ", texts(screen)));
        if (!PNG) return;
        // Shots are numbered in order, as in "01-MainActivity.png".
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        print("   " + file);
    }

    static void print(String line) {
        if (PRINT) System.out.println(line);
    }
}
