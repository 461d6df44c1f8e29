/*
 * Countdown that writes the whole seconds left into a TextView on each tick, then dismisses the
 * given layer and asks the activity to open its preview when time runs out.
 */
package app.call;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.drarodex.kqhdt.inp.CreateCallActivity;

import per.goweii.anylayer.AnyLayer;

/**
 * 倒计时：每次 tick 显示剩余秒数，结束时关闭弹层
 */
public class CallCountdownTimer extends CountDownTimer {
    public final CreateCallActivity activity;
    public final TextView countText;
    public final AnyLayer finishCallback;

    public CallCountdownTimer(CreateCallActivity activity, long millisInFuture, long countDownInterval, TextView countText, AnyLayer finishCallback) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.countText = countText;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adds one to the truncated seconds so the count never reads zero while time remains; for
        // example, 2500 ms left gives 2 + 1 = 3.
        countText.setText(String.valueOf((int) (millisUntilFinished / 1000L + 1)));
    }

    @Override
    public void onFinish() {
        finishCallback.dismiss();
        activity.openPreview();
    }
}
