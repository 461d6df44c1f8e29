package com.drarodex.kqhdt.inp.zx;

import static com.drarodex.kqhdt.inp.zx.HomeTest.assertShared;
import static com.drarodex.kqhdt.inp.zx.HomeTest.chances;
import static com.drarodex.kqhdt.inp.zx.HomeTest.idle;
import static com.drarodex.kqhdt.inp.zx.HomeTest.nextStarted;
import static com.drarodex.kqhdt.inp.zx.HomeTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.drarodex.kqhdt.inp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSharedMemory;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import app.audio.CreateResources;
import testing.AppTest;
import testing.StartApp;

/** Creating a voice from text (CreateActivity) and My audio (MyAudioActivity). */
@Config(shadows = MyVoiceTest.NamedSharedMemory.class)
public class MyVoiceTest extends AppTest {
    /** Robolectric backs shared memory with a temp file named after it, which takes no '/': Android's takes any name. */
    @Implements(SharedMemory.class)
    public static class NamedSharedMemory extends ShadowSharedMemory {
        @Implementation
        protected static FileDescriptor nCreate(String name, int size) throws ErrnoException {
            // Only '/' is replaced, so "a/b" becomes "a_b"; the size goes through unchanged.
            return ShadowSharedMemory.nCreate(name.replace('/', '_'), size);
        }
    }

    private final File dir = new File(Environment.getExternalStorageDirectory(), "假来电/myAudio");
    /**
     * Counts the PCM bytes written to every AudioTrack, so one full play of a file adds exactly
     * its length.
     */
    private final AtomicLong heard = new AtomicLong();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> heard.addAndGet(data.length);

    @Before
    public void setUp() {
        HomeTest.freshStart();
        // The listener is static in ShadowAudioTrack; removing it in tearDown keeps the next
        // test's counter from hearing this one.
        ShadowAudioTrack.addAudioDataListener(speaker);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    @Test
    public void aTypedTextIsSpokenInTheChosenVoiceHeardAndSavedToMyAudio() throws Exception {
        // One chance: only saving spends it, and synthesis and listening take none.
        SPUtils.getInstance().put("chanceCount", 1);
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        create.edit_input.setText("我在开会，晚点回你");
        create.recyclerview_audio_type.findViewHolderForAdapterPosition(2).itemView.performClick(); // 老妈
        idle();
        create.tv_create.performClick(); // 立即试听: espeak-ng through the synthesizer
        // The button's text turns to 保存录音 once synthesis ends.
        waitFor(() -> create.tv_create.getText().toString().equals("保存录音"));
        // The saved name is "__", the voice label, "__", the typed text, then ".pcm".
        File voice = new File(dir, "__老妈__我在开会，晚点回你.pcm");
        assertTrue(voice.length() > 16000); // more than half a second of 16 kHz speech

        waitFor(() -> heard.get() == voice.length()); // heard once by itself
        idle();
        create.findViewById(R.id.rtl_play).performClick(); // listen again
        // Each play writes the whole file to the track, so two plays make twice its length.
        waitFor(() -> heard.get() == 2 * voice.length());

        // Each further voice is synthesised again in the same visit; the in-memory audio holds that synthesis alone.
        File memory = new File(Environment.getExternalStorageDirectory(), "1.pcm");
        for (int position : new int[]{0, 1}) { // 老婆, 女儿
            // Deleted first, so exists() signals this synthesis and not the one before.
            memory.delete();
            idle();
            create.recyclerview_audio_type.findViewHolderForAdapterPosition(position).itemView.performClick();
            waitFor(memory::exists);
            // Each voice tap also writes its own file to myAudio, and the in-memory audio must
            // equal that file.
            assertArrayEquals(Files.readAllBytes(new File(dir, "__" + CreateResources.createLabels[position] + "__我在开会，晚点回你.pcm").toPath()),
                    Files.readAllBytes(memory.toPath()));
        }
        assertFalse(create.isFinishing());

        idle();
        create.tv_create.performClick(); // 保存录音
        // Saving spends the one chance and closes the screen.
        assertEquals(0, chances());
        assertTrue(create.isFinishing());
        MyAudioActivity mine = Robolectric.buildActivity(MyAudioActivity.class, nextStarted()).setup().get();
        // After saving, only the last voice chosen is listed, although a file was written for each
        // voice tried.
        assertEquals(Arrays.asList(new File(dir, "__女儿__我在开会，晚点回你.pcm").getPath()), mine.adapter.audioFiles);
        assertEquals("我在开会，晚点回你", text(row(mine, 0), R.id.tv_message));
    }

    @Test
    public void myVoicesPlayShareOpenAsChatAndAreDeletedSeveralOrAll() throws Exception {
        String[] texts = {"一", "二", "三"};
        dir.mkdirs();
        for (int i = 0; i < texts.length; i++) {
            File file = new File(dir, "__老婆__" + texts[i] + ".pcm");
            // 3200 bytes each, so every full play adds 3200 to heard.
            Files.write(file.toPath(), new byte[3200]);
            // Modified at 1,000,000, 2,000,000 and 3,000,000 ms, so 三 is the newest and lists
            // first.
            file.setLastModified(1000000L * (i + 1));
        }
        SPUtils.getInstance().put("chanceCount", 2);
        MyAudioActivity mine = Robolectric.buildActivity(MyAudioActivity.class).setup().get();
        idle();
        assertEquals(3, mine.adapter.getItemCount());
        assertEquals("三", text(row(mine, 0), R.id.tv_message)); // newest first

        waitFor(() -> heard.get() == 3200); // the newest plays on opening
        row(mine, 1).findViewById(R.id.rtl_play).performClick();
        waitFor(() -> heard.get() == 6400);
        // Playing spends no chance.
        assertEquals(2, chances());

        row(mine, 1).findViewById(R.id.tv_share).performClick();
        assertEquals(1, chances());
        assertShared(new File(dir, "__老婆__二.pcm"));

        idle();
        row(mine, 1).findViewById(R.id.tv_weixin).performClick();
        assertEquals(0, chances());
        WeixinActivity chat = Robolectric.buildActivity(WeixinActivity.class, nextStarted()).setup().get();
        assertEquals("老婆", chat.tv_name.getText().toString());
        waitFor(() -> heard.get() == 9600); // the chat plays its voice on opening
        idle();
        chat.findViewById(R.id.rtl_play).performClick();
        waitFor(() -> heard.get() == 12800);

        idle();
        mine.tv_edit.performClick(); // 编辑
        assertEquals("完成", mine.tv_edit.getText().toString());
        // In edit mode these taps select rows 0 and 2, 三 and 一, so only 二 is left after the
        // delete.
        row(mine, 0).findViewById(R.id.rtl_play).performClick();
        row(mine, 2).findViewById(R.id.rtl_play).performClick();
        idle();
        mine.findViewById(R.id.tv_delete).performClick();
        assertEquals(Arrays.asList("__老婆__二.pcm"), Arrays.asList(dir.list()));
        assertEquals(1, mine.adapter.getItemCount());
        idle();
        // Choosing all and then deleting empties the folder and leaves the empty view with no edit
        // button.
        mine.tv_choose_all.performClick();
        idle();
        mine.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, dir.list().length);
        assertEquals(0, mine.adapter.getItemCount());
        assertTrue(mine.rtl_no_data.isShown());
        assertFalse(mine.tv_edit.isShown());
    }

    private static View row(MyAudioActivity mine, int i) {
        // The idle lets the list lay out before a holder is fetched.
        idle();
        return mine.recyclerview_my_audio.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: 20 s of looper time and about 5 s of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            StartApp.idle(java.time.Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
