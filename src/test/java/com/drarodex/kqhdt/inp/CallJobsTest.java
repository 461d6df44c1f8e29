package com.drarodex.kqhdt.inp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.StartApp.shown;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.bean.VirtualRecord;

import org.junit.Before;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import testing.AppTest;

/** The call jobs as a person goes through them from Main: create, list, preset and instant calls, WeChat call, black screen. */
@Config(qualifiers = "w360dp-h780dp")
public class CallJobsTest extends AppTest {
    private Application app;
    private Realm realm;

    @Before
    public void emptyDevice() throws Exception {
        // Butterknife turns this flag off on a click and turns it on again from a posted task. A
        // task lost with the previous test's looper would leave it off and swallow every click.
        ReflectionHelpers.setStaticField(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // Sounds a minute long: Robolectric's player doubles its events at each loop of a looping sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        app = RuntimeEnvironment.getApplication();
        // The default Realm outlives a single test, so it is emptied to make findFirst find only
        // this test's task.
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.where(CallTask.class).findAll().deleteAllFromRealm();
            r.where(VirtualRecord.class).findAll().deleteAllFromRealm();
        });
        // Granted up front so the contacts, recording and media paths run without permission
        // dialogs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two ringtones for the ring sheet to list. The first test deletes them again to check the
        // empty case.
        for (String title : new String[]{"铃声一", "铃声二"}) {
            ContentValues ring = new ContentValues();
            ring.put(MediaStore.Audio.Media.TITLE, title);
            ring.put(MediaStore.Audio.Media.TITLE_KEY, title);
            ring.put(MediaStore.Audio.Media.IS_RINGTONE, 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, ring);
        }
    }

    @Test
    public void phoneCallBuiltFromEveryPartIsPreviewedSavedAndOffersTheBlackScreen() {
        MainActivity main = main(1);
        calls(main);
        tap(main, "自定义");
        tap(main, "立即来电");
        Intent editorIntent = next(CreateCallActivity.class);
        CreateCallActivity editor = Robolectric.buildActivity(CreateCallActivity.class, editorIntent).setup().get();

        // The caller: typed number and name, the place from the city picker.
        click(editor, R.id.flFromCall);
        this.<EditText>top(editor, R.id.etPhoneNumber).setText("139 0000 1111");
        this.<EditText>top(editor, R.id.etName).setText("老板");
        tap(editor, "北京");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View province = ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        // The finger moves up two rows slowly so the wheel settles. Starting from 北京, the province
        // becomes 河北, as the next assertions expect.
        swipe(province, .5f, .5f, 0, 2 * row(province), 1200);
        tap(picker, "确定");
        tap(editor, "保存");
        assertEquals("老板", editor.tvFromCall.getText().toString());
        // The spaces typed into the number are dropped.
        assertEquals("13900001111", editor.tvNumber.getText().toString());
        assertEquals("河北石家庄", editor.tvFromCall2.getText().toString());

        tap(editor, "1分钟后");
        tap(editor, "2分钟后");
        tap(editor, "保存");
        // A time or ringtone tapped and then cancelled is not saved by a later save: the saved one is.
        tap(editor, "2分钟后");
        tap(editor, "4分钟后");
        tap(editor, "取消");
        tap(editor, "2分钟后");
        tap(editor, "保存");
        assertEquals("2分钟后", editor.tvCallTime.getText().toString());
        waitFor(() -> shows(editor, "铃声一"));
        tap(editor, "铃声一");
        tap(editor, "铃声二");
        // Toggles the vibration switch; the created task then stores vibration off.
        tap(editor, "来电时振动");
        tap(editor, "保存");
        tap(editor, "铃声二");
        tap(editor, "铃声一");
        tap(editor, "取消");
        tap(editor, "铃声二");
        tap(editor, "保存");
        assertEquals("铃声二", editor.tvCallRing.getText().toString());
        tap(editor, "自动");
        View models = top(editor, R.id.banner);
        // A quick 100 ms swipe of a quarter of the width moves the model banner one page, to 小米.
        swipe(models, .5f, .5f, -models.getWidth() / 4f, 0, 100);
        tap(editor, "保存");

        // The repeat sheet (an AnyLayer dialog): shown, its choices routed, dismissed by saving.
        tap(editor, "不重复");
        sees(editor, "来电次数");
        tap(editor, "3");
        tap(editor, "2分钟后");
        tap(editor, "保存");
        assertFalse(shows(editor, "来电次数"));
        assertEquals("2分钟后/3次", editor.tvRepeatCall.getText().toString());

        tap(editor, "预览来电效果");
        sees(editor, "2秒后开始预览来电");
        // After the 2 s countdown, the waiting message appears. The preview screen starts 3 s
        // later with isPreview set.
        idle(2000);
        sees(editor, "即将来电，请稍候");
        idle(3000);
        Intent preview = next(PhoneActivity.class);
        assertTrue(preview.getBooleanExtra("isPreview", false));
        assertEquals("老板", preview.<CallTask>getParcelableExtra("callTask").realmGet$name());

        // The current minute, rounded down; for example, 125000 ms becomes 120000. The task may
        // land one minute later if the minute turns before "创建".
        long minute = System.currentTimeMillis() / 60000 * 60000;
        tap(editor, "创建");
        long time = realm.where(CallTask.class).findFirst().realmGet$time();
        assertTrue(time == minute + 120000 || time == minute + 180000); // two minutes from the minute it was made
        // main(1) gave one free call, and creating used it.
        assertEquals(0, SPUtils.getInstance().getInt("chanceCount"));
        CallTask task = realm.where(CallTask.class).findFirst();
        assertEquals("13900001111", task.realmGet$number());
        assertEquals("河北石家庄", task.realmGet$address());
        assertEquals("铃声二", task.realmGet$ringTitle());
        assertFalse(task.realmGet$isVibrator());
        assertEquals("小米", task.realmGet$model());
        assertEquals(3, task.realmGet$repeatCount());
        assertEquals(120000, task.realmGet$callTimeInterval());

        assertTrue(editor.isFinishing());
        // Robolectric does not deliver a finished activity's result, so it is handed to Main here.
        shadowOf(main).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle(1000);
        tap(main, "进入黑屏模式");
        next(BlackActivity.class);

        // A device without ringtones: the ring sheet opens, and cancel and save each close it.
        try (Cursor rings = app.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rings.moveToNext()) app.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, rings.getLong(rings.getColumnIndex(MediaStore.Audio.Media._ID))), null, null);
        }
        CreateCallActivity bare = editor(1);
        tap(bare, "默认铃声");
        tap(bare, "取消");
        tap(bare, "默认铃声");
        tap(bare, "保存");
        // Without ringtones the sheet offers no vibration switch.
        assertFalse(shows(bare, "来电时振动"));
        assertEquals("默认铃声", bare.tvCallRing.getText().toString());
    }

    @Test
    public void callerFromContactsOrLeftEmpty() {
        // The provider is registered under the contacts authority, so the editor's queries reach
        // the Contacts fake below.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        CreateCallActivity editor = editor(1);
        click(editor, R.id.flFromCall);
        tap(editor, "通讯录随机选取");
        String name = this.<EditText>top(editor, R.id.etName).getText().toString();
        // The random pick is either contact, so the expected number follows the name that was
        // shown, without spaces.
        assertEquals(name.equals("张三") ? "13911112222" : "13733334444", this.<EditText>top(editor, R.id.etPhoneNumber).getText().toString());

        tap(editor, "从通讯录选择");
        Intent pick = next(null);
        // A picked row's uri ends in its id; "2" selects 李四 alone.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "2")));
        tap(editor, "保存");
        assertEquals("李四", editor.tvFromCall.getText().toString());
        assertEquals("13733334444", editor.tvNumber.getText().toString());

        // Both fields left empty: the number is made up, the name stays empty.
        click(editor, R.id.flFromCall);
        this.<EditText>top(editor, R.id.etPhoneNumber).setText("");
        this.<EditText>top(editor, R.id.etName).setText("");
        tap(editor, "保存");
        tap(editor, "创建");
        CallTask task = realm.where(CallTask.class).findFirst();
        assertEquals("", task.realmGet$name());
        // A made-up number is 11 digits starting with 1.
        assertTrue(task.realmGet$number().matches("1\\d{10}"));
    }

    @Test
    public void weChatCallWithPickedAvatarAndCustomTime() {
        // Page 2 is the WeChat call editor, and editor() has added one free call.
        CreateCallActivity editor = editor(2);
        tap(editor, "安安");
        this.<EditText>top(editor, R.id.etNickname).setText("小美");
        tap(editor, "保存");
        assertEquals("小美", editor.tvFromCall.getText().toString());

        click(editor, R.id.ivAvatar);
        tap(editor, "从相册选择");
        Intent gallery = next(null);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        crop(editor);
        click(editor, R.id.ivAvatar);
        tap(editor, "拍照");
        Intent camera = next(null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data; the editor crops the file it handed to the camera.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        String avatar = crop(editor);
        assertTrue(avatar.endsWith(".jpg"));

        tap(editor, "1分钟后");
        tap(editor, "自定义时间");
        View hours = top(editor, R.id.hourWheel);
        // One row on each wheel. The minute wheel reuses the hour wheel's row height.
        swipe(hours, .5f, .5f, 0, row(hours), 1200);
        swipe(top(editor, R.id.minuteWheel), .5f, .5f, 0, row(hours), 1200);
        tap(editor, "确定");
        String shown = editor.tvCallTime.getText().toString();
        tap(editor, "创建");
        CallTask task = realm.where(CallTask.class).findFirst();
        assertEquals("小美", task.realmGet$name());
        assertEquals(avatar, task.realmGet$avatarPath());
        assertEquals(shown, new SimpleDateFormat("HH:mm").format(task.realmGet$time()));
        assertTrue(task.realmGet$time() > System.currentTimeMillis());

        // The same caller again is refused and costs no free call.
        CreateCallActivity again = editor(2);
        tap(again, "安安");
        this.<EditText>top(again, R.id.etNickname).setText("小美");
        tap(again, "保存");
        tap(again, "创建");
        // editor() raised the count from 0 to 1, and the refused creation left it there.
        assertEquals(1, SPUtils.getInstance().getInt("chanceCount"));
        assertEquals(1, realm.where(CallTask.class).findAll().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void virtualRecordingIsRecordedPlayedSavedAndPicked() throws InterruptedException {
        AtomicInteger reads = new AtomicInteger();
        // Each read sleeps 10 ms, so the read count grows only while recording. The short cast
        // wraps past i = 109 (109 * 300 = 32700); the samples only need to be non-zero.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reads.incrementAndGet();
                try { Thread.sleep(10); } catch (InterruptedException e) { return 0; }
                for (int i = 0; i < size; i++) data[offset + i] = (short) (i * 300);
                return size;
            }
        });
        CreateCallActivity editor = editor(1);
        tap(editor, "无语音");
        tap(editor, "自定义录音");
        sees(editor, "点击开始录音，最长60秒");
        // Cancelled while recording: the microphone stops with the sheet.
        click(editor, R.id.ivViewBg);
        tap(editor, "取消");
        int heard = reads.get();
        Thread.sleep(300);
        // No read in 300 ms shows the microphone thread stopped when the sheet was cancelled.
        assertEquals(heard, reads.get());
        tap(editor, "无语音");
        tap(editor, "自定义录音");
        click(editor, R.id.ivViewBg);
        // Sent with no pace or idle, so the stop comes right after the start.
        top(editor, R.id.ivViewBg).performClick();
        sees(editor, "点击结束录音"); // under 2 s: still recording
        click(editor, R.id.ivViewBg);
        sees(editor, "点击试听，满意请保存");
        click(editor, R.id.ivViewBg); // plays it back
        assertFalse(shows(editor, "点击试听，满意请保存"));
        tap(editor, "保存");
        this.<EditText>top(editor, R.id.etTitle).setText("开会");
        tap(editor, "确定");
        assertEquals("开会", editor.tvVirtualRecord.getText().toString());
        VirtualRecord saved = realm.where(VirtualRecord.class).equalTo("title", "开会").findFirst();
        assertTrue(new File(saved.getPath()).length() > 44);

        // Picking 无语音 and saving clears the recording. Picking 开会 from the saved list restores it
        // for the task.
        tap(editor, "开会");
        tap(editor, "自定义录音");
        tap(editor, "无语音");
        tap(editor, "保存");
        assertEquals("无语音", editor.tvVirtualRecord.getText().toString());
        tap(editor, "无语音");
        tap(editor, "自定义录音");
        tap(editor, "开会");
        tap(editor, "保存");
        tap(editor, "创建");
        assertEquals(saved.getPath(), realm.where(CallTask.class).findFirst().realmGet$record());

        // A closed editor leaves nothing running: no event subscription, no preview progress timer.
        int timers = timerThreads();
        ActivityController<CreateCallActivity> closed = Robolectric.buildActivity(CreateCallActivity.class).setup();
        closed.pause().stop().destroy();
        waitFor(() -> timerThreads() == timers);
        assertEquals(timers, timerThreads());
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));
    }

    private static int timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number.
        return (int) Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void scheduledCallsAreListedByTimeCountedDownAndSwipedAway() {
        MainActivity main = main(2);
        // Made in this order so that the list's time order differs from the creation order.
        for (String time : new String[]{"5分钟后", "2分钟后"}) {
            CreateCallActivity editor = editor(1);
            click(editor, R.id.flFromCall);
            // The name is the time's first character plus "号", so "5号" and then "2号".
            this.<EditText>top(editor, R.id.etName).setText(time.substring(0, 1) + "号");
            tap(editor, "保存");
            tap(editor, "1分钟后");
            tap(editor, time);
            tap(editor, "保存");
            tap(editor, "创建");
        }
        RealmResults<CallTask> byTime = realm.where(CallTask.class).sort("time", Sort.ASCENDING).findAll();
        assertEquals("2号", byTime.get(0).realmGet$name());
        assertEquals("5号", byTime.get(1).realmGet$name());

        calls(main);
        String next = this.<TextView>top(main, R.id.tvRecentCallTime).getText().toString();
        assertTrue(next, next.matches("[12]分钟后来电")); // 2号's call, on the wall clock's minute
        tap(main, next);
        sees(main, "已设置2个电话来电");
        List<String> rows = texts(main.getWindow().getDecorView());
        assertTrue(rows.indexOf("2号") < rows.indexOf("5号"));
        com.yanzhenjie.recyclerview.SwipeRecyclerView list = top(main, R.id.rvContent);
        View first = list.getChildAt(0);
        // Starts at 80% of the width, in the middle of the first row, and moves left by 60% of the
        // width, opening the row's delete menu.
        swipe(list, .8f, (first.getTop() + first.getHeight() / 2f) / list.getHeight(), -list.getWidth() * .6f, 0, 300);
        tap(main, "删除");
        sees(main, "已设置1个电话来电");
        assertEquals("5号", realm.where(CallTask.class).findFirst().realmGet$name());
        idle(1000);
        // With 2号 deleted, the countdown now shows 5号's call.
        assertTrue(this.<TextView>top(main, R.id.tvRecentCallTime).getText().toString().matches("[45]分钟后来电"));

        // A longer list scrolled down: a row that showed a call without a name shows the next caller's name.
        realm.executeTransaction(r -> {
            // Eight more calls, 10 to 17 minutes ahead, the first without a name. Scrolling reuses
            // that row's view, which must show the next name again.
            for (int i = 0; i < 8; i++) {
                CallTask later = r.createObject(CallTask.class);
                later.realmSet$name(i == 0 ? "" : i + "号来电");
                later.realmSet$number("1390000000" + i);
                later.realmSet$callType(1);
                later.realmSet$time(System.currentTimeMillis() + (10 + i) * 60000L);
            }
        });
        tap(main, "关闭");
        click(main, R.id.tvRecentCallTime);
        com.yanzhenjie.recyclerview.SwipeRecyclerView longer = top(main, R.id.rvContent);
        for (int i = 0; i < 10; i++) longer.scrollBy(0, 100);
        frames();
        for (int i = 0; i < longer.getChildCount(); i++) {
            assertEquals(View.VISIBLE, longer.getChildAt(i).findViewById(R.id.tvUserName).getVisibility());
        }
    }

    @Test
    public void presetPhoneAndWeChatCallsUseUpFreeCallsThenOfferPurchase() {
        // Three free calls are used by 老婆, 王总 and 陈老师, so the fourth call is refused.
        MainActivity main = main(3);
        calls(main);
        tap(main, "老婆");
        tap(main, "立即来电");
        CallTask call = next(PhoneActivity.class).getParcelableExtra("callTask");
        assertEquals("老婆", call.realmGet$name());
        assertTrue(call.realmGet$number().matches("1\\d{10}"));
        tap(main, "公司");
        tap(main, "王总");
        assertEquals("王总", next(PhoneActivity.class).<CallTask>getParcelableExtra("callTask").realmGet$name());
        tap(main, "微信来电");
        tap(main, "立即来电");
        assertEquals("陈老师", next(WeChatActivity.class).<CallTask>getParcelableExtra("callTask").realmGet$name());
        assertEquals(0, SPUtils.getInstance().getInt("chanceCount"));
        tap(main, "立即来电");
        assertNull(shadowOf(app).getNextStartedActivity());
        sees(main, "开通会员，畅享逼真来电");
    }

    @Test
    public void instantCallsUseUpFreeCallsThenOfferRecharge() {
        // Two free calls, so the third icon starts nothing.
        MainActivity main = main(2);
        tap(main, "即时来电");
        tapIcon(main, "老妈");
        assertEquals("老妈", next(PhoneActivity.class).<CallTask>getParcelableExtra("callTask").realmGet$name());
        tap(main, "微信来电");
        tapIcon(main, "王总");
        assertEquals("王总", next(WeChatActivity.class).<CallTask>getParcelableExtra("callTask").realmGet$name());
        tapIcon(main, "李处长");
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(main, "开通VIP，来电不限次");
        sees(main, "开通会员，畅享逼真来电");
    }

    @Test
    public void weChatCallRingsIsAnsweredWithTheRecordingThenRescheduledOrDeleted() {
        CallTask task = store();
        WeChatActivity call = ring(task);
        sees(call, "邀请你语音通话…");
        assertTrue(call.ringPlayer.isPlaying());
        tap(call, "接听");
        idle(1500);
        assertEquals(View.VISIBLE, call.chronometer.getVisibility());
        // After answering, the player switches from the ring to raw/b1, as named by record
        // "mytest_b1".
        assertEquals(DataSource.toDataSource(call, Uri.parse("android.resource://com.gw2.tws.rzr/raw/b1")), shadowOf(call.ringPlayer).getDataSource());
        assertTrue(call.ringPlayer.isPlaying());
        tap(call, "挂断");
        assertTrue(call.isFinishing());
        // An answered call with one repeat is deleted on hang-up.
        assertNull(realm.where(CallTask.class).findFirst());

        task = store();
        call = ring(task);
        tap(call, "挂断");
        assertTrue(task.realmGet$refuse());
        // Hung up unanswered, the call moves by callTimeInterval, 60000 ms, give or take 5 s.
        assertEquals(System.currentTimeMillis() + 60000, task.realmGet$time(), 5000);
        call = ring(task);
        // Left ringing for 31 s after being refused once, the call ends by itself and the task is
        // deleted.
        idle(31000);
        assertTrue(call.isFinishing());
        assertNull(realm.where(CallTask.class).findFirst());
    }

    @Test
    public void blackScreenLeftByTwoTapsThenOpenedBySwipingMain() {
        BlackActivity black = Robolectric.buildActivity(BlackActivity.class).setup().get();
        sees(black, "黑屏模式，等待来电中\n连续点击屏幕两次退出");
        // The hint goes away after 5 s.
        idle(5000);
        assertFalse(shows(black, "黑屏模式，等待来电中\n连续点击屏幕两次退出"));
        // Two taps 300 ms apart leave the black screen.
        black.findViewById(R.id.flRootView).performClick();
        idle(300);
        black.findViewById(R.id.flRootView).performClick();
        assertTrue(black.isFinishing());

        MainActivity main = main(1);
        sees(main, "在页面上从右向左滑动，即可进入黑屏模式等待来电\n\n我知道了");
        tap(main, "在页面上从右向左滑动，即可进入黑屏模式等待来电\n\n我知道了");
        // A 200 px right-to-left fling in 60 ms near the top of Main opens the black screen.
        swipe(main.findViewById(R.id.clMain), .6f, .03f, -200, 0, 60);
        black = Robolectric.buildActivity(BlackActivity.class, next(BlackActivity.class)).setup().get();
        assertFalse(shows(black, "黑屏模式，等待来电中\n连续点击屏幕两次退出"));
    }

    /** Answers the crop the picker asks for; the picture path the editor took. */
    private String crop(CreateCallActivity editor) {
        Intent crop = next(null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, null);
        // Gives the editor time to store the cropped path before it is read.
        idle(1000);
        return editor.callTask.realmGet$avatarPath();
    }

    /** Main with this many free calls, once its video ad has played and its guide is closed. */
    private MainActivity main(int chances) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SPUtils.getInstance().put("chanceCount", chances);
        // Lets the video ad finish before the guide is closed.
        idle(5000);
        click(main, R.id.cl_guide_home);
        return main;
    }

    /** The call tab, its first-visit guide closed. */
    private void calls(MainActivity main) {
        tap(main, "来电");
        click(main, R.id.cl_guide_call);
    }

    /**
     * Page 1 is the phone call editor and page 2 the WeChat call editor. The added free call makes
     * creating from it cost nothing overall.
     */
    private CreateCallActivity editor(int page) {
        SPUtils.getInstance().put("chanceCount", SPUtils.getInstance().getInt("chanceCount", 0) + 1);
        return Robolectric.buildActivity(CreateCallActivity.class,
                new Intent(app, CreateCallActivity.class).putExtra("pageValue", page)).setup().get();
    }

    private CallTask store() {
        realm.beginTransaction();
        CallTask task = realm.createObject(CallTask.class);
        task.realmSet$name("儿子");
        task.realmSet$callType(2);
        task.realmSet$record("mytest_b1");
        task.realmSet$recall(true);
        task.realmSet$answerNoCall(true);
        task.realmSet$repeatCount(1);
        task.realmSet$callTimeInterval(60000);
        task.realmSet$time(System.currentTimeMillis());
        realm.commitTransaction();
        return task;
    }

    private WeChatActivity ring(CallTask task) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        return Robolectric.buildActivity(WeChatActivity.class, new Intent(app, WeChatActivity.class).putExtra("callTask", task)).setup().get();
    }

    /** The next screen started (of this class, when given), skipping others. */
    private Intent next(Class<?> screen) {
        // Each call consumes screens; the ones skipped are gone for later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen == null || screen.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError((screen == null ? "a screen" : screen.getSimpleName()) + " not started");
    }

    /** Taps the topmost view a person sees with this text, through its clickable parent as a finger would. */
    static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        idle(1000);
        View hit = null;
        // Later matches replace earlier ones, so the last view in shown()'s order wins. Every view
        // it returns is read as a TextView.
        for (View v : shown(root, new ArrayList<>())) if (((TextView) v).getText().toString().equals(text)) hit = v;
        if (hit == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!hit.isClickable()) hit = (View) hit.getParent();
        pace();
        hit.performClick();
        frames();
    }

    /** Taps the call icon of the list row that shows this name. */
    static void tapIcon(Activity screen, String name) {
        pace();
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<>())) {
            // Taps the icon of every row showing the name; iv_click sits in the same parent as the
            // name.
            if (((TextView) v).getText().toString().equals(name)) ((View) v.getParent()).findViewById(R.id.iv_click).performClick();
        }
        idle(1000);
    }

    /** A finger moved over a view from (fx, fy) of its size by dx, dy in ms (slowly: it settles; quickly: a fling). */
    static void swipe(View v, float fx, float fy, float dx, float dy, long ms) {
        // dy is subtracted, so a positive dy moves the finger up. Ten moves are spread over ms;
        // for 1200 ms, one every 120 ms.
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y - dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x + dx, y - dy, 0));
        frames();
    }

    /** The height of one wheel row. */
    static float row(View wheel) {
        // The test's wheel rows are 40 sp high; at scaledDensity 2 that is 80 px.
        return wheel.getResources().getDisplayMetrics().scaledDensity * 40;
    }

    /** The view with this id in the topmost layer that has one (a dialog over the screen, else the screen). */
    @SuppressWarnings("unchecked")
    <V extends View> V top(Activity screen, int id) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Searched from the last child, the one added most recently and drawn on top.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View v = content.getChildAt(i).findViewById(id);
            if (v != null) return (V) v;
        }
        throw new AssertionError("no view " + id);
    }

    void click(Activity screen, int id) {
        idle(1000);
        pace();
        top(screen, id).performClick();
        frames();
    }

    static void sees(Activity screen, String text) {
        assertTrue(text + " not in " + texts(screen.getWindow().getDecorView()), shows(screen, text));
    }

    static boolean shows(Activity screen, String text) {
        return texts(screen.getWindow().getDecorView()).contains(text);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : shown(root, new ArrayList<>())) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    static void waitFor(java.util.function.BooleanSupplier done) {
        // Up to 100 rounds of 50 ms real time plus 100 ms on the looper. On timeout it returns
        // quietly, so callers check afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
            idle(100);
        }
    }

    private static long lastTap;

    /** 700 ms and more between taps, on the wall clock that the app's double-tap guards read (the call lists' guard is 600 ms). */
    static void pace() {
        // For example, with a last tap at 10000 and now 10300, it sleeps 400 ms.
        long wait = Math.max(lastTap, BaseActivity.lastClickTime) + 700 - System.currentTimeMillis();
        try { if (wait > 0) Thread.sleep(wait); } catch (InterruptedException e) { throw new AssertionError(e); }
        lastTap = System.currentTimeMillis();
    }

    static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A second passes, the windows drawing a frame each 50 ms (scrollers move as they draw). */
    static void frames() {
        for (int i = 0; i < 20; i++) {
            idle(50);
            // Every window's root, including dialogs. The list is copied because drawing can open
            // or close windows.
            List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
            for (View w : new ArrayList<>(windows)) w.draw(new Canvas());
        }
    }

    /** Two contacts, one phone row each: 张三 (id 1) and 李四 (id 2). */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone._ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_URI});
            // A uri ending in "1" or "2" returns that contact alone; any other uri returns both.
            String id = uri.getLastPathSegment();
            if (!"2".equals(id)) rows.addRow(new Object[]{1, "139 1111 2222", "张三", null});
            if (!"1".equals(id)) rows.addRow(new Object[]{2, "137 3333 4444", "李四", null});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
