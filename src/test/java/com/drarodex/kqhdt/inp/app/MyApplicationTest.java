package com.drarodex.kqhdt.inp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.SplashAdActivity;
import com.drarodex.kqhdt.inp.util.MyHWPushService;
import com.drarodex.kqhdt.inp.util.PushMessageReceiver;
import com.drarodex.kqhdt.inp.util.PushService;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

import app.ads.AdConfigUtil;
import testing.AppTest;
import testing.StartApp;
import testing.Steps;

/** The application against the stand-ins: its start, the remote params, and the splash ad on return from the background. */
public class MyApplicationTest extends AppTest {

    @Test
    public void startsAgainstTheStandInsAndFetchesTheParamsFromTheServer() throws Exception {
        // One second of main-looper time lets the application finish its start before its state is
        // read.
        StartApp.idle(Duration.ofSeconds(1));
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertTrue(MyApplication.getInstance().sdkReady);
        assertEquals("", BFYConfig.getOtherParamsForKey("money", ""));
        boolean[] fetched = {false};
        AdConfigUtil.fetchParams(ok -> fetched[0] = ok);
        // Polls, advancing the looper and the real clock, until the callback has set the flag; it
        // fails after 300 rounds.
        Steps.await(() -> fetched[0]);
        assertEquals("19", AdConfigUtil.getPrice());
        assertEquals("5", BFYConfig.getOtherParamsForKey("free_count", ""));
        assertFalse(AdConfigUtil.noPurchaseNeeded());
    }

    @Test
    public void returnFromTheBackgroundShowsTheSplashAdByItsRules() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent ad = backAndForth(main);
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        assertNull(backAndForth(main)); // within 2 s of the last one
        PreferenceUtil.put("banAd", true);
        assertNull(backAndForth(main));
        // A return that shows nothing because of banAd also resets it to false, so a later return
        // can show the ad again.
        assertFalse(PreferenceUtil.getBoolean("banAd", true));
        // Over 2 s of real time passes, so the gap rule no longer blocks and only the new param
        // decides.
        Thread.sleep(2100);
        BFYConfig.saveOtherParams(Collections.singletonMap("review", "1"), "1");
        assertNull(backAndForth(main));
        Thread.sleep(2100);
        BFYConfig.saveOtherParams(Collections.singletonMap("showAd", "0"), "1");
        assertNull(backAndForth(main));
        Thread.sleep(2100);
        BFYConfig.saveOtherParams(Collections.singletonMap("showAd", "1"), "1");
        // The ad shows, so each saveOtherParams call replaced the earlier params, "review"
        // included, rather than adding to them.
        SplashAdActivity splash = Steps.start(backAndForth(main));
        assertTrue(StartApp.texts(splash).contains("广告  点击跳过"));
        StartApp.idle(Duration.ofSeconds(3));
        // The splash ad closes by itself within three seconds.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachPushComponentIsReachedByItsLibrarysAction() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent message = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app);
        // A copy gets the category, so the category added here does not carry into the next query.
        assertEquals(PushMessageReceiver.class.getName(), pm.queryBroadcastReceivers(new Intent(message).addCategory(app), 0).get(0).activityInfo.name);
        // The receiver matches only with the app's own package as category.
        assertTrue(pm.queryBroadcastReceivers(message.addCategory("other.app"), 0).isEmpty()); // another app's messages
        Intent user = new Intent("cn.jiguang.user.service.action").setPackage(app);
        assertEquals(PushService.class.getName(), pm.queryIntentServices(user, 0).get(0).serviceInfo.name);
        Intent hms = new Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app);
        assertEquals(MyHWPushService.class.getName(), pm.queryIntentServices(hms, 0).get(0).serviceInfo.name);
    }

    /** Home button, then back into the app: the screen it starts on top, or null. */
    static Intent backAndForth(ActivityController<?> screen) {
        screen.pause().stop();
        StartApp.idle(Duration.ofMillis(100));
        screen.restart().resume();
        StartApp.idle(Duration.ofSeconds(1));
        // Only the next started activity is read; one left over from before this return would be
        // taken as its screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
