package testing;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.blankj.utilcode.util.SPUtils;

import sdkserver.SdkServer;

/**
 * Base of the tests that run the app under Robolectric: the maker's-server stand-in listens on
 * 127.0.0.1 for the whole run, the device has an id, and the media player knows every source
 * (one second long) as a real device's player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is static and made only once per JVM; port 0 lets it take a free port.
        if (server == null) server = SdkServer.start(0);
        // Set again for every test class, so each class points at the one running server.
        System.setProperty("sdk.server.url", server.getUrl());
    }

    @Before
    public void setUpDevice() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Every source reports 1000 ms with no preparation delay, so players prepare any source
        // instead of failing on an unknown one.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** SPUtils keeps its store in a static map that outlives the test's application: the next test starts empty. */
    @After
    public void clearPrefs() {
        SPUtils.getInstance().clear(true);
    }
}
