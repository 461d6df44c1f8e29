package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarodex.kqhdt.inp.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** A person's steps shared by the job tests: tap and see what opens, wait for the server, read the toast. */
public class Steps {

    /**
     * Taps the view, lets a second pass and gives the screen it started, or null. The app tells a
     * tap from a double tap by the real clock, so a person's pause comes first.
     */
    public static Intent tap(View view) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) ;
        StartApp.idle(Duration.ofSeconds(1));
        // A real 600 ms, since looper time does not move the clock that tells taps apart.
        Thread.sleep(600);
        view.performClick();
        StartApp.idle(Duration.ofSeconds(1));
        return app.getNextStartedActivity();
    }

    /** The first run from the launcher to Main (StartApp.firstRun). */
    public static MainActivity firstRun() throws Exception {
        return (MainActivity) StartApp.firstRun().get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        return (T) StartApp.start(intent).get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        StartApp.waitFor(done);
    }

    /** The text of the last toast, plain or in the utilcode toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with no custom view gives its plain text; the utilcode toast holds its text in
        // android.R.id.message inside its view.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
