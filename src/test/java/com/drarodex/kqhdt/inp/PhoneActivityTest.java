package com.drarodex.kqhdt.inp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.bean.CallTime;
import com.drarodex.kqhdt.inp.bean.RepeatBean;
import com.drarodex.kqhdt.inp.fragment.HuaWeiFragment;
import com.drarodex.kqhdt.inp.fragment.OppoFragment;
import com.drarodex.kqhdt.inp.fragment.SamsungFragment;
import com.drarodex.kqhdt.inp.fragment.XiaoMiFragment;
import com.drarodex.kqhdt.inp.service.TimeService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import io.realm.Realm;
import testing.AppTest;

/** The ringing phone screen: a scheduled call fired by TimeService, the brand screens, the repeat rules. */
public class PhoneActivityTest extends AppTest {
    private Application app;
    private Realm realm;

    /**
     * Each test starts with no CallTask rows, so counts and findFirst see only what that test
     * stores.
     */
    @Before
    public void emptyDatabase() {
        app = RuntimeEnvironment.getApplication();
        // A ringtone longer than any wait here: the shadow player's looping doubles its events.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(CallTask.class).findAll().deleteAllFromRealm());
    }

    @Test
    public void scheduledCallFiresRingsInItsBrandAndIsDeletedOnceAnswered() throws InterruptedException {
        while (System.currentTimeMillis() % 60000 > 50000) Thread.sleep(100); // the tick below falls in the call's minute
        // Creating the call in the editor needs one free call left.
        SPUtils.getInstance().put("chanceCount", 1);
        CreateCallActivity editor = Robolectric.buildActivity(CreateCallActivity.class).setup().get();
        editor.onSaved("老妈", "13800000000", "北京", "北京", 0);
        // Rounded down to the whole minute, for example 125000 / 60000 * 60000 = 120000.
        CallTime now = new CallTime("now", System.currentTimeMillis() / 60000 * 60000);
        now.isCustomTime = true;
        editor.onTimeSelected(now);
        editor.onModelSelected("小米");
        editor.onRepeatSelected(new RepeatBean(true, true, 3, 60000, 60000, "1分钟"));
        editor.onRecordSelected("mytest_b1", "b1");
        editor.findViewById(R.id.tvCreate).performClick();
        // The create tap stored exactly this one task.
        assertEquals(1, realm.where(CallTask.class).findAll().size());
        // A call whose minute passed unrung (the device asleep) does not hold back this one.
        CallTask missed = store("华为", true, 2, false);
        // Moved an hour back, into a minute that is already over.
        realm.executeTransaction(r -> missed.realmSet$time(missed.realmGet$time() - 3600000));

        // The service has to exist before the tick broadcast below, or nothing receives it.
        Robolectric.buildService(TimeService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(getMainLooper()).idle();
        // Other screens may have started first, and nextStarted skips them.
        Intent call = nextStarted(PhoneActivity.class);
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, call).setup().get();

        XiaoMiFragment mi = (XiaoMiFragment) brand(phone);
        assertEquals("老妈", mi.tvMiName.getText().toString());
        assertEquals("13800000000 北京", mi.tvMiNumber.getText().toString());
        assertTrue(phone.ringPlayer.isPlaying());
        mi.ivMiAnswer.performClick();
        shadowOf(getMainLooper()).idle();
        assertRecordingPlays(phone);
        mi.ivMiHungUp.performClick();
        // One second of looper time lets the hang-up finish the screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(phone.isFinishing());
        assertTrue(nextStarted(MainActivity.class).getBooleanExtra("isBack", false));
        // An answered scheduled call is deleted once it ends.
        assertEquals(0, realm.where(CallTask.class).findAll().size());
    }

    @Test
    public void eachBrandAnswersAndHangsUpAnInstantCallWithoutTouchingTheDatabase() {
        // Columns are model, expected fragment, answer button id and hang-up button id. Two models
        // share one fragment.
        Object[][] brands = {
                {"华为", HuaWeiFragment.class, R.id.ivHuaAnswer, R.id.ivHuaHungUp},
                {"vivo", HuaWeiFragment.class, R.id.ivHuaAnswer, R.id.ivHuaHungUp},
                {"小米", XiaoMiFragment.class, R.id.ivMiAnswer, R.id.ivMiHungUp},
                {"OPPO", OppoFragment.class, R.id.ivOppoAnswer, R.id.ivOppoHungUp},
                {"三星", SamsungFragment.class, R.id.ivSamsungAnswer, R.id.ivSamsungAnswerHungUp}};
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        for (Object[] brand : brands) {
            CallTask task = store((String) brand[0], true, 2, false);
            // isFast marks an instant call, so the stored row must come out unchanged.
            PhoneActivity phone = ring(task, "isFast");
            Fragment screen = brand(phone);
            assertEquals((String) brand[0], brand[1], screen.getClass());
            assertTrue(phone.ringPlayer.isPlaying());
            assertTrue(shadowOf(vibrator).isVibrating());

            screen.getView().findViewById((int) brand[2]).performClick();
            shadowOf(getMainLooper()).idle();
            // Answering stops the vibration that started with the ring.
            assertFalse(shadowOf(vibrator).isVibrating());
            assertRecordingPlays(phone);
            screen.getView().findViewById((int) brand[3]).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(phone.isFinishing());
            // The time is the same as when stored, so the instant call was not rescheduled.
            assertEquals(task.realmGet$time(), realm.where(CallTask.class).findFirst().realmGet$time());
            assertFalse(task.realmGet$refuse());
            // Cleared so that the next model's findFirst sees only its own row.
            realm.executeTransaction(r -> r.where(CallTask.class).findAll().deleteAllFromRealm());
        }
    }

    @Test
    public void unansweredCallFollowsTheRepeatRules() {
        // First refusal: rescheduled by the call interval and marked refused, no repeat used up.
        CallTask task = store("华为", true, 2, false);
        // Stored with recall on, two repeats and refuse off.
        hangUp(ring(task));
        assertTrue(task.realmGet$refuse());
        assertEquals(2, task.realmGet$repeatCount());
        // This is now + 120000 ms from callTimeInterval, with a second allowed for the time spent
        // ringing.
        assertEquals(System.currentTimeMillis() + 120000, task.realmGet$time(), 1000);

        // Ringing out after a refusal uses up a repeat and reschedules.
        PhoneActivity phone = ring(task);
        // The ring runs longer than its length, so the call ends unanswered.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(phone.isFinishing());
        assertEquals(1, task.realmGet$repeatCount());

        // The last repeat used up deletes the task.
        hangUp(ring(task));
        assertNull(realm.where(CallTask.class).findFirst());

        // Without recall a refused call is deleted at once.
        hangUp(ring(store("华为", false, 2, false)));
        assertNull(realm.where(CallTask.class).findFirst());

        // A preview rings 3 s, then closes back to the editor and writes nothing.
        task = store("华为", true, 2, false);
        // Both flags are set, and the preview must not change the row.
        phone = ring(task, "isPreview", "isBack");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(phone.isFinishing());
        assertFalse(task.realmGet$refuse());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Stores a task due now with a 120000 ms interval and the mytest_b1 recording. It returns the
     * managed object, so later reads see what the screen wrote.
     */
    private CallTask store(String model, boolean recall, int repeatCount, boolean refuse) {
        realm.beginTransaction();
        CallTask task = realm.createObject(CallTask.class);
        task.realmSet$name("老妈");
        task.realmSet$number("13800000000");
        task.realmSet$address("北京北京");
        task.realmSet$model(model);
        task.realmSet$callType(1);
        task.realmSet$ringPath("");
        task.realmSet$isVibrator(true);
        task.realmSet$record("mytest_b1");
        task.realmSet$recall(recall);
        task.realmSet$answerNoCall(true);
        task.realmSet$repeatCount(repeatCount);
        task.realmSet$refuse(refuse);
        task.realmSet$callTimeInterval(120000);
        task.realmSet$time(System.currentTimeMillis());
        realm.commitTransaction();
        return task;
    }

    /**
     * Each flag goes into the intent as a true boolean extra.
     */
    private PhoneActivity ring(CallTask task, String... flags) {
        Intent intent = new Intent(app, PhoneActivity.class).putExtra("callTask", task);
        for (String flag : flags) intent.putExtra(flag, true);
        return Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
    }

    /**
     * Uses the HuaWeiFragment hang-up button, so it fits only models that screen shows. It then
     * empties the started-activity queue so later checks see only new starts.
     */
    private void hangUp(PhoneActivity phone) {
        brand(phone).getView().findViewById(R.id.ivHuaHungUp).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(phone.isFinishing());
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private static Fragment brand(PhoneActivity phone) {
        return phone.getSupportFragmentManager().findFragmentById(R.id.flPhone);
    }

    /**
     * After answering, ringPlayer plays the raw b1 recording, not the ringtone.
     */
    private void assertRecordingPlays(PhoneActivity phone) {
        assertEquals(DataSource.toDataSource(phone, Uri.parse("android.resource://com.gw2.tws.rzr/raw/b1")),
                shadowOf(phone.ringPlayer).getDataSource());
        assertTrue(phone.ringPlayer.isPlaying());
    }

    /**
     * Pops started intents until one for the given screen turns up, dropping the rest. It fails if
     * the queue runs out first.
     */
    private Intent nextStarted(Class<?> screen) {
        Intent intent;
        do intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !intent.getComponent().getClassName().equals(screen.getName()));
        assertTrue(screen.getSimpleName() + " started", intent != null);
        return intent;
    }
}
