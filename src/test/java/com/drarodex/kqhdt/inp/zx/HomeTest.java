package com.drarodex.kqhdt.inp.zx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SPUtils;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.MainActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.fragment.HomeFragment;
import com.drarodex.kqhdt.inp.zx.fragment.AudioFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import app.audio.AudioPlayer;
import app.audio.AvatarResources;
import app.home.model.ChapterRecord;
import testing.AppTest;
import testing.StartApp;

/** Home, tab 0 of Main: the preset people and their preview, the clip tabs, a clip's play, share and chat. */
public class HomeTest extends AppTest {
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void openHome() {
        // Runs before Main is built, since Main uses the static state that freshStart resets.
        freshStart();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home = main.homeFragment;
        while (nextStarted() != null) ; // what Main started on its own
        // Two chances cover the most that one test spends: a share, then a chat.
        SPUtils.getInstance().put("chanceCount", 2);
    }

    @Test
    public void aPresetPersonIsChosenPreviewedAndUsedAndTheCustomEntryLeadsToCreate() {
        tapPerson("陈老师");
        assertEquals("豆豆在学校和\n同学打架了", home.tv_audio_message.getText().toString());
        assertEquals("进入虚拟对话", home.tv_use_immediately.getText().toString());
        home.tv_audition.performClick();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(AvatarResources.getRawByCategory(26, "会议脱身"), AudioPlayer.currentResId);
        assertEquals(2, chances()); // a preview needs a chance but uses none
        idle();
        main.findViewById(R.id.rtl_use_immediately).performClick(); // 进入虚拟对话
        Intent chat = nextStarted();
        assertEquals(WeixinActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(26, chat.getIntExtra("number", 0));
        // Entering the chat spends one chance.
        assertEquals(1, chances());

        tapPerson("自定义");
        assertEquals("去看看", home.tv_audition.getText().toString());
        home.tv_audition.performClick();
        assertEquals(CreateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachClipTabListsTheImportedClipsOfItsType() {
        assertEquals(25, page(0).adapter.getItemCount()); // "推荐" in mp3.json
        // Tapping tab 2 moves the pager; the idle lets that page be created before it is read.
        home.recyclerview_home_tab.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(2, home.viewPager_home.getCurrentItem());
        AudioFragment meeting = page(2);
        assertEquals(26, meeting.adapter.getItemCount());
        for (ChapterRecord clip : meeting.adapter.items) assertEquals("会议脱身", clip.getSubtitle());
        assertEquals("王总让你马上去一下他办公室", text(row(meeting, 0), R.id.tv_message));
    }

    @Test
    public void aClipPlaysIsSharedAsAFileAndOpensAsAChat() throws Exception {
        AudioFragment recommended = page(0);
        // The raw resource behind row 0 of the recommended tab, which the play and the share below
        // must both use.
        int raw = AvatarResources.getRawByCategory(1, "推荐");
        View row = row(recommended, 0);
        assertEquals("这把我带你飞，跟着我就行", text(row, R.id.tv_message));
        row.findViewById(R.id.rtl_play).performClick();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(raw, AudioPlayer.currentResId);

        row.findViewById(R.id.tv_share).performClick();
        // Sharing spends one chance of the two.
        assertEquals(1, chances());
        File copy = new File(Environment.getExternalStorageDirectory(), "假来电/推荐1.mp3");
        // The shared copy must hold the raw resource byte for byte.
        assertArrayEquals(bytes(main.getResources().openRawResource(raw)), Files.readAllBytes(copy.toPath()));
        assertShared(copy);

        // Taps too close together on the real clock count as a double tap, so a pause comes first.
        idle();
        row.findViewById(R.id.tv_weixin).performClick();
        // The chat spends the last chance.
        assertEquals(0, chances());
        // The started intent is built into a real activity so that its views can be read.
        WeixinActivity chat = Robolectric.buildActivity(WeixinActivity.class, nextStarted()).setup().get();
        assertEquals("琳琳", chat.tv_name.getText().toString());
        idle();
        chat.findViewById(R.id.rtl_play).performClick();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(raw, AudioPlayer.currentResId);
    }

    /**
     * A new start of the app, with storage granted at its first start: Robolectric gives each test a
     * new clock, looper and external storage, but the static tap times, ButterKnife's tap lock (freed by
     * a posted task) and FileProvider's roots would stay.
     */
    static void freshStart() {
        AudioPlayer.lastClickTime = 0;
        BaseActivity.lastClickTime = 0;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Granted up front, so sharing writes to external storage without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The share sheet was opened on the file, through the app's FileProvider. */
    static void assertShared(File file) throws IOException {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only scheme and authority are checked; the path part is the provider's own mapping.
        assertEquals("content://com.gw2.tws.rzr.fileprovider", uri.getScheme() + "://" + uri.getAuthority());
        Application app = RuntimeEnvironment.getApplication();
        // Reading back through the content resolver shows that the URI leads to this very file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), bytes(app.getContentResolver().openInputStream(uri)));
    }

    private void tapPerson(String name) {
        View view = StartApp.find(main, name);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private AudioFragment page(int i) {
        return (AudioFragment) home.pageFragments.get(i);
    }

    private static View row(AudioFragment page, int i) {
        // A row that is not laid out has no holder and gives null, so only rows on screen can be
        // reached.
        return page.image_recyclerview.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int chances() {
        return SPUtils.getInstance().getInt("chanceCount", 0);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A second, as a person reads before the next tap (the app tells a double tap by the wall clock). */
    static void idle() {
        StartApp.idle(Duration.ofSeconds(1));
        try {
            // Looper time does not move the wall clock; this real sleep puts 600 ms between taps.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // With an 8 KiB buffer, read returns 0 only at the end of the stream, where it returns
            // -1, so the loop copies everything.
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
