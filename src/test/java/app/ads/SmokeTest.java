package app.ads;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
    @Test
    public void resourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        // The application id differs from the package of R, which is where the resources come
        // from.
        assertEquals("com.gw2.tws.rzr", app.getPackageName());
        assertEquals("假来电", app.getString(com.drarodex.kqhdt.inp.R.string.app_name));
        // On a device that has one, the cache directory must be the external cache dir.
        assertEquals(new java.io.File(app.getExternalCacheDir().getAbsolutePath()), CacheDirectory.resolveCacheDir(app));
    }
}
