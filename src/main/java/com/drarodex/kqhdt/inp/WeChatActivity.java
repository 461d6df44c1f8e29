/*
 * Plays a simulated incoming voice call for the CallTask in the intent: it shows the caller, loops
 * a ringtone and starts a timeout for an unanswered call. Answering cancels the timeout and, 1.5 s
 * later, starts the call timer and the task's recording. Hanging up plays a tone and leaves after
 * 0.8 s. The answered and callEnded flags are set along these paths; they choose the toasts, keep
 * hangUp from running twice and feed updateDatabase, which deletes or reschedules the caller's
 * stored tasks in Realm.
 */
package com.drarodex.kqhdt.inp;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.shehuan.niv.NiceImageView;

import app.ads.AdConfigUtil;
import app.ads.AvatarPathUtil;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import io.realm.RealmQuery;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WeChatActivity extends BaseActivity {

    @BindView(R.id.chronometer)
    public Chronometer chronometer;
    @BindView(R.id.ivAvatar)
    public NiceImageView ivAvatar;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvVoiceState)
    public TextView tvVoiceState;
    @BindView(R.id.lnHungUp)
    public LinearLayout lnHungUp;
    @BindView(R.id.lnAnswer)
    public LinearLayout lnAnswer;
    @BindView(R.id.lnMute)
    public LinearLayout lnMute;
    @BindView(R.id.lnSpeaker)
    public LinearLayout lnSpeaker;

    /**
     * One player serves the ringtone, the recording and the hang-up tone. Each switch resets it
     * first, since setting a new source on a prepared player throws. onDestroy releases it and
     * sets it to null.
     */
    public MediaPlayer ringPlayer;

    public boolean answered;
    public CallTask mCallTask;
    public Realm realm;
    public CountDownTimer timer;
    public boolean callEnded;
    /**
     * These three flags come from boolean extras that default to false. Preview and fast calls
     * skip the database write on answer and hang-up. A preview also skips it on timeout and uses a
     * shorter timeout.
     */
    public boolean isPreview;
    public boolean isBack;
    public boolean isFast;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        isBack = getIntent().getBooleanExtra("isBack", false);
        isFast = getIntent().getBooleanExtra("isFast", false);

        getSwipeBackLayout().setEnableGesture(false);
        // Realm is opened before the task check, so onDestroy can close it even after the early
        // finish below. On that path timer and ringPlayer are still null, which is why onDestroy
        // checks them.
        realm = Realm.getDefaultInstance();
        mCallTask = getIntent().getParcelableExtra("callTask");

        if (mCallTask == null) {
            finish();
            return;
        }
        tvUserName.setText(mCallTask.realmGet$name());
        // Avatar order: a non-zero drawable id in src wins. An empty path, or one that
        // AvatarPathUtil says to replace, shows the default icon, and any other path is loaded.
        if (mCallTask.realmGet$src() != 0)
            Glide.with(this).load(mCallTask.realmGet$src()).into(ivAvatar);
        else if (TextUtils.isEmpty(mCallTask.realmGet$avatarPath()))
            Glide.with(this).load(R.mipmap.icon_friend_3_we).into(ivAvatar);
        else if (!AvatarPathUtil.shouldUseDefault(mCallTask.realmGet$avatarPath()))
            Glide.with(this).load(mCallTask.realmGet$avatarPath()).into(ivAvatar);
        else
            Glide.with(this).load(R.mipmap.icon_friend_3_we).into(ivAvatar);
        ringPlayer = new MediaPlayer();
        playRingtone();


        // Ticks are ignored. The timer fires only if neither answering nor hangUp cancelled it, so
        // it marks an unanswered call: 3 s for a preview, 30 s otherwise.
        timer = new CountDownTimer(isPreview ? 3000 : 30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                callEnded = true;
                ToastUtils.showLong(R.string.hung_up_voice);

                if (isPreview) finish();
                else {
                    // Here answered is false and callEnded true, so a task with recall on and a
                    // positive repeatCount is rescheduled rather than deleted.
                    updateDatabase();
                    new Handler().postDelayed(() -> returnToMain(), 800);
                }
            }
        };
        timer.start();

        // In a preview that needs a purchase, hangUp is also queued for 4 s; it returns at once if
        // callEnded is already set. The lnSpeaker check skips it once the bound views have been
        // cleared.
        if (isPreview && !AdConfigUtil.noPurchaseNeeded())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lnSpeaker != null)
                        hangUp();
                }
            }, 4000);
    }

    /**
     * Opens MainActivity in a new task with isBack set to true, then closes this screen. callEnded
     * is set first, so a late hangUp does nothing.
     */
    public final void returnToMain() {
        callEnded = true;
        Intent intent = new Intent(WeChatActivity.this, MainActivity.class);
        intent.putExtra("isBack", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean supportsSwipeBack() {
        return false;
    }

    public final void playRingtone() {
        try {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int setVolume = (int) (maxVolume * 0.6f);
                // Only a volume below 60% of the maximum is raised to it. For example, a maximum of
                // 15 gives 9.
                if (volume < setVolume) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
                }
            }
            // The asset is read through its descriptor with offset and length, since it sits
            // inside the package file. The descriptor can be closed once setDataSource returns. An
            // IOException leaves the screen silent but still running.
            AssetFileDescriptor afd = getAssets().openFd("wechat_ring.mp3");
            ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            ringPlayer.setLooping(true);
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void updateDatabase() {
        updateDatabase(realm, mCallTask, answered, callEnded);
    }

    /** The rules above for any call screen's task; PhoneActivity applies them too. */
    public static void updateDatabase(Realm db, CallTask task, boolean answered, boolean callEnded) {
        // Selects every row with the caller's name, earliest time first. Each deleting branch
        // below removes this whole list.
        RealmQuery<CallTask> query = db.where(CallTask.class);
        query.sort("time", Sort.ASCENDING);
        query.equalTo("name", task.realmGet$name());
        RealmResults<CallTask> taskList = query.findAll();
        // The list is deleted when recall is off, when an answered task has answerNoCall set, when
        // repeatCount is zero or less, or when the call neither ended nor was refused before.
        if (!task.realmGet$recall()) {
            Log.i("notice_phone", "updateDatabase: 没有设置重复来电");
            db.executeTransaction(realm -> taskList.deleteAllFromRealm());
        } else if (answered && task.realmGet$answerNoCall()) {
            Log.i("notice_phone", "updateDatabase: 接听后不再来电");
            db.executeTransaction(realm -> taskList.deleteAllFromRealm());
        } else if (task.realmGet$repeatCount() <= 0) {
            Log.i("notice_phone", "updateDatabase: 重复来电次数为0,移除");
            db.executeTransaction(realm -> taskList.deleteAllFromRealm());
        } else if (callEnded || task.realmGet$refuse()) {
            db.executeTransaction(realm -> {
                Log.i("notice_phone", "updateDatabase:重复来电次数大于0");
                // Only the earliest task by time is changed; it may be a different row from task.
                CallTask call = taskList.get(0);
                if (call == null) return;
                if (call.realmGet$refuse())
                    call.realmSet$repeatCount(call.realmGet$repeatCount() - 1);

                call.realmSet$time(System.currentTimeMillis() + call.realmGet$callTimeInterval());
                if (callEnded) {
                    if (!call.realmGet$refuse())
                        call.realmSet$refuse(true);
                }
            });
            // This is read after the transaction commits, so a count decremented to 0 there
            // deletes every row with this name.
            CallTask call = taskList.get(0);
            if (call != null && call.realmGet$repeatCount() == 0) {
                db.executeTransaction(realm -> taskList.deleteAllFromRealm());
            }
        } else {
            Log.i("notice_phone", "updateDatabase: 没有拒接过");
            db.executeTransaction(realm -> taskList.deleteAllFromRealm());
        }
    }

    @OnClick({R.id.lnHungUp, R.id.lnAnswer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnAnswer:
                answered = true;
                if (ringPlayer.isPlaying())
                    ringPlayer.pause();
                // Cancelling the timer keeps the timeout from ending a call that was answered.
                timer.cancel();
                tvVoiceState.setText(R.string.connecting);
                ToastUtils.showLong(R.string.toast_earpiece);

                lnAnswer.setVisibility(View.GONE);
                lnMute.setVisibility(View.GONE);
                lnSpeaker.setVisibility(View.GONE);
                // This write has answered true and callEnded false, so a task never refused always
                // ends up deleted. A refused one is rescheduled only if recall is on, answerNoCall
                // is off and repeatCount is positive.
                if (!isPreview && !isFast) updateDatabase();
                // After 1.5 s the call shows as connected, with the chronometer starting from
                // zero. A null lnMute means the views were unbound, so nothing runs.
                new Handler().postDelayed(() -> {
                    if (lnMute == null) return;
                    lnMute.setVisibility(View.VISIBLE);
                    lnSpeaker.setVisibility(View.VISIBLE);
                    tvVoiceState.setVisibility(View.GONE);

                    chronometer.setVisibility(View.VISIBLE);
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    if (!TextUtils.isEmpty(mCallTask.realmGet$record())) {
                        // A record containing mytest names a raw resource after its first seven
                        // characters; for example, mytest_abc plays raw abc, and the length check
                        // keeps that name non-empty. Any other record is played as a path or URI
                        // on the voice-call stream.
                        if (mCallTask.realmGet$record().contains("mytest")) {
                            if (mCallTask.realmGet$record().length() > 7)
                                playRawResource(mCallTask.realmGet$record().substring(7, mCallTask.realmGet$record().length()));
                        } else {
                            ringPlayer.reset();
                            try {
                                ringPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                                ringPlayer.setDataSource(mCallTask.realmGet$record());
                                ringPlayer.prepare();
                                ringPlayer.start();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 1500);
                break;
            case R.id.lnHungUp:
                hangUp();
                break;
        }
    }

    public final void hangUp() {
        // Stops a second hang-up after a timeout, an earlier tap or the queued preview call.
        if (callEnded) return;
        tvVoiceState.setText(R.string.hung_up_ing);
        ToastUtils.showLong(answered ? R.string.finish_voice : R.string.toast_refuse_ring);
        if (ringPlayer != null) {
            ringPlayer.reset();
            try {
                AssetFileDescriptor afd = getAssets().openFd("hung_up_ring.mp3");
                ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                afd.close();
                ringPlayer.setLooping(true);
                ringPlayer.prepare();
                ringPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        callEnded = true;
        // The hang-up ends the call, so the timeout no longer writes or leaves a second time.
        if (timer != null) timer.cancel();
        if (!isPreview && !isFast) updateDatabase();
        // After 800 ms a preview finishes if it was opened with isBack and otherwise goes to
        // MainActivity; real calls always go there, and an answered call stops its chronometer
        // first.
        new Handler().postDelayed(() -> {
            if (isPreview) {
                if (!isBack)
                    returnToMain();
                else finish();
            } else if (answered) {
                chronometer.stop();
                returnToMain();
            } else {
                callEnded = true;
                returnToMain();
            }
        }, 800);
        EventBus.getDefault().post(new CallTask());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ringPlayer != null) {
            ringPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player and cancels the timer so neither sounds nor fires after the screen
        // is gone.
        super.onDestroy();
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        if (timer != null) timer.cancel();
        realm.close();
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Builds an android.resource URI for the raw resource of that name in this package and plays
     * it on the voice-call stream.
     */
    public final void playRawResource(String path) {
        ringPlayer.reset();
        try {
            ringPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            ringPlayer.setDataSource(WeChatActivity.this, Uri.parse("android.resource://" + this.getPackageName()
                    + "/raw/" + path));
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
