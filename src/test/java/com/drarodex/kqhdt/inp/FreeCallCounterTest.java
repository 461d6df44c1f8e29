package com.drarodex.kqhdt.inp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testing.Steps.tap;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import testing.AppTest;
import testing.StartApp;
import testing.Steps;

/**
 * The free calls: seeded on Main's first start, used up by a preset call (CallFragment) and by
 * instant calls (NowCallFragment, which reached the store under a renamed prefs class), one more
 * for a reward video.
 */
public class FreeCallCounterTest extends AppTest {

    @Test
    public void seededOnFirstStartSharedByTheCallScreensAndRefilledByARewardVideo() throws Exception {
        // The first run seeds the count from the server's free_count, so the test starts at 5
        // calls.
        MainActivity main = Steps.firstRun();
        SPUtils prefs = SPUtils.getInstance();
        assertEquals(5, prefs.getInt("chanceCount")); // free_count from the server
        tap(main.findViewById(R.id.ivPhoneTab));
        assertEquals(PhoneActivity.class.getName(), tap(main.findViewById(R.id.tvCreatePhone)).getComponent().getClassName());
        assertEquals(4, prefs.getInt("chanceCount"));
        tap(main.findViewById(R.id.ivWeChatTab));
        // Four instant calls take the count from 3 down to 0, and each one still opens a screen.
        for (int left = 3; left >= 0; left--) {
            assertNotNull(tap(main.findViewById(R.id.iv_click)));
            assertEquals(left, prefs.getInt("chanceCount"));
        }
        // At zero the tap opens nothing and the out-of-calls notice shows instead.
        assertNull(tap(main.findViewById(R.id.iv_click)));
        assertNotNull(StartApp.find(main, "来电次数已用完"));

        tap(StartApp.find(main, "看视频免费获得1次"));
        StartApp.idle(Duration.ofSeconds(3)); // the tip, then the reward video to its end
        assertNotNull(StartApp.find(main, "激励视频广告"));
        StartApp.idle(Duration.ofSeconds(4));
        assertNotNull(StartApp.find(main, "恭喜获得1次来电次数"));
        // The reward adds exactly one call to the empty count.
        assertEquals(1, prefs.getInt("chanceCount"));
        StartApp.idle(Duration.ofSeconds(3)); // the unlock card breaks up
        assertNull(StartApp.find(main, "解锁成功"));
        assertNull(StartApp.find(main, "来电次数已用完"));

        // A second start of Main finds the count already set and leaves it at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, prefs.getInt("chanceCount")); // not seeded again
    }
}
