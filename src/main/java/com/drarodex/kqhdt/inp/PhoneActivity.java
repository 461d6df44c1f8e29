package com.drarodex.kqhdt.inp;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.drarodex.kqhdt.inp.bean.CallTask;
import com.drarodex.kqhdt.inp.fragment.HuaWeiFragment;
import com.drarodex.kqhdt.inp.fragment.OppoFragment;
import com.drarodex.kqhdt.inp.fragment.SamsungFragment;
import com.drarodex.kqhdt.inp.fragment.XiaoMiFragment;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.ads.AdConfigUtil;

import io.realm.Realm;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Simulated incoming phone call in the style of the phone brand that the task names: rings with
 * the task's ringtone, times out, can be answered (the virtual recording plays on the earpiece)
 * or hung up, and then updates the stored call task as WeChatActivity does.
 */
public class PhoneActivity extends BaseActivity {

    public MediaPlayer ringPlayer;
    public Vibrator vibrator;

    public boolean answered;
    public CallTask mCallTask;
    public Realm realm;
    public CountDownTimer timer;
    public boolean callEnded;
    public boolean isPreview;
    public boolean isBack;
    public boolean isFast;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The manifest's showWhenLocked/turnScreenOn only act from Android 8.1; the flags cover
        // older systems, since TimeService only wakes the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // isPreview shortens the ring to 3 s; isPreview and isFast skip all database writes.
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        isBack = getIntent().getBooleanExtra("isBack", false);
        isFast = getIntent().getBooleanExtra("isFast", false);

        getSwipeBackLayout().setEnableGesture(false);
        realm = Realm.getDefaultInstance();
        mCallTask = getIntent().getParcelableExtra("callTask");
        // The brand fragments read the same extra and need it, so nothing is shown without it.
        if (mCallTask == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flPhone, brandFragment(mCallTask.realmGet$model())).commit();

        // This one player also plays the recording after an answer, once it has been reset.
        ringPlayer = new MediaPlayer();
        playRingtone();

        // The ticks do nothing; only onFinish acts, after 3000 or 30000 ms.
        timer = new CountDownTimer(isPreview ? 3000 : 30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Set before updateDatabase so an unanswered timeout counts as a refusal there.
                callEnded = true;
                stopRinging();
                ToastUtils.showLong(R.string.hung_up_voice);
                if (isPreview) finish();
                else {
                    updateDatabase();
                    new Handler().postDelayed(() -> returnToMain(), 800);
                }
            }
        };
        timer.start();

        // In preview without a required purchase, an answered call hangs up by itself after
        // 4000 ms, as on the WeChat screen.
        if (isPreview && !AdConfigUtil.noPurchaseNeeded())
            new Handler().postDelayed(() -> {
                if (!isFinishing())
                    dismiss();
            }, 4000);
    }

    /**
     * "华为", "小米", "OPPO" and "三星" have their own screens; any other model (vivo, or none)
     * gets the Huawei one, the brand the app falls back to wherever the device matches none.
     */
    public static Fragment brandFragment(String model) {
        if ("小米".equals(model)) return new XiaoMiFragment();
        if ("OPPO".equals(model)) return new OppoFragment();
        if ("三星".equals(model)) return new SamsungFragment();
        return new HuaWeiFragment();
    }

    public final void playRingtone() {
        // An empty ringPath is the system's default ringtone.
        Uri uri = TextUtils.isEmpty(mCallTask.realmGet$ringPath())
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                : Uri.parse(mCallTask.realmGet$ringPath());
        try {
            // The stream type must be set before prepare for it to take effect.
            ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            ringPlayer.setDataSource(this, uri);
            ringPlayer.setLooping(true);
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        if (mCallTask.realmGet$isVibrator()) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // One second on, one second off, repeated until the ringing stops.
            if (vibrator != null) vibrator.vibrate(new long[]{1000, 1000}, 0);
        }
    }

    public final void stopRinging() {
        // pause keeps the player's source; answerCall resets the player before loading the
        // recording.
        if (ringPlayer != null && ringPlayer.isPlaying())
            ringPlayer.pause();
        if (vibrator != null) vibrator.cancel();
    }

    /**
     * Called by the brand fragment when the call is answered: the ring stops and the task's
     * virtual recording plays on the voice-call stream.
     */
    public void answerCall() {
        // Ignored after the call has ended or been answered once, so repeated taps do nothing.
        if (callEnded || answered) return;
        answered = true;
        stopRinging();
        // Cancelling stops the timeout from hanging up an answered call.
        timer.cancel();
        ToastUtils.showLong(R.string.toast_earpiece);
        // Stored as answered right away, as on the WeChat screen.
        if (!isPreview && !isFast) updateDatabase();
        String record = mCallTask.realmGet$record();
        // With no recording the answered call stays silent.
        if (TextUtils.isEmpty(record)) return;
        ringPlayer.reset();
        try {
            ringPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            // A bundled clip is stored as mytest_<name> and played as raw/<name>.
            if (record.contains("mytest")) {
                // substring(7) drops the first 7 characters, so "mytest_abc" plays raw/abc; a
                // value of 7 characters or fewer plays nothing.
                if (record.length() <= 7) return;
                ringPlayer.setDataSource(this, Uri.parse("android.resource://" + getPackageName()
                        + "/raw/" + record.substring(7)));
            } else {
                // Any other value is passed on as a path or URL string.
                ringPlayer.setDataSource(record);
            }
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the brand fragment's hang-up button: stops the call, applies the task's repeat
     * rules and leaves after 800 ms.
     */
    public void dismiss() {
        // Guards against a second hang-up from the auto-hang-up runnable, the timeout or a
        // repeated tap.
        if (callEnded) return;
        ToastUtils.showLong(answered ? R.string.finish_voice : R.string.toast_refuse_ring);
        // reset stops the ringtone or a recording, whichever is playing.
        if (ringPlayer != null) ringPlayer.reset();
        if (vibrator != null) vibrator.cancel();
        if (timer != null) timer.cancel();
        // Set before updateDatabase so a hang-up is stored as an ended call that needs a repeat.
        callEnded = true;
        if (!isPreview && !isFast) updateDatabase();
        new Handler().postDelayed(() -> {
            // A preview opened from the editor just finishes; everything else starts main with
            // isBack set.
            if (isPreview && isBack) finish();
            else returnToMain();
        }, 800);
        // A new, unfilled CallTask is posted as the change event.
        EventBus.getDefault().post(new CallTask());
    }

    public final void returnToMain() {
        // Set here too, so a late answer or hang-up does nothing while the screen exits.
        callEnded = true;
        Intent intent = new Intent(PhoneActivity.this, MainActivity.class);
        intent.putExtra("isBack", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /** The task's repeat, recall and delete rules, as on the WeChat screen. */
    public final void updateDatabase() {
        WeChatActivity.updateDatabase(realm, mCallTask, answered, callEnded);
    }

    @Override
    public boolean supportsSwipeBack() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen silences the ringing, but the timer keeps running and can still time
        // out.
        stopRinging();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        if (vibrator != null) vibrator.cancel();
        // Stops a pending timeout from finishing or writing after destroy.
        if (timer != null) timer.cancel();
        // realm opens in initView before the call-task check, so it is open even when the screen
        // finished early.
        realm.close();
    }

    @Override
    public void onBackPressed() {
    }
}
