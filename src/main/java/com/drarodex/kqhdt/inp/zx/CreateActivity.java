/*
 * Turns typed text into speech with a cloud speech synthesizer, writes each result to a PCM file
 * named after the selected voice label and the text, and replays that file through an AudioTrack
 * on a background thread. The listen button and voice selection both go through applySynthParams,
 * which deletes the previous file, records currentText and lastVoiceIndex, and points the
 * synthesizer's output path at the new file before startSpeaking is called.
 * synthListener.onSpeakBegin switches the screen into result mode and may start playback;
 * startPlayback stops any earlier player thread before starting a new one running playRunnable.
 * The flags playing, finished and pcmWriting, together with playThread and audioTrack, are shared
 * between the UI thread and the player thread. Clearing the text, or destroying the activity
 * without saving, deletes the current file.
 */
package com.drarodex.kqhdt.inp.zx;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.MemoryFile;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.BaseActivity;
import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.bean.TopBanner;
import com.drarodex.kqhdt.inp.zx.adapter.AvatarAdapter;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.msc.util.FileUtil;

import com.blankj.utilcode.util.SPUtils;
import app.ads.AdConfigUtil;
import app.ads.PermissionHelper;
import app.ads.PermissionCallback;
import app.audio.CreateResources;
import app.audio.AvatarResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CreateActivity extends BaseActivity {

    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.iv_anim)
    public ImageView iv_anim;
    @BindView(R.id.tv_clear)
    public TextView tv_clear;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.iv_avatar)
    public ImageView iv_avatar;
    @BindView(R.id.tv_create)
    public TextView tv_create;
    @BindView(R.id.edit_input)
    public EditText edit_input;
    @BindView(R.id.tv_paste)
    public TextView tv_paste;
    @BindView(R.id.tv_text_number)
    public TextView tv_text_number;
    @BindView(R.id.tv_text_number_two)
    public TextView tv_text_number_two;
    @BindView(R.id.csl_avatar)
    public ConstraintLayout csl_avatar;
    @BindView(R.id.recyclerview_audio_type)
    public RecyclerView recyclerview_audio_type;

    /**
     * Holds one TopBanner per entry of CreateResources.createIcons, in the same order, so a list
     * position becomes voiceIndex and indexes createLabels and voiceValues; those arrays must be
     * at least as long as createIcons.
     */
    public List<TopBanner> banners = new ArrayList<>();
    /**
     * Selected voice position; it picks both the label used in the PCM file name and the cloud
     * voice name.
     */
    public int voiceIndex = 0;
    public String inputText = "请输入合成语音";
    /**
     * Stays false until the listen button passes its permission check; while it is true, picking
     * another voice resynthesizes at once. Clearing resets it.
     */
    public boolean speakEnabled = false;
    // 语音合成对象
    public SpeechSynthesizer synthesizer;
    /**
     * Set false as the first playback run begins and never set back to true here, so onSpeakBegin
     * starts playback automatically only until some run has started.
     */
    public boolean ready = true;

    public AvatarAdapter avatarAdapter;

    // 引擎类型
    public String engineType = "cloud";
    /**
     * Cloud voice names loaded in initTts and indexed by voiceIndex in applySynthParams.
     */
    public String[] voiceValues;
    /**
     * 初始化监听。
     */
    public InitListener initListener = new InitListener() {
        // Only logs the code and shows a toast when it is not ErrorCode.SUCCESS; the screen
        // carries on either way.
        @Override
        public void onInit(int code) {
            Log.d("CreateActivity", "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                ToastUtils.showLong("初始化失败,错误码：" + code);
            }
        }
    };
    /**
     * Set only by the save branch of onClick; onDestroy keeps the current PCM file when this is
     * true.
     */
    public boolean saved = false;
    /**
     * Track of the newest playback run, or null once that run has finished.
     */
    public AudioTrack audioTrack;
    /**
     * The player loop compares itself with this field on every chunk, so replacing or clearing it
     * makes an older run stop at its next chunk.
     */
    public Thread playThread;
    /**
     * True while a run's read loop is active; the run's finally block clears it.
     */
    public boolean pcmWriting;
    public boolean finished = false;
    /**
     * Set by startPlayback and cleared by stopPlayThread; the player loop breaks as soon as it
     * sees false.
     */
    public boolean playing;
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            FileInputStream fis = null;
            ready = false;
            // 采用AudioTrack播放pcm数据
            int bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // Each run plays through its own track; audioTrack names the newest one.
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            audioTrack = track;
            try {
                track.play();
                // Path must match the one applySynthParams gave the synthesizer; for example,
                // label "A" and text "hi" give audioDir + "/__A__hi.pcm".
                fis = new FileInputStream(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
                byte[] buffer = new byte[bufferSize];
                pcmWriting = true;
                int i = 0;
                // Playback runs while finished is false and playing is true, and stops once a newer
                // run has taken over.
                while ((i = fis.read(buffer)) != -1 && !finished) {
                    if (!playing || playThread != Thread.currentThread()) {
                        break;
                    }
                    // In MODE_STREAM this write blocks until the bytes are queued, which paces the
                    // loop to playback speed.
                    track.write(buffer, 0, i);
                }
            } catch (Exception e) {
                Log.e("CreateActivity", "playPCMRecord: e : " + e);
            } finally {
                // The finally always clears pcmWriting, sets finished to false, drops this run's
                // track (unless a newer run's took its place), stops and frees it and closes the
                // stream, whether the loop ended normally, by a cleared playing flag, or by an
                // exception.
                pcmWriting = false;
                finished = false;
                // Nulls the shared field only if no newer run has already stored its own track
                // there.
                if (audioTrack == track) {
                    audioTrack = null;
                }
                track.stop();
                track.release();
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Clears playing so the loop breaks at its next chunk. If the thread is RUNNABLE, it waits 100
     * ms and then interrupts it. In every path it ends with playThread null, which also fails the
     * old run's identity check.
     */
    public final void stopPlayThread() {
        try {
            playing = false;
            if (playThread != null && Thread.State.RUNNABLE == playThread.getState()) {
                try {
                    Thread.sleep(100);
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

    /**
     * Reports an analytics event before launching this screen.
     */
    public static void startActivity(Context context) {
        AdConfigUtil.reportEvent(context, "021_3.0.0_function10");
        context.startActivity(new Intent(context, CreateActivity.class));
    }

    @Override public int getLayoutId() {
        return R.layout.activity_create;
    }

    /**
     * Applies the stored top height, builds the voice list, creates the synthesizer, then wires
     * the input's text and focus listeners; initVoiceList must come first because initTts does not
     * depend on it but the adapter does.
     */
    @Override public void initView(Bundle savedInstanceState) {

        // A missing or zero preference leaves the layout's own height.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_top.getLayoutParams();
            params.height = PreferenceUtil.getInt("screenTopH", 0);
            cl_top.setLayoutParams(params);
        }
        initVoiceList();
        initTts();
        edit_input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Bold while there is text and regular when empty; the counter shows the current
            // length.
            @Override public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.length() == 0) {
                        edit_input.setTypeface(Typeface.DEFAULT);
                    } else {
                        edit_input.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    tv_text_number.setText(s.length() + "");
                }
            }
        });
        edit_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The hint is hidden while focused and comes back on blur only if the field is empty.
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edit_input.setHint("");
                } else {
                    if(edit_input.getText().toString().length() == 0){
                        edit_input.setHint("请输入文字");
                    }
                }
            }
        });
        // Shows the starting length before the user has typed anything.
        tv_text_number.setText(edit_input.getText().toString().length() + "");

    }

    public final void initVoiceList() {
        //初始化列表
        for (int i = 0; i < CreateResources.createIcons.length; i++) {
            TopBanner topBanner = new TopBanner();
            topBanner.setName(CreateResources.createLabels[i]);
            topBanner.setSrc(CreateResources.createIcons[i]);
            banners.add(topBanner);
        }
        avatarAdapter = new AvatarAdapter(this, banners, new AvatarAdapter.OnItemSelectListener() {
            // voiceIndex changes on every pick, but synthesis restarts only when speakEnabled is
            // true and the input is not empty.
            @Override public void onItemSelected(int position) {
                voiceIndex = position;
                if (speakEnabled) {
                    inputText = edit_input.getText().toString();
                    if (inputText.equals("")) {
                        return;
                    }
                    applySynthParams();
                    if (synthesizer == null) {
                        synthesizer = SpeechSynthesizer.createSynthesizer(CreateActivity.this, initListener);
                    }
                    synthesizer.startSpeaking(inputText, synthListener);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview_audio_type.setLayoutManager(linearLayoutManager);
        recyclerview_audio_type.setAdapter(avatarAdapter);
        // voiceIndex starts at 0, matching the first position marked here.
        avatarAdapter.selectPosition(0);
    }

    /**
     * 初始化输入参数
     */
    public final void applySynthParams() {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
        }
        // Clears parameters left over from an earlier call before the new set below.
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        if (engineType.equals("cloud")) {
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            //设置返回音频数据
            synthesizer.setParameter(SpeechConstant.TTS_DATA_NOTIFY, "1");
            // 设置在线合成发音人
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceValues[voiceIndex]);
            //设置合成语速
            synthesizer.setParameter(SpeechConstant.SPEED, "50");
            //设置合成音调
            synthesizer.setParameter(SpeechConstant.PITCH, "50");
            synthesizer.setParameter(SpeechConstant.VOLUME, "50");

        } else {
            synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
            synthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
        }
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频是否打断音乐播放
        synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "false");
        synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "pcm");
        // The synthesizer writes to a path under audioDir, so the directory is created first.
        File myAudio = new File(audioDir);
        if (!myAudio.exists()) {
            myAudio.mkdirs();
        }
        // An empty currentText means no file is on record, so there is nothing to delete.
        if (!currentText.equals("")) {
            File audioFile = new File(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
            if (audioFile.exists()) {
                audioFile.delete();
            }
            File last = new File(audioDir + "/__" + CreateResources.createLabels[lastVoiceIndex] + "__" + currentText + ".pcm");
            if (last.exists()) {
                last.delete();
            }
        }
        // Callers read the same field into inputText just before this call, so the file name and
        // the spoken text match.
        currentText = edit_input.getText().toString();
        synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
        // Remembered so the next call can find and delete this file even if voiceIndex has changed
        // since.
        lastVoiceIndex = voiceIndex;
    }

    /**
     * 合成回调监听。
     */
    public SynthesizerListener synthListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            // 视图为空时直接返回
            if (tv_create == null) {
                return;
            }

            // Result mode: the input is locked, the button turns into the save action, and the
            // avatar for the chosen voice label is shown; tv_clear restores the entry mode.
            edit_input.setEnabled(false);
            tv_create.setText("保存录音");
            csl_avatar.setVisibility(View.VISIBLE);
            tv_clear.setVisibility(View.VISIBLE);
            tv_paste.setVisibility(View.GONE);
            tv_text_number.setVisibility(View.GONE);
            tv_text_number_two.setVisibility(View.GONE);
            edit_input.setTypeface(Typeface.DEFAULT);
            edit_input.setTextColor(ContextCompat.getColor(CreateActivity.this, R.color.color_cccccc_100));
            iv_avatar.setImageResource(AvatarResources.pickAvatar(CreateResources.createLabels[voiceIndex]));
            // After 100 ms, reads the duration of the output file as it stands at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_time != null) {
                                tv_time.setText(AvatarResources.getFileDurationText(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm"));
                            }
                        }
                    });
                }
            }, 100);

            // Plays the file only if it already exists; the newest track is paused before
            // startPlayback stops its thread.
            if (ready) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        File audioFile = new File(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
                        if (audioFile.exists()) {
                            if (audioTrack != null) {
                                audioTrack.pause();
                            }
                            startPlayback();
                        }
                    }
                });
            }
            Log.e("CreateActivity", "onSpeakBegin: 开始播放");
        }

        @Override
        public void onSpeakPaused() {
            Log.e("CreateActivity", "onSpeakBegin: 暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.e("CreateActivity", "onSpeakBegin: 继续播放");
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            Log.e("MscSpeechLog_", "percent =" + percent);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            Log.e("MscSpeechLog_", "percent =" + percent);
        }

        // On success, buffered chunks from onEvent are appended in order to the in-memory file and
        // then saved; a chunk that does not fit leaves nothing saved. The chunks are then dropped
        // and the file rewound, so the next synthesis starts empty.
        @Override
        public void onCompleted(SpeechError speechError) {
            System.out.println("oncompleted");
            if (speechError == null) {
                try {
                    for (int i = 0; i < audioChunks.size(); i++) {
                        appendAudio(audioChunks.get(i));
                    }
                    FileUtil.saveFile(memoryFile, bytesWritten, Environment.getExternalStorageDirectory() + "/1.pcm");
                } catch (IOException e) {
                }
            }
            audioChunks.clear();
            bytesWritten = 0;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            // 获取与云端的会话id
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d("CreateActivity", "session id =" + sid);
            }

            //实时音频流输出
            if (SpeechEvent.EVENT_TTS_BUFFER == eventType) {
                // Chunks are stored in arrival order, and onCompleted replays them in that order.
                byte[] buf = obj.getByteArray(SpeechEvent.KEY_EVENT_TTS_BUFFER);
                Log.e("MscSpeechLog_", "bufis =" + buf.length);
                audioChunks.add(buf);
            }
        }
    };

    /**
     * 设置语音合成的人。
     */
    public final void initTts() {
        // 初始化合成对象
        synthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
        // 云端发音人名称列表
        getResources().getStringArray(R.array.voicer_cloud_entries);
        voiceValues = getResources().getStringArray(R.array.voicer_cloud_values);
    }


    /**
     * Vector methods are synchronized, so adds from onEvent and reads in onCompleted do not
     * interleave within a single call.
     */
    public Vector<byte[]> audioChunks = new Vector<>();

    /**
     * Created on the first non-empty append with a capacity of 1920000 bytes, reused after that,
     * and closed in onDestroy.
     */
    public MemoryFile memoryFile;
    /**
     * Offset of the next append and byte count passed to FileUtil.saveFile; onCompleted resets it
     * to zero.
     */
    public volatile long bytesWritten = 0;

    /**
     * 将字节数据追加到音频文件中
     */
    public final void appendAudio(byte[] audio) throws IOException {
        if (audio == null || audio.length == 0) {
            return;
        }
        if (memoryFile == null) {
            Log.e("MscSpeechLog_", "ffffffffff");
            memoryFile = new MemoryFile(Environment.getExternalStorageDirectory() + "/1.pcm", 1920000);
            memoryFile.allowPurging(false);
        }
        memoryFile.writeBytes(audio, 0, (int) bytesWritten, audio.length);
        bytesWritten += audio.length;
    }


    /**
     * Updated only at the end of applySynthParams.
     */
    public int lastVoiceIndex = 0;//通过当前选中来获取要删除的文件

    @OnClick({R.id.tv_create, R.id.tv_clear, R.id.tv_paste, R.id.rtl_play, R.id.iv_back}) public void onClick(View view) {
        // Returns when isFastClick reports true, so nothing below runs.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_clear:
                //清空
                if (!currentText.equals("")) {
                    File audioFile = new File(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                    currentText = "";
                }
                speakEnabled = false;
                edit_input.setEnabled(true);
                edit_input.setText("");
                inputText = "";
                edit_input.setHint("请输入文字");
                csl_avatar.setVisibility(View.GONE);
                tv_create.setText("立即试听");
                tv_clear.setVisibility(View.GONE);
                tv_paste.setVisibility(View.VISIBLE);
                tv_text_number.setVisibility(View.VISIBLE);
                tv_text_number_two.setVisibility(View.VISIBLE);
                edit_input.setTypeface(Typeface.DEFAULT_BOLD);
                edit_input.setTextColor(ContextCompat.getColor(this, R.color.color_333333_100));
                break;
            case R.id.tv_create:// 试听提取按钮
                // The button text tells the two modes apart: onSpeakBegin sets the save text, and
                // the clear branch puts back the listen text.
                if (tv_create.getText().toString().equals("立即试听")) {
                    AdConfigUtil.reportEvent(this, "022_3.0.0_function11");
                    // Set before the permission check so that, when permission request code 166
                    // returns granted, synthesis proceeds with the same steps as the granted path
                    // below. That path returns silently on empty input, with no toast.
                    permissionsLinsten = (requestCode, permissions, grantResults) -> {
                        if (requestCode == 166 && grantResults.length > 0
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            speakEnabled = true;
                            inputText = edit_input.getText().toString();
                            if (inputText.equals("")) {
                                return;
                            }
                            applySynthParams();
                            if (synthesizer == null) {
                                synthesizer = SpeechSynthesizer.createSynthesizer(CreateActivity.this, initListener);
                            }
                            synthesizer.startSpeaking(inputText, synthListener);
                        }
                    };
                    // Without storage permission, shows a tip and, on accept, requests it. The
                    // method returns so nothing is synthesized now; any later synthesis runs
                    // through permissionsLinsten.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showPermissionTip(this, 7, new PermissionCallback() {
                            @Override public void onReject() {

                            }

                            @Override public void onAccept() {
                                ActivityCompat.requestPermissions(CreateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 166);
                            }
                        });
                        return;
                    }
                    // Unlike the permission callback, this path shows a toast for empty input
                    // before returning.
                    speakEnabled = true;
                    inputText = edit_input.getText().toString();
                    if (inputText.equals("")) {
                        ToastUtils.showLong("请输入文字");
                        return;
                    }
                    ToastUtils.showLong("正在合成");
                    applySynthParams();
                    if (synthesizer == null) {
                        synthesizer = SpeechSynthesizer.createSynthesizer(CreateActivity.this, initListener);
                    }
                    synthesizer.startSpeaking(inputText, synthListener);
                } else {
                    // The file already exists at this point. Marking saved keeps onDestroy from
                    // deleting it, and unless AdConfigUtil.noPurchaseNeeded() is true, one is
                    // taken off chanceCount, for example 3 becomes 2.
                    saved = true;
                    if (!AdConfigUtil.noPurchaseNeeded()) {
                        SPUtils.getInstance().put("chanceCount", SPUtils.getInstance().getInt("chanceCount", 0) - 1);
                    }
                    ToastUtils.showLong("保存成功");
                    AdConfigUtil.reportEvent(this, "023_3.0.0_function12");
                    MyAudioActivity.startActivity(this);
                    finish();
                }
                break;
            case R.id.tv_paste:
                // Leaves the input unchanged when the clipboard has no text.
                if (getClipboardText(this) != null) {
                    edit_input.setText(getClipboardText(this));
                }
                break;
            case R.id.iv_back:
                // Hides the keyboard before finishing; onDestroy does the same.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.rtl_play:
                // Pauses any synthesis in progress, then replays the saved file if it exists,
                // using the same steps as onSpeakBegin.
                if (synthesizer != null) {
                    synthesizer.pauseSpeaking();
                }
                File audioFile = new File(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
                if (audioFile.exists()) {
                    if (audioTrack != null) {
                        audioTrack.pause();
                    }
                    startPlayback();
                }
                break;
        }
    }


    /**
     * Returns the text of the first clip item, or null when there is no clip, the clip is empty,
     * or the item has no text.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板
        ClipData clip = clipboardManager.getPrimaryClip();//获取剪贴数据集
        if (clip == null || clip.getItemCount() <= 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * stopPlayThread always leaves playThread null, so the null check passes and each call starts
     * a fresh thread running playRunnable.
     */
    public final void startPlayback() {
        stopPlayThread();
        playing = true;
        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playThread.start();
        }
    }

    /**
     * Text used in the current PCM file's name, or empty when no file is on record.
     */
    public String currentText = "";
    public String audioDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/假来电/myAudio";

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayThread();
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
            synthesizer.destroy();
        }
        if (memoryFile != null) {
            memoryFile.close();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        if (!saved) {
            if (!currentText.equals("")) {
                File audioFile = new File(audioDir + "/__" + CreateResources.createLabels[voiceIndex] + "__" + currentText + ".pcm");
                if (audioFile.exists()) {
                    audioFile.delete();
                }
                currentText = "";
            }
        }
    }
}
