/*
 * Drives the bottom-sheet flow for choosing, previewing, recording and naming a voice clip for a
 * simulated incoming call. The constructor makes sure a placeholder "no voice" row exists in the
 * default Realm, then copies every VirtualRecord row into an in-memory list that all three dialogs
 * share. showRecordDialog opens either the picker, whose adapter reports row taps and play taps
 * back through onRecordClick and onPlayClick, or the recording sheet when only the placeholder
 * exists. The recording sheet moves between READY, RECORDING, FINISH and PLAY on taps of one
 * central view, with a 60-second CountDownTimer driving the countdown and wave scroll. Saving
 * opens a naming dialog that writes a Realm row, appends it to the list and reports title and path
 * to RecordListener; release must be called at the end to free the player and close the Realm.
 */
package app.call.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.adapter.VirtualRecordAdapter;
import com.drarodex.kqhdt.inp.bean.VirtualRecord;
import com.gw2.tws.rzr.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import app.ads.AudioPlayer;
import app.ads.AudioRecorder;
import app.ads.CacheDirectory;
import app.ads.CountdownTextTimer;
import app.ads.PermissionHelper;

import io.realm.Realm;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 虚拟来电录音对话框控制器：录音列表选择、试听、自定义录音及保存
 */
public class VirtualRecordController implements MediaPlayer.OnPreparedListener,
        VirtualRecordAdapter.OnVirtualRecordClickListener {
    private Context context;
    /**
     * A value of 2 switches every dialog to the green drawables and colours; any other value keeps
     * the layouts' default resources and the blue variants.
     */
    private int themeType;
    /**
     * Recreated each time the picker binds its views, and null until then, which is why the
     * progress listener and the picker's dismiss handler check it.
     */
    private VirtualRecordAdapter adapter;
    /**
     * Opened in the constructor and closed only by release; every query and transaction here runs
     * on this instance.
     */
    private final Realm realm;
    /**
     * Holds detached copies rather than managed Realm objects, so setSelect and setSelectItem
     * change UI flags only and need no transaction; clips saved in this session are appended at
     * the end.
     */
    private List<VirtualRecord> records;
    private RecordListener listener;

    /**
     * Index of the entry last committed with Save; when the picker closes, this becomes the only
     * highlighted row. Starts at 0, the first entry.
     */
    private int confirmedPosition;
    /**
     * Index last tapped in the picker; it only becomes confirmedPosition when Save is pressed, so
     * tapping and then cancelling changes nothing.
     */
    private int selectedPosition;
    /**
     * Once true, the picker stops forcing the first row to be highlighted when it is bound.
     */
    private boolean recordSaved;

    /**
     * WAV file of the current or last recording; each startRecording replaces it, and playback,
     * the FINISH UI and the naming dialog all read it.
     */
    private File outputFile;
    /**
     * The recording sheet currently shown; kept so the naming dialog can close it and the timer's
     * onFinish can update its views.
     */
    private AnyLayer dialog;
    /**
     * These three views are assigned when the recording sheet binds, and recordTimer's onTick
     * writes to them, so the timer must not start before that bind.
     */
    private TextView countDownText;
    private HorizontalScrollView waveScroll;
    private LinearLayout waveLayout;
    /**
     * State of the recording sheet; it is a field rather than per-dialog, so it carries over
     * between sheets unless something resets it.
     */
    private RecordState state = RecordState.READY;

    private AudioRecorder recorder;
    private AudioPlayer player;
    /**
     * A new timer is created for each playback from the FINISH state and cancelled when playback
     * is paused or the clip is saved.
     */
    private CountdownTextTimer playTimer;

    /**
     * Recording length as tracked by recordTimer; it gates the two-second minimum, is shown as
     * mm:ss and sets the playback timer's duration.
     */
    private long elapsedMillis;
    /**
     * Index last handed to the preview player in the picker; onPlayClick compares against it to
     * choose between toggling the same row and switching rows.
     */
    private int playingPosition = 0;
    //  标题是否确定
    private boolean titleConfirmed = false;

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Frees the preview player and closes the Realm when the screen that owns this goes away.
     */
    public void release() {
        player.release();
        realm.close();
    }

    /**
     * READY goes to RECORDING on the first tap; RECORDING goes to FINISH on a tap after two
     * seconds or when 60 s run out; FINISH and PLAY swap on each tap; Save forces FINISH, and
     * "record new" or closing the sheet return to READY.
     */
    public enum RecordState {
        READY,
        RECORDING,
        FINISH,
        PLAY
    }

    /**
     * @param context   上下文
     * @param themeType 主题类型
     *                  2=绿色
     */
    public VirtualRecordController(Context context, int themeType) {
        // The Realm and the list are ready before any show method is called, so showRecordDialog
        // can decide from the list size straight away.
        this.context = context;
        this.themeType = themeType;
        records = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        initPlayer();
        loadRecords();
    }

    /**
     * Looks for the newest row whose title equals the literal placeholder text; when none is found
     * it creates one in a transaction with the localised title, an empty path and select set, then
     * rebuilds the list from all rows.
     */
    private void loadRecords() {
        RealmQuery<VirtualRecord> query = realm.where(VirtualRecord.class);
        query.sort("createTime", Sort.DESCENDING);
        query.equalTo("title", "无语音");
        VirtualRecord record = query.findFirst();
        if (record == null) {
            realm.beginTransaction();
            record = realm.createObject(VirtualRecord.class);
            record.setTitle(context.getString(R.string.without_record));
            // An empty path marks the entry that has no audio, and that path is what reaches the
            // listener when it is chosen.
            record.setPath("");
            record.setSelect(true);
            realm.commitTransaction();
        }
        // Clearing first keeps a reload from duplicating entries.
        records.clear();
        // Every row is copied with its highlight cleared; the play flag is not set on the copies.
        for (VirtualRecord vr : realm.where(VirtualRecord.class).findAll()) {
            VirtualRecord obj = new VirtualRecord();
            obj.setTitle(vr.getTitle());
            obj.setPath(vr.getPath());
            obj.setSelectItem(false);
            records.add(obj);
        }

    }

    /**
     * A new AnyLayer is built on each call, so the bindData and click handlers below are attached
     * afresh every time the picker opens.
     */
    public void showRecordPicker() {
        AnyLayer dialog = AnyLayer.with(context);
        dialog.contentView(R.layout.dialog_virtual_record);//dialog样式
        dialog.cancelableOnTouchOutside(false);//区域外消失
        dialog.backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000));//背景颜色
        dialog.gravity(Gravity.BOTTOM);//显示位置
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });//动画形式
        // On close the preview stops and all flags are cleared, then only confirmedPosition is
        // highlighted; for example, tapping row 3 and cancelling leaves confirmedPosition at 0, so
        // row 0 is highlighted again next time.
        dialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onDismiss(AnyLayer dialog) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }

                for (VirtualRecord record : records) {
                    record.setSelect(false);
                    record.setSelectItem(false);
                }
                records.get(confirmedPosition).setSelectItem(true);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onShow(AnyLayer dialog) {

            }
        });
        dialog.bindData(dialog1 -> {
            TextView tvSave = dialog1.getView(R.id.tvSave);
            TextView tvCustomRecord = dialog1.getView(R.id.tvCustomRecordTitle);
            SwipeRecyclerView recyclerView = dialog1.getView(R.id.rvRecordContent);
            if (themeType == 2) {
                tvSave.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                tvCustomRecord.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                tvCustomRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_editor_green, 0, 0, 0);
            }
            // Turns off the swipe menu for position 0, the first entry of the list.
            recyclerView.setSwipeItemMenuEnabled(0, false);
            // Before anything has been saved or named, the first entry starts highlighted.
            if (!recordSaved) {//没有保存的录音设置第一个选择项
                if (records != null) {
                    if (!titleConfirmed) {//在没有命名的情况下设置第一项
                        records.get(0).setSelectItem(true);
                    }
                }
            }
            // Passing this as the click listener routes row and play taps back to onRecordClick
            // and onPlayClick.
            adapter = new VirtualRecordAdapter(themeType, records, this);
            recyclerView.setAdapter(adapter);
        });
        dialog.onClickToDismiss(R.id.tvCancel);
        // confirmedPosition is updated before the dismiss, so the picker's onDismiss highlights
        // the newly chosen row. Both preference flags are written true, and the chosen title and
        // path go to the listener.
        dialog.onClick(R.id.tvSave, (dialog1, view) -> {
            recordSaved = true;
            confirmedPosition = selectedPosition;
            SPUtils.getInstance().put("edited_fast_call_record", true);
            SPUtils.getInstance().put("change_fast_call_record", true);
            String recordTitle = records.get(selectedPosition).getTitle();
            String recordPath = records.get(selectedPosition).getPath();
            Log.e("safwwaf", "0path= " + recordPath);
            if (listener != null) {
                listener.onRecordSaved(recordTitle, recordPath);
            }
            PermissionHelper.dismissCurrentDialog();
            dialog1.dismiss();
        });
        // The recording sheet is opened first and the picker is closed afterwards, which runs the
        // picker's onDismiss and stops any preview.
        dialog.onClick(R.id.flCustomRecord, (dialog1, view) -> {
            showCustomRecordDialog();
            dialog1.dismiss();

        });
        dialog.show();
    }

    /**
     * Shows the naming dialog for a finished recording; it relies on outputFile holding the
     * recorded clip.
     */
    private void showSaveDialog() {
        AnyLayer dialog = AnyLayer.with(context);
        dialog.contentView(R.layout.dialog_save_record);
        dialog.backgroundColorRes(R.color.bg_30000);
        dialog.cancelableOnTouchOutside(false);
        dialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onDismiss(AnyLayer dialog) {
                // The keyboard opened on bind is hidden again whichever way the dialog closes.
                KeyboardUtils.hideSoftInput(dialog.getView(R.id.etTitle));
            }

            @Override
            public void onShow(AnyLayer dialog) {

            }
        });
        dialog.bindData(dialog1 -> {
            EditText editTitle = dialog1.getView(R.id.etTitle);
            editTitle.requestFocus();
            KeyboardUtils.showSoftInput(editTitle);
            TextView tvSure = dialog1.getView(R.id.tvSure);
            if (themeType == 2) {
                tvSure.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
            }
        });
        dialog.onClick(R.id.tvSure, (dialog1, view) -> {
            titleConfirmed = true;//已经确定标题
            EditText editTitle = dialog1.getView(R.id.etTitle);
            // A blank or all-space title shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(editTitle.getText().toString().trim())) {
                Toast.makeText(context, R.string.toast_record_title, Toast.LENGTH_SHORT).show();
                return;
            }
            // Rejects a title that exactly matches an existing row after trimming, so each saved
            // clip has a distinct title.
            RealmQuery<VirtualRecord> query = realm.where(VirtualRecord.class);
            query.equalTo("title", editTitle.getText().toString().trim());
            VirtualRecord vr = query.findFirst();
            if (vr != null) {
                ToastUtils.showShort(R.string.toast_exist_record);
                return;
            }

            // Path, title and creation time are written in a single transaction, so the new row
            // appears complete.
            realm.beginTransaction();
            VirtualRecord record = realm.createObject(VirtualRecord.class);
            record.setPath(outputFile.getAbsolutePath());
            Log.e("safwwaf", "-1" + outputFile.getAbsolutePath());
            record.setTitle(editTitle.getText().toString().trim());
            record.setCreateTime(System.currentTimeMillis());
            realm.commitTransaction();
            // Closing the recording sheet runs its onDismiss, which releases the recorder and puts
            // the sheet back to READY.
            if (this.dialog != null && this.dialog.isShow()) {
                this.dialog.dismiss();
            }
            if (listener != null) {
                listener.onRecordSaved(record.getTitle(), record.getPath());
            }
            // The list receives its own detached copy rather than the managed row, in line with
            // how loadRecords fills it.
            VirtualRecord obj = new VirtualRecord();
            obj.setPath(outputFile.getAbsolutePath());
            obj.setTitle(editTitle.getText().toString().trim());
            records.add(obj);
            for (VirtualRecord record1 : records) {
                record1.setSelectItem(false);
            }
            // The new clip becomes both the selected and the confirmed entry; for example, with 3
            // entries already listed it is added at index 3 and both indices become 3.
            selectedPosition = records.size() - 1;
            confirmedPosition = selectedPosition;
            records.get(records.size() - 1).setSelectItem(true);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            dialog1.dismiss();
            PermissionHelper.dismissCurrentDialog();
        });
        dialog.onClickToDismiss(R.id.tvCancel);
        dialog.show();
    }

    /**
     * Names the file after the current time, year through seconds, inside the cache directory,
     * then hands it to the recorder.
     */
    private void startRecording() {
        if (outputFile != null) {
            outputFile = null;
        }
        String fileName = DateFormat.format("yyyy-MM-dd-HH-mm-ss", System.currentTimeMillis()).toString();
        outputFile = new File(CacheDirectory.resolveCacheDir(context), fileName + ".wav");
        recorder.start(outputFile);
    }

    public void showRecordDialog() {
        // A list of one holds only the placeholder, so there is nothing to pick and the recording
        // sheet opens directly.
        if (records.size() <= 1) {//只有无语音一项时直接显示自定义录音对话框
            showCustomRecordDialog();
        } else {
            showRecordPicker();
        }
    }

    /**
     * The player is created once per controller and shared by the picker preview and the recording
     * sheet.
     */
    private void initPlayer() {
        player = new AudioPlayer(this);
        player.setProgressListener((progress, duration) -> {
            if (adapter == null) {
                return;
            }
            // Within 100 ms of the end the playing row's play flag is cleared; for example,
            // duration 5000 and progress 4920 leave 80, so that row's play icon resets.
            if (duration - progress <= 100) {
                records.get(playingPosition).setSelect(false);
                adapter.notifyItemChanged(playingPosition);
            }
        });
    }

    @Override
    public void onRecordClick(int position) {
        selectedPosition = position;
        for (int i = 0; i < records.size(); i++) {
            records.get(i).setSelectItem(false);
            records.get(i).setSelect(false);
            player.pause();
            adapter.notifyItemChanged(i);
        }
        records.get(position).setSelectItem(true);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onPlayClick(int position) {
        // Negative positions are ignored, so a tap on a row no longer bound to a position does
        // nothing.
        if (position < 0) {
            return;
        }
        // Tapping the row already loaded toggles it: if it is playing it pauses, otherwise its
        // path is set again and playback restarts.
        if (position == playingPosition) {
            if (player.player.isPlaying()) {
                records.get(position).setSelect(false);
                player.pause();
            } else {
                records.get(position).setSelect(true);
                player.setDataSource(records.get(position).getPath());
                player.start();
            }
            adapter.notifyItemChanged(position);
        } else {
            // Tapping a different row clears every play flag first, so only one row shows as
            // playing.
            for (int i = 0; i < records.size(); i++) {
                records.get(i).setSelect(false);
                adapter.notifyItemChanged(i);
            }
            records.get(position).setSelect(true);
            adapter.notifyItemChanged(position);
            player.setDataSource(records.get(position).getPath());
            player.start();
        }
        playingPosition = position;
    }

    /**
     * A fresh recorder is created on each open, and the sheet is stored in the dialog field for
     * the timer and the naming dialog.
     */
    private void showCustomRecordDialog() {
        recorder = new AudioRecorder();
        AnyLayer dialog = AnyLayer.with(context);
        dialog.contentView(R.layout.dialog_custom_record);
        dialog.cancelableOnTouchOutside(false);
        dialog.backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000));
        dialog.gravity(Gravity.BOTTOM);
        dialog.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });
        dialog.onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
            @Override
            public void onDismiss(AnyLayer dialog) {
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                // A recording still running ends with the dialog, so the microphone and the 60 s
                // timer stop too.
                recordTimer.cancel();
                if (recorder != null) {
                    recorder.release();
                }

                // Because state is a field, the reset is needed here, or the next sheet would open
                // in whatever state this one ended.
                resetToReady(dialog);
            }

            @Override
            public void onShow(AnyLayer dialog) {

            }
        });
        // The countdown text, wave scroll and wave row are stored in fields here so that
        // recordTimer can reach them.
        dialog.bindData(dialog1 -> {
            TextView tvSave = dialog1.getView(R.id.tvSave);
            TextView tvClickStart = dialog1.getView(R.id.tvClickStartRecord);
            TextView tvClickStop = dialog1.getView(R.id.tvClickStopRecord);
            ConstraintLayout clCircle = dialog1.getView(R.id.cl_aw);
            countDownText = dialog1.getView(R.id.tvCountDownTime);
            TextView tvRecordNew = dialog1.getView(R.id.tvRecordNew);
            View viewFirst = dialog1.getView(R.id.viewFirst);
            View viewSecond = dialog1.getView(R.id.viewSecond);
            ImageView ivCenterView = dialog1.getView(R.id.ivCenterView);
            waveScroll = dialog1.getView(R.id.horizontalScrollView);
            waveLayout = dialog1.getView(R.id.lnBottomWave);
            if (themeType == 2) {
                clCircle.setBackgroundResource(R.drawable.shape_bg_ring_green_10);
                tvSave.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                tvClickStart.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                tvClickStop.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                countDownText.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                tvRecordNew.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                tvRecordNew.setBackgroundResource(themeType == 2 ? R.drawable.shape_bg_green_border_circle : R.drawable.shape_bg_blue_border_circle);
                ivCenterView.setImageResource(R.mipmap.ic_record_ready_g);
                viewFirst.setBackgroundResource(R.drawable.shape_bg_ring_green);
                viewSecond.setBackgroundResource(R.drawable.shape_bg_ring_green);
            }
        });
        dialog.onClickToDismiss(R.id.tvCancel);
        // One tap target drives the whole state machine; each branch sets the new state itself.
        dialog.onClick(R.id.ivViewBg, (dialog1, view) -> {
            TextView tvClickStart = dialog1.getView(R.id.tvClickStartRecord);
            TextView tvClickStop = dialog1.getView(R.id.tvClickStopRecord);
            TextView countDownText = dialog1.getView(R.id.tvCountDownTime);
            TextView tvRecordNew = dialog1.getView(R.id.tvRecordNew);
            TextView tvRecordNew2 = dialog1.getView(R.id.tvRecordNew2);
            ImageView ivCenterView = dialog1.getView(R.id.ivCenterView);
            HorizontalScrollView waveScroll = dialog1.getView(R.id.horizontalScrollView);
            LinearLayout waveLayout = dialog1.getView(R.id.lnBottomWave);
            switch (state) {
                // Starts a new recording file, swaps the start label for the stop label, shows the
                // countdown, fills the wave row and starts the 60-second timer.
                case READY:
                    ivCenterView.setImageResource(themeType == 2 ? R.mipmap.ic_record_pause_g : R.mipmap.ic_record_pause_b);
                    tvClickStart.setVisibility(View.GONE);
                    tvClickStop.setVisibility(View.VISIBLE);
                    countDownText.setVisibility(View.VISIBLE);
                    startRecording();
                    state = RecordState.RECORDING;
                    waveScroll.setVisibility(View.VISIBLE);
                    // Twenty wave images are inflated for each recording; onTick then scrolls them
                    // 50 px at a time.
                    for (int i = 0; i < 20; i++) {
                        View viewWave = LayoutInflater.from(context).inflate(R.layout.view_wave, waveLayout, false);
                        ((ImageView) viewWave.findViewById(R.id.ivWave)).setImageResource(themeType == 2 ? R.mipmap.ic_wave_green : R.mipmap.ic_wave_blue);
                        waveLayout.addView(viewWave);
                    }
                    recordTimer.start();
                    break;
                case RECORDING:
                    // The whole-second check rejects stops before two seconds; since elapsedMillis
                    // runs 200 ms ahead, the tick with 58200 ms remaining gives 2000 and is the
                    // first that allows a stop.
                    if (elapsedMillis / 1000L < 2) {//少于两秒不能结束录音
                        Toast.makeText(context, context.getString(R.string.toast_record_low_one), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    recordTimer.cancel();
                    applyFinishUi(dialog1);
                    break;
                // Plays back the recorded file; when playback completes, the play icon and the
                // recorded length come back.
                case FINISH:
                    player.setDataSource(outputFile.getAbsolutePath());
                    player.start();
                    ivCenterView.setImageResource(themeType == 2
                            ? R.mipmap.ic_record_pause_g : R.mipmap.ic_record_pause_b);
                    tvRecordNew.setVisibility(View.GONE);
                    tvRecordNew2.setVisibility(View.GONE);
                    player.player.setOnCompletionListener(mediaPlayer -> {
                        tvRecordNew.setVisibility(View.VISIBLE);
                        ivCenterView.setImageResource(themeType == 2
                                ? R.mipmap.ic_record_play_g : R.mipmap.ic_record_play_b);
                        countDownText.setText(TimeUtils.millis2String(elapsedMillis, "mm:ss"));
                    });
                    state = RecordState.PLAY;
                    // The playback timer runs for the recorded length, ticking once per second on
                    // the countdown text.
                    playTimer = new CountdownTextTimer(elapsedMillis, 1000, countDownText, state);
                    playTimer.start();
                    break;
                // Pausing returns the sheet to FINISH, so the next tap starts playback again from
                // the FINISH branch.
                case PLAY:
                    if (playTimer != null) {
                        playTimer.cancel();
                    }
                    if (player.player.isPlaying()) {
                        player.pause();
                    }
                    tvRecordNew.setVisibility(View.VISIBLE);
                    tvRecordNew2.setVisibility(View.VISIBLE);
                    ivCenterView.setImageResource(themeType == 2
                            ? R.mipmap.ic_record_play_g : R.mipmap.ic_record_play_b);
                    state = RecordState.FINISH;
                    break;
            }
        });
        // Stops any playback and shows the FINISH controls before opening the naming dialog; the
        // sheet itself stays open until a name is accepted.
        dialog.onClick(R.id.tvSave, (dialog1, view) -> {
            TextView tvRecordNew = dialog1.getView(R.id.tvRecordNew);
            TextView tvRecordNew2 = dialog1.getView(R.id.tvRecordNew2);
            ImageView ivCenterView = dialog1.getView(R.id.ivCenterView);
            if (playTimer != null) {
                playTimer.cancel();
            }
            if (player.player.isPlaying()) {
                player.pause();
            }
            tvRecordNew.setVisibility(View.VISIBLE);
            tvRecordNew2.setVisibility(View.VISIBLE);
            ivCenterView.setImageResource(themeType == 2
                    ? R.mipmap.ic_record_play_g : R.mipmap.ic_record_play_b);
            state = RecordState.FINISH;
            showSaveDialog();
        });
        // Returns to READY without deleting outputFile; the next recording replaces the reference.
        dialog.onClick(R.id.tvRecordNew, (dialog1, view) -> resetToReady(dialog1));

        this.dialog = dialog;
        dialog.show();
    }

    /**
     * Puts the sheet back to its idle look: ready icon, start label only, countdown hidden and set
     * back to size 48, which applyFinishUi shrinks to 24.
     */
    private void resetToReady(AnyLayer dialog) {
        TextView tvClickStart = dialog.getView(R.id.tvClickStartRecord);
        TextView tvClickStop = dialog.getView(R.id.tvClickStopRecord);
        TextView tvSave = dialog.getView(R.id.tvSave);
        TextView countDownText = dialog.getView(R.id.tvCountDownTime);
        TextView tvRecordNew = dialog.getView(R.id.tvRecordNew);
        TextView tvRecordNew2 = dialog.getView(R.id.tvRecordNew2);
        ImageView ivCenterView = dialog.getView(R.id.ivCenterView);
        ivCenterView.setImageResource(themeType == 2
                ? R.mipmap.ic_record_ready_g : R.mipmap.ic_record_ready_b);
        tvSave.setVisibility(View.GONE);
        tvClickStop.setVisibility(View.GONE);
        tvClickStart.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
        tvRecordNew.setVisibility(View.GONE);
        tvRecordNew2.setVisibility(View.GONE);
        countDownText.setTextSize(48);
        state = RecordState.READY;
    }

    /**
     * Nothing happens on prepare; the controller is passed to AudioPlayer as its listener.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    //最长60秒的录音计时器，每100毫秒刷新倒计时和波形
    private CountDownTimer recordTimer = new CountDownTimer(60000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Derives the recorded time from the remaining time plus 200 ms; for example, 45000 ms
            // remaining gives 60000 - 45000 + 200 = 15200.
            elapsedMillis = 60000 - millisUntilFinished + 200;
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("mm:ss");
            // The label shows the time remaining, not the time elapsed; 45000 ms remaining reads
            // 00:45.
            countDownText.setText(TimeUtils.millis2String(millisUntilFinished, format));
            // At one tick every 100 ms, this scrolls the wave row about 500 px per second.
            waveScroll.smoothScrollBy(50, 0);
        }

        //录音超时
        @Override
        public void onFinish() {
            // When the 60 s run out, the stop is done through the stored dialog field, the same
            // way as a manual stop.
            applyFinishUi(dialog);
        }
    };

    /**
     * Shared by a manual stop and by the timeout, so both end in the same FINISH layout.
     */
    private void applyFinishUi(AnyLayer dialog) {
        TextView tvSave = dialog.getView(R.id.tvSave);
        TextView countDownText = dialog.getView(R.id.tvCountDownTime);
        TextView tvRecordNew = dialog.getView(R.id.tvRecordNew);
        TextView tvRecordNew2 = dialog.getView(R.id.tvRecordNew2);
        TextView tvClickStop = dialog.getView(R.id.tvClickStopRecord);
        ImageView ivCenterView = dialog.getView(R.id.ivCenterView);
        HorizontalScrollView waveScroll = dialog.getView(R.id.horizontalScrollView);
        LinearLayout waveLayout = dialog.getView(R.id.lnBottomWave);

        tvSave.setVisibility(View.VISIBLE);
        // Stops and releases the recorder before the file is given to the player, so the clip is
        // complete when it is read.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
        player.setDataSource(outputFile.getAbsolutePath());
        countDownText.setTextSize(24);
        tvRecordNew.setVisibility(View.VISIBLE);
        tvRecordNew2.setVisibility(View.VISIBLE);
        tvClickStop.setVisibility(View.GONE);
        ivCenterView.setImageResource(themeType == 2
                ? R.mipmap.ic_record_play_g : R.mipmap.ic_record_play_b);
        // Shows the recorded length; for example, 15200 ms displays as 00:15.
        countDownText.setText(TimeUtils.millis2String(elapsedMillis, "mm:ss"));
        state = RecordState.FINISH;
        waveScroll.setVisibility(View.GONE);
        // The wave views are removed and the scroll reset to 0, so the next recording starts with
        // an empty row.
        waveLayout.removeAllViews();
        waveScroll.scrollTo(0, 0);
    }

    //录音回调
    public interface RecordListener {
        /**
         * Called both when an existing entry is chosen in the picker and after a new clip is named
         * and stored; the placeholder entry reports an empty path.
         */
        void onRecordSaved(String title, String path);
    }
}
