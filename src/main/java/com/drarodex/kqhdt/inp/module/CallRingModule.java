/*
 * Lets the user pick a phone ringtone in a bottom dialog, previews each tap through a MediaPlayer,
 * and reports the saved choice plus a vibrate switch to a RingSelectListener. The constructor
 * starts a background scan of the device's ringtones. Its result reaches ringBeans on the main
 * thread, and the first entry is reported as the default. selectedIndex follows taps inside the
 * open dialog, confirmedIndex the last saved pick, and each bean's isSelect flag drives the mark
 * the adapter shows. The RingAdapter calls back into onRingClick. releasePlayer frees the preview
 * player.
 */
package com.drarodex.kqhdt.inp.module;

import android.animation.Animator;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodex.kqhdt.inp.R;
import com.drarodex.kqhdt.inp.adapter.RingAdapter;
import com.drarodex.kqhdt.inp.bean.RingBean;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CallRingModule implements RingAdapter.OnRingClickListener {
    public  RingAdapter ringAdapter;
    public Context context;
    /**
     * Index tapped in the currently open dialog; Save copies it into confirmedIndex, and
     * dismissing resets it from there.
     */
    public int selectedIndex;
    /**
     * Index of the last saved ringtone; it starts at 0, which is the entry loadRingtones marks as
     * the default.
     */
    public int confirmedIndex;
    public List<RingBean> ringBeans;
    /**
     * At most one preview player at a time: playPreview replaces it and releasePlayer leaves it
     * null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Starts true; it sets the switch each time the dialog opens and is reported with every save.
     */
    public boolean vibrateEnabled = true;
    public SPUtils preferences = SPUtils.getInstance();
    /**
     * May be null; the default ringtone is only reported if this is set before the scan's result
     * runs on the main thread.
     */
    public RingSelectListener callback;
    public CallRingModule(Context context) {
        this.context = context;
        this.ringBeans = new ArrayList<>();
        // Runs on a background thread, so ringBeans may still be empty when the dialog opens.
        loadRingtones();
    }
    /**
     * Each call builds a new layer and a new RingAdapter over the shared ringBeans list, so a scan
     * that finishes later can still fill the open list through notifyDataSetChanged.
     */
    public void showRingDialog() {
        AnyLayer builder = AnyLayer.with(context);
        builder.contentView(R.layout.dialog_call_ring);
        // The back key does not close the dialog; it closes through Cancel or Save.
        builder.cancelableOnClickKeyBack(false);
        builder.backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000));
        builder.gravity(Gravity.BOTTOM);
        builder.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View view) {
                return AnimHelper.createBottomInAnim(view);
            }

            @Override
            public Animator outAnim(View view) {
                return AnimHelper.createBottomOutAnim(view);
            }
        });
        builder.onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer dialog) {
                // On dismiss, the preview stops and the pick and marks reset to the saved
                // ringtone, so a pick not followed by Save is neither shown nor saved next time.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // onDismissing also runs after Save, which has already set confirmedIndex to
                // selectedIndex, so the saved pick keeps its mark.
                selectedIndex = confirmedIndex;
                for (int i = 0; i < ringBeans.size(); i++) {
                    ringBeans.get(i).isSelect = false;
                }
                // An empty list (none loaded yet, or none on the device) has no mark to set.
                if (!ringBeans.isEmpty())
                    ringBeans.get(confirmedIndex).isSelect = !ringBeans.get(confirmedIndex).isSelect;
            }

            @Override
            public void onDismissed(AnyLayer dialog) {
            }
        });
        builder.bindData(dialog -> {
            RecyclerView rvCallRing = dialog.getView(R.id.rvCallRing);
            // The adapter is stored so that onRingClick and the scan's main-thread step can notify
            // it; this module is its click listener.
            ringAdapter = new RingAdapter(ringBeans,this);
            rvCallRing.setAdapter(ringAdapter);

            Switch switchVibrator = dialog.getView(R.id.switchVibrator);
            switchVibrator.setChecked(vibrateEnabled);
        });
        // Cancel dismisses directly, so it goes through the onDismissing reset without saving
        // anything.
        builder.onClickToDismiss(R.id.tvCancel);
        builder.onClick(R.id.tvSave, (dialog, view) -> {
            // Both preference flags are written on every Save, even when the list is empty and
            // nothing is reported.
            preferences.put("edited_fast_call_ring",true);
            preferences.put("change_fast_call_ring", true);
            Switch sw = dialog.getView(R.id.switchVibrator);
            // Set before the empty check, so with an empty list confirmedIndex and selectedIndex
            // still match.
            confirmedIndex = selectedIndex;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // With no ringtone in the list there is nothing to save.
            if (ringBeans.isEmpty()) {
                dialog.dismiss();
                return;
            }
            String title=ringBeans.get(confirmedIndex).title;
            String path=ringBeans.get(confirmedIndex).path;
            // The switch state is kept only when a ringtone exists; with an empty list the earlier
            // return skips it.
            vibrateEnabled = sw.isChecked();
            if (callback != null){
                callback.onRingSaved(vibrateEnabled, path,title);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    public void setCallback(RingSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Stops and releases the player; it does nothing when none exists, and a later preview creates
     * a new one.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * onRingDefaultSelected fires once per finished scan with vibrate true and the first ringtone;
     * onRingSaved fires on each Save that has a ringtone.
     */
    public interface RingSelectListener {
        void onRingDefaultSelected(boolean isVibrator,String path, String title);
        void onRingSaved(boolean isVibrator,String path, String title);
    }
    /**
     * Each call appends its result to ringBeans without clearing it and marks index 0 again.
     */
    public final void loadRingtones() {
        // The scan runs off the main thread into its own list; ringBeans, which the dialog and
        // onRingClick read, gets the whole list on the main thread once the scan is done.
        new Thread(() -> {
            try {
                // Row i of the cursor is the same entry that getRingtone(i) and getRingtoneUri(i)
                // return, so the loop walks all three together.
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                Cursor cursor = ringtoneManager.getCursor();
                if (cursor == null) {
                    return;
                }
                List<RingBean> loaded = new ArrayList<>();
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    // If the cursor closes during the scan, the thread ends without posting
                    // anything, so ringBeans keeps its old contents.
                    if (cursor.isClosed()) {
                        return;
                    }
                    Ringtone ringtone = ringtoneManager.getRingtone(i);
                    // An entry that gives no Ringtone is skipped; the scan goes on.
                    if (ringtone == null) {
                        continue;
                    }
                    String ringName = ringtone.getTitle(context);
                    Uri ringtoneUri = ringtoneManager.getRingtoneUri(i);
                    if (ringtoneUri == null) {
                        continue;
                    }
                    String ringPath = ringtoneUri.toString();

                    // An entry is kept when its title or its path is non-empty; both empty is the
                    // only case skipped here.
                    if (TextUtils.isEmpty(ringName) && TextUtils.isEmpty(ringPath)) {
                        continue;
                    }
                    loaded.add(new RingBean(false, ringName, ringPath));
                }
                cursor.close();
                // The first ringtone is the default, named once, on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ringBeans.addAll(loaded);
                    // With three ringtones loaded, index 0 is marked, which agrees with
                    // confirmedIndex's starting value of 0.
                    if (ringBeans.size() > 0) {
                        ringBeans.get(0).isSelect = true;
                        if (callback != null) {
                            callback.onRingDefaultSelected(true,ringBeans.get(0).path, ringBeans.get(0).title);
                        }
                    }
                    // The adapter only exists after the dialog has been opened at least once.
                    if (ringAdapter != null) {
                        ringAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // Any failure during the scan is printed and nothing is posted, leaving the list
                // as it was.
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * The earlier player, playing, paused or finished, is released before a new one starts.
     */
    public final void playPreview(String ringPath) {
        if(mediaPlayer != null){
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // On IOException the trace is printed and this unstarted player stays in mediaPlayer until
        // the next preview or releasePlayer releases it.
        mediaPlayer = new MediaPlayer();
        try {
            // ringPath is the Uri string that loadRingtones stored, parsed back into a Uri;
            // prepare() blocks until the source is ready.
            mediaPlayer.setDataSource(context, Uri.parse(ringPath));
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // 播放失败时的处理
        }
    }

    @Override
    public void onRingClick(int position) {
        // A negative position, such as RecyclerView's NO_POSITION of -1, is ignored.
        if (position < 0){
            return;
        }
        selectedIndex=position;
        // Every row is cleared and refreshed, then only the tapped row is set. With row 0 marked
        // and row 2 tapped, rows 0..n-1 go false, row 2 becomes true, selectedIndex becomes 2 and
        // its preview plays.
        for (int i = 0; i < ringBeans.size(); i++) {
            ringBeans.get(i).isSelect = false;
            ringAdapter.notifyItemChanged(i);
        }
        ringBeans.get(position).isSelect = !ringBeans.get(position).isSelect;
        ringAdapter.notifyItemChanged(position);
        // Every tap restarts the preview, including a second tap on the same row.
        playPreview(ringBeans.get(position).path);
    }
}
