/*
 * Lists .pcm recordings from a folder on external storage, newest first, plays a chosen one as raw
 * 16 kHz mono 16-bit audio, and offers an edit mode for selecting and deleting files. initView
 * sizes the top image and builds the adapter, then either asks for storage permission, loading in
 * the result callback for request 155, or loads at once. loadAudioFiles rebuilds audioFiles and
 * hands it to the adapter; on the first load that finds files it fills avatarIcons from parts of
 * each file name and starts playing the newest file. Playback runs playRunnable on a background
 * thread, coordinated through the playing flag and the playThread reference, which the loop checks
 * after each read. Payment callbacks grant rewards through AdConfigUtil, and the VIP purchase and
 * restore paths also post a VipEvent(true).
 */
package com.drarodex.kqhdt.inp.zx;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.cn.bafenyilocalpaylib.PayUtil;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.VipEvent;
import com.drarodex.kqhdt.inp.zx.adapter.MyAudioAdapter;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.ads.AdConfigUtil;
import app.ads.PermissionHelper;
import app.ads.PermissionCallback;
import app.audio.AvatarResources;
import app.audio.AudioPlayer;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MyAudioActivity extends BaseActivity {


    /**
     * Set by MyAudioActivity_ViewBinding's constructor and nulled by its unbind.
     */
    @BindView(R.id.recyclerview_my_audio)
    public RecyclerView recyclerview_my_audio;
    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.rtl_no_data)
    public RelativeLayout rtl_no_data;
    @BindView(R.id.rtl_delete)
    public RelativeLayout rtl_delete;
    @BindView(R.id.tv_edit)
    public TextView tv_edit;
    @BindView(R.id.tv_choose_all)
    public TextView tv_choose_all;

    public AudioTrack audioTrack;
    public MyAudioAdapter adapter;
    /**
     * Only entries in this folder whose names contain ".pcm" are listed.
     */
    public String myAudioDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/假来电/myAudio";
    /**
     * Replaced by a new list on every load; its indexes are the adapter positions that delete and
     * handleAudioClick rely on.
     */
    public List<String> audioFiles = new ArrayList<>();
    /**
     * The path the next playback run opens; read once, when the run starts.
     */
    public String selectedPath = "";
    /**
     * Cleared by stopPlayThread; a running loop stops after its next read once this is false.
     */
    public boolean playing;
    /**
     * The thread the newest run should be on; any run that finds a different value here leaves its
     * loop.
     */
    public Thread playThread;
    /**
     * These are static, so they outlive any single instance. avatarIcons is rebuilt only on the
     * first load of an instance, and editMode is reset in initView.
     */
    public static HashMap<String, Integer> avatarIcons = new HashMap<>();
    public static boolean editMode;
    /**
     * Set true once the file is open and false in the run's finally block.
     */
    public boolean playbackActive;
    /**
     * Stays true until a load finds at least one file; it gates filling avatarIcons and the
     * automatic first play.
     */
    public boolean firstLoad = true;
    /**
     * A run breaks out of its loop when this is true and resets it to false when it ends.
     */
    public boolean stopped = false;

    @OnClick({R.id.iv_back, R.id.tv_delete, R.id.tv_edit, R.id.tv_choose_all})
    public void onClick(View view) {
        // Taps that isFastClick reports as too quick are dropped before any branch runs.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                AudioPlayer.pause();
                finish();
                break;
            case R.id.tv_edit:
                // The button's current label decides the direction: "编辑" means edit mode is being
                // entered, so selection is cleared, playback stops and the delete bar shows.
                if (tv_edit.getText().toString().equals("编辑")) {
                    adapter.setAllSelected(false);
                    stopPlayThread();
                    tv_edit.setText("完成");
                    editMode = true;
                    rtl_delete.setVisibility(View.VISIBLE);
                } else {
                    rtl_delete.setVisibility(View.GONE);
                    tv_edit.setText("编辑");
                    editMode = false;
                    adapter.setAllSelected(false);
                }
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_choose_all:
                if (adapter.isAllSelected()) {
                    // The choose-all icon is swapped to show the new state, then the adapter's
                    // selection follows it.
                    tv_choose_all.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_my_audio_choose_not), null, null, null);
                    adapter.setAllSelected(false);
                } else {
                    tv_choose_all.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_my_audio_choose), null, null, null);
                    adapter.setAllSelected(true);
                }
                break;
        }
    }

    /**
     * Deletes every file whose position is selected, indexing audioFiles by adapter position, so
     * the two lists must match. Files that no longer exist are skipped. The reload afterwards
     * refreshes the list and the empty view, with no autoplay because firstLoad is already false.
     */
    private void delete() {
        SparseBooleanArray selectedPositions = adapter.getSelectedItems();
        for (int i = 0; i < audioFiles.size(); i++) {
            if (selectedPositions.get(i)) {
                File file = new File(audioFiles.get(i));
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        adapter.setAllSelected(false);
        loadAudioFiles();
        tv_choose_all.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_my_audio_choose_not), null, null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_audio;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // editMode is static, so it is reset here in case an earlier screen left it on.
        editMode = false;
        // A positive stored height overrides the top image's height; 0 or an absent key keeps the
        // layout's own height.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            cl_top.setLayoutParams(layoutParams);
        }

        setupRecyclerView();

        // The callback loads files for request code 155, the code used below, whatever the grant
        // result.
        permissionsLinsten = (requestCode, permissions, grantResults) -> {
            if (requestCode == 155) loadAudioFiles();
        };

        // Without write permission the method returns early, and loading waits for the permission
        // result; rejecting the tip leaves the list unloaded.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.showPermissionTip(this, 9, new PermissionCallback() {
                @Override
                public void onAccept() {
                    ActivityCompat.requestPermissions(MyAudioActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 155);
                }

                @Override
                public void onReject() {
                }
            });
            return;
        }

        loadAudioFiles();
    }

    /**
     * Must run before loadAudioFiles, which calls adapter.setAudioFiles. Item taps reach
     * handleAudioClick with their position, and the adapter's limit callback opens the VIP dialog.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MyAudioAdapter(this, audioFiles, this::handleAudioClick,
            new MyAudioAdapter.OnLimitListener() {
                @Override
                public void onLimitReached() {
                    showBottomVipDialog("012_.1.1.0_paid7", false);
                }
            }, new MyAudioAdapter.AdapterOptions() {});

        recyclerview_my_audio.setLayoutManager(layoutManager);
        recyclerview_my_audio.setAdapter(adapter);
    }

    private void handleAudioClick(int position) {
        // The chance limit applies only when noPurchaseNeeded() is false. With zero or negative
        // chances, the dialog is shown and nothing plays.
        if (!AdConfigUtil.noPurchaseNeeded() && SPUtils.getInstance().getInt("chanceCount", 0) <= 0) {
            showBottomVipDialog("012_.1.1.0_paid7", false);
            return;
        }
        AdConfigUtil.reportEvent(this, "019_3.0.0_function8");
        //判断如果文件不存在toast提示
        selectedPath = audioFiles.get(position);
        if (!new File(selectedPath).exists()) {
            ToastUtils.showLong("文件不存在！");
        } else {
            startPlay();
        }
    }

    public final void loadAudioFiles() {
        // avatarIcons is refilled only on the first load. Later reloads, such as after a delete,
        // keep the existing entries.
        if (firstLoad) {
            avatarIcons = new HashMap<>();
        }
        // A fresh empty list is handed to the adapter before scanning, so every early return below
        // leaves the list empty.
        audioFiles = new ArrayList<>();
        adapter.setAudioFiles(audioFiles);
        // Three cases show the no-data view and hide the edit button: the folder is missing, the
        // listing is empty, or no .pcm file was collected. A null listing adds nothing and ends up
        // in the third case.
        if (!new File(myAudioDir).exists()) {
            tv_edit.setVisibility(View.GONE);
            rtl_no_data.setVisibility(View.VISIBLE);
            return;
        }
        File[] files = new File(myAudioDir).listFiles();
        if (files != null && files.length == 0) {
            rtl_no_data.setVisibility(View.VISIBLE);
            tv_edit.setVisibility(View.GONE);
            return;
        }
        collectAudioFiles(files);
        if (audioFiles.size() == 0) {
            tv_edit.setVisibility(View.GONE);
            rtl_no_data.setVisibility(View.VISIBLE);
            return;
        }
        // Sorts newest first; files with the same timestamp compare equal.
        Collections.sort(audioFiles, new Comparator<String>() {
            @Override
            public int compare(String fileName1, String fileName2) {
                File f1 = new File(fileName1);
                File f2 = new File(fileName2);
                // For example, lastModified values of 1000 and 2000 return 1 here, so the 2000
                // file is placed first.
                if (f1.lastModified() < f2.lastModified()) {
                    return 1;
                } else if (f1.lastModified() == f2.lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        adapter.setAudioFiles(audioFiles);
        // The newest file becomes the selection; it starts playing only on the first load.
        selectedPath = audioFiles.get(0);
        if (firstLoad) {
            firstLoad = false;
            startPlay();
        }
        rtl_no_data.setVisibility(View.GONE);
    }

    /**
     * Appends matches to audioFiles and stops early if the activity is finishing. On the first
     * load, each name must contain at least two "__" separators: "x__a__b.pcm" becomes "x__a__b"
     * and splits into "x", "a", "b", so avatar "a" sets the icon stored under audio name "b". The
     * whole path is split, not just the file name.
     */
    public final void collectAudioFiles(File[] files) {
        for (int i = 0; files != null && i < files.length; i++) {
            if (isFinishing()) {
                return;
            }
            String fileName = files[i].getName();
            if (files[i].exists() && files[i].isFile() && fileName.contains(".pcm")) {
                audioFiles.add(files[i].toString());
                if (firstLoad) {
                    String s = files[i].toString().replace(".pcm", "");
                    String[] split = s.split("__");
                    String avatarName = split[1];
                    String audioName = split[2];
                    int avatarIcon = AvatarResources.pickAvatar(avatarName);
                    avatarIcons.put(audioName, avatarIcon);
                }
            }
        }
    }

    public Runnable playRunnable = new Runnable() {

        @Override
        public void run() {
            // The data is treated as 16 kHz mono 16-bit PCM; the platform's minimum buffer for
            // that format sizes both the track and the read buffer.
            int sampleRate = 16000;
            int bufferMinSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // 实例AudioTrack: each run plays through its own track; audioTrack names the newest one
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferMinSize, AudioTrack.MODE_STREAM);
            audioTrack = track;
            FileInputStream in = null;
            try {
                // In stream mode the track is started first and then plays the data as it is
                // written.
                track.play();
                in = new FileInputStream(selectedPath);
                byte[] buffer = new byte[bufferMinSize];
                int readCount = 0;
                playbackActive = true;
                while ((readCount = in.read(buffer)) != -1) {
                    // The loop exits when stopped is true, playing is false or a newer run has
                    // taken over, and checks each after every read.
                    if (stopped) {
                        break;
                    }
                    if (!playing || playThread != Thread.currentThread()) {
                        break;
                    }

                    // Only readCount bytes are written, so a short final read does not replay
                    // stale buffer contents.
                    track.write(buffer, 0, readCount);
                }
            } catch (Exception e) {
                // Any failure, such as a file that cannot be opened, ends the run, and the finally
                // block still cleans up.
                Log.e("WeixinActivity", "playPCMRecord: e : " + e);
            } finally {
                playbackActive = false;
                stopped = false;
                // This run's track is dropped unless a newer run's took its place, then freed.
                if (audioTrack == track) {
                    audioTrack = null;
                }
                // stop and then release free this run's track, whether or not a newer run has
                // replaced audioTrack.
                track.stop();
                track.release();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * stopPlayThread always leaves playThread null, so a new thread always starts. The old run
     * sees a different playThread and leaves its loop after its next read.
     */
    public final void startPlay() {
        stopPlayThread();
        playing = true;
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    /**
     * Clears playing, and if the thread is in the RUNNABLE state blocks the caller for 500 ms
     * before interrupting it. playThread is null afterwards in every path.
     */
    public void stopPlayThread() {
        try {
            playing = false;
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

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback; the run ends after its next read.
        stopPlayThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayThread();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyAudioActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onVipSelected(int position) {
        super.onVipSelected(position);
        // Position 0 buys VIP, and 1 and 2 buy the two packages; any other value does nothing
        // beyond the super call.
        if (position == 0) {
            payForVip();
        } else if (position == 1) {
            payForPackage(position);
        } else if (position == 2) {
            payForPackage(position);
        }

    }

    /**
     * vipTag and label are inherited fields. On success, reward 0 is granted, the dialog is
     * closed, the VIP dialog is shown and a VipEvent(true) is posted.
     */
    public final void payForVip() {
        String payMoney = AdConfigUtil.getPrice();
        PayUtil.getInstance().pay(this, vipTag, label, payMoney, () -> {
            AdConfigUtil.grantReward(MyAudioActivity.this, 0);
            dismissDialog();
            showVipProDialog();
            EventBus.getDefault().post(new VipEvent(true));
        });
    }

    /**
     * Position 1 uses "single_big_money" (default 19.9), other positions use "single_money"
     * (default 9.9). The tag is the current time to the second. The toast count comes from
     * "vipGetTimes" (default 100), or from "vipCommonGetTimes" (default 1) for position 2.
     */
    public final void payForPackage(int position) {
        String packageMoney;
        String packageTag;
        String packageLabel;
        if (position == 1) {
            packageMoney = BFYConfig.getOtherParamsForKey("single_big_money", "19.9");
            packageTag = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
            packageLabel = "来电特惠套餐";
        } else {
            packageMoney = BFYConfig.getOtherParamsForKey("single_money", "9.9");
            packageTag = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
            packageLabel = "来电尝鲜套餐";
        }
        PayUtil.getInstance().pay(this, packageTag, packageLabel, packageMoney, () -> {
            AdConfigUtil.grantReward(MyAudioActivity.this, position);
            dismissDialog();
            int count = PreferenceUtil.getInt("vipGetTimes", 100);
            if (position == 2) {
                count = PreferenceUtil.getInt("vipCommonGetTimes", 1);
            }
            AdConfigUtil.showToast(MyAudioActivity.this, "恭喜获取" + count + "次免费来电次数");
        });

    }

    @Override
    public void onRestoreClick() {
        super.onRestoreClick();
        // On a successful restore the VipEvent is posted first, then reward 0 is granted and the
        // VIP dialog is shown.
        PayUtil.getInstance().restorePay(this, vipTag, () -> {
            EventBus.getDefault().post(new VipEvent(true));
            AdConfigUtil.grantReward(this, 0);
            dismissDialog();
            showVipProDialog();
        });
    }
}
