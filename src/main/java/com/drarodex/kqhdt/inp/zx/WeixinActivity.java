/*
 * Shows a playback screen for one audio clip: either the user's own raw PCM recording or a stored
 * chapter record looked up in a Realm database. The static startActivity spends one chance where
 * purchase is required and passes the clip through intent extras, which initView reads back to
 * fill the name, avatar and duration. For an own recording, initView starts playback at once. A
 * tap on the play area calls startPlayback, which starts the frame animation and then either
 * streams the PCM file on a worker thread or hands the raw resource to AudioPlayer. Both paths
 * stop the animation on the UI thread when they end. The worker thread and the UI share the fields
 * pcmPlaying, playThread, stopped and audioTrack.
 */
package com.drarodex.kqhdt.inp.zx;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.R;

import app.ads.AdConfigUtil;
import app.home.model.ChapterRecord;
import app.audio.AudioPlayer;
import app.audio.AvatarResources;
import app.audio.RealmManager;

import com.blankj.utilcode.util.SPUtils;

import io.realm.Realm;

import io.realm.RealmQuery;

import java.io.FileInputStream;
import java.io.IOException;

public class WeixinActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.iv_avatar)
    public ImageView iv_avatar;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.tv_audio_change_text)
    public TextView tv_audio_change_text;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.iv_anim_weixin)
    public ImageView iv_anim_weixin;

    public ChapterRecord currentItem;
    public int number = 0;
    public String audioFile = "";
    public boolean isMy = false;
    public int imageRes = 0;
    public AudioTrack audioTrack;
    public boolean stopped = false;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Only a stored height above zero resizes cl_top. The cast works only if cl_top's parent
        // gives it ConstraintLayout params.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {

            ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            topParams.height = PreferenceUtil.getInt("screenTopH", 0);
            cl_top.setLayoutParams(topParams);
        }
        // These extras use the keys written by startActivity. "type" carries the file path for own
        // recordings and the record type otherwise.
        number = getIntent().getIntExtra("number", 0);
        audioFile = getIntent().getStringExtra("type");
        isMy = getIntent().getBooleanExtra("isMy", false);
        imageRes = getIntent().getIntExtra("image", 0);
        if (isMy) {
            // For the user's own files the path is split on "__", so it needs at least three
            // parts. For example "a__Ann__hi.pcm" gives name "Ann" and text "hi"; fewer parts
            // throw ArrayIndexOutOfBoundsException.
            String[] split = audioFile.replace(".pcm", "").split("__");
            String name = split[1];
            String text = split[2];
            if (imageRes != 0) {
                iv_avatar.setImageResource(imageRes);
            } else {
                iv_avatar.setImageResource(AvatarResources.pickAvatar(name));
            }
            tv_name.setText(name);
            tv_time.setText(AvatarResources.getFileDurationText(audioFile));
            // This first play starts without showPlayAnimation, so animationDrawable may still be
            // null when the worker finishes.
            startPcmPlayback();
        } else {
            // The query matches both type and number. findFirst yields null when nothing matches.
            RealmQuery<ChapterRecord> query = Realm.getInstance(RealmManager.getInstance().getConfiguration()).where(ChapterRecord.class);
            query.equalTo("type", audioFile);
            query.equalTo("number", number);
            currentItem = query.findFirst();
            // With no matching record, the views keep their layout defaults and currentItem stays
            // null.
            if (currentItem == null) {
                return;
            }
            if (imageRes != 0) {
                iv_avatar.setImageResource(imageRes);
            } else {
                iv_avatar.setImageResource(AvatarResources.pickAvatar(currentItem.getAuthor()));
            }
            tv_name.setText(currentItem.getCover());
            // The duration comes from the same raw resource, chosen by number and subtitle, that
            // startPlayback later plays.
            tv_time.setText(AvatarResources.getResourceDurationText(this, AvatarResources.getRawByCategory(currentItem.realmGet$number(), currentItem.getSubtitle())));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weixin;
    }

    public AnimationDrawable animationDrawable;

    public Thread playThread = null;
    public boolean pcmPlaying = false;
    public boolean playbackActive = false;

    /**
     * Clearing pcmPlaying first makes a running loop return at its next check. A thread in
     * RUNNABLE state gets a 500 ms wait on the caller's thread before its interrupt. Every path
     * leaves playThread null.
     */
    public final void stopPlayThread() {
        try {
            pcmPlaying = false;
            if (playThread != null && Thread.State.RUNNABLE == playThread.getState()) {
                try {
                    Thread.sleep(500);
                    playThread.interrupt();
                } catch (Exception e) {
                    playThread = null;
                }
            }
            playThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            playThread = null;
        }
    }

    public final void startPlayback() {
        iv_point.setVisibility(View.GONE);
        tv_audio_change_text.setVisibility(View.GONE);
        showPlayAnimation();
        if (isMy) {
            startPcmPlayback();
        } else {
            onBeforePlay();
            // The completion callback goes through runOnUiThread, so the view changes happen on
            // the UI thread whichever thread reports the end.
            AudioPlayer.play(
                    this, AvatarResources.getRawByCategory(currentItem.realmGet$number(), currentItem.getSubtitle()),
                    new AudioPlayer.CompletionListener() {
                        @Override
                        public void onResult(int resId) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (animationDrawable != null) {
                                        animationDrawable.stop();
                                    }
                                    iv_anim_weixin.setImageResource(R.drawable.animation_audio);
                                }
                            });
                        }
                    });
        }
    }

    public final void showPlayAnimation() {
        iv_anim_weixin.setImageResource(R.drawable.animation_audio);
        // The cast needs animation_audio to inflate as an AnimationDrawable. The field keeps it so
        // both completion paths can stop it.
        animationDrawable = (AnimationDrawable) iv_anim_weixin.getDrawable();
        animationDrawable.start();
    }

    /**
     * stopPlayThread always leaves playThread null, so this check passes and a fresh thread
     * starts. pcmPlaying is set after the stop, so the new loop runs.
     */
    public final void startPcmPlayback() {
        stopPlayThread();
        pcmPlaying = true;
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    // Streams the PCM file (16 kHz, mono, 16-bit) through an AudioTrack on a worker thread
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // The read buffer below uses the same size, so each write fits one minimum buffer. At
            // 16000 samples of 2 bytes, one second is 32000 bytes.
            int bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Each run plays through its own track; audioTrack names the newest one.
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            audioTrack = track;
            FileInputStream inputStream = null;
            try {
                track.play();
                // A missing file throws here. The catch logs it, and finally still releases the
                // track.
                inputStream = new FileInputStream(audioFile);
                byte[] buffer = new byte[bufferSize];
                playbackActive = true;
                Log.e("WeixinActivity", "playPCMRecord: e :1 ");
                while (true) {
                    int readCount = inputStream.read(buffer);
                    // Both end of file and the stopped flag leave the loop. finally resets stopped
                    // to false so the next run starts clear.
                    if (readCount == -1 || stopped == true) {
                        Log.e("WeixinActivity", "playPCMRecord: e :2 ");
                        break;
                    }
                    // Returning here, also once a newer run has taken over, still runs the finally
                    // block, which releases the track and the stream.
                    if (!pcmPlaying || playThread != Thread.currentThread()) {
                        return;
                    }
                    // In MODE_STREAM, write blocks until the bytes are queued, which paces the
                    // loop to playback speed.
                    track.write(buffer, 0, readCount);
                }
            } catch (Exception e) {
                Log.e("WeixinActivity", "playPCMRecord: e : " + e.toString());
            } finally {
                // This runs on the worker thread, so view changes are posted to the UI thread. The
                // null check covers playback started from initView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        iv_anim_weixin.setImageResource(R.drawable.animation_audio);
                    }
                });
                playbackActive = false;
                stopped = false;
                // This run's track is dropped unless a newer run's took its place, then freed.
                if (audioTrack == track) {
                    audioTrack = null;
                }
                track.stop();
                track.release();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        Log.e("WeixinActivity", "run: " + e2.toString());
                        e2.printStackTrace();
                    }
                }
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.rtl_play})
    public void onClick(View view) {
        // Taps that isFastClick reports as too quick are dropped before any playback starts.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                // Back pauses only AudioPlayer. The PCM worker is stopped by onDestroy when the
                // activity finishes.
                AudioPlayer.pause();
                finish();
                break;
            case R.id.rtl_play:
                startPlayback();
                break;
        }
    }

    public final void onBeforePlay() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The PCM worker is stopped after super.onDestroy. stopPlayThread may wait 500 ms here on
        // the UI thread.
        stopPlayThread();
        AudioPlayer.pause();
    }

    /**
     * Returns true without launching when purchase is required and no chance remains, and false
     * once the screen is started. For example, chanceCount 1 launches and stores 0, and the next
     * call returns true.
     */
    public static boolean startActivity(Context context, int number, String audioFile, boolean isMy, int imageRes) {
        if (!AdConfigUtil.noPurchaseNeeded()) {
            if (SPUtils.getInstance().getInt("chanceCount", 0) <= 0) {
                return true;
            }
            SPUtils.getInstance().put("chanceCount", SPUtils.getInstance().getInt("chanceCount", 0) - 1);
        }
        Intent intent = new Intent(context, WeixinActivity.class);
        intent.putExtra("number", number);
        intent.putExtra("type", audioFile);
        intent.putExtra("isMy", isMy);
        intent.putExtra("image", imageRes);
        context.startActivity(intent);
        return false;
    }
}
