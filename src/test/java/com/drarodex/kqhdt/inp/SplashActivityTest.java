package com.drarodex.kqhdt.inp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ads.PermissionHelper;
import testing.AppTest;
import testing.StartApp;

/** The start: the launcher's two routes and the refused consent. */
public class SplashActivityTest extends AppTest {

    /** The tip's guard is a static that outlives a test (AppTest empties the prefs). */
    @Before
    public void noTipOpen() {
        PermissionHelper.dialogShowing = false;
    }

    @Test
    public void firstRunGoesThroughConsentPermissionsAdGuideAndVideoToHome() throws Exception {
        // The first run steps through consent, permissions, ad, guide and video before Main.
        MainActivity main = (MainActivity) StartApp.firstRun().get();
        assertTrue(main.homeFragment.isVisible());
        // Consent stores app_version, and an empty value means consent was never given.
        assertFalse(PreferenceUtil.getString("app_version", "").isEmpty());
        assertTrue(PreferenceUtil.getInt("intoTime", 0) > 0);
    }

    @Test
    public void laterStartGoesStraightToMainAfterTheAd() throws Exception {
        // A stored app_version counts as consent given, and with permissions granted no prompt
        // comes before the ad.
        PreferenceUtil.put("app_version", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SplashActivity.PERMISSIONS);
        ActivityController<?> splash = StartApp.launch();
        StartApp.idle(java.time.Duration.ofSeconds(1));
        assertNull(StartApp.find(splash.get(), "同意并继续"));
        assertTrue(StartApp.follow(splash, "广告").get() instanceof MainActivity);
    }

    @Test
    public void secondRefusalOfTheConsentLeavesTheApp() throws Exception {
        ActivityController<?> splash = StartApp.launch();
        // The first refusal only asks again, and the second one closes the splash.
        StartApp.tap(splash, "不同意");
        StartApp.tap(splash, "仍不同意");
        assertTrue(splash.get().isFinishing());
        // A refused consent leaves app_version empty, so the next start asks again.
        assertEquals("", PreferenceUtil.getString("app_version", ""));
    }
}
