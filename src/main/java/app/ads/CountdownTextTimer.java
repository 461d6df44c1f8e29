/*
 * Counts down and shows the time left in a TextView as mm:ss on every tick, changing nothing when
 * the countdown ends.
 */
package app.ads;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.call.dialog.VirtualRecordController;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;

//倒计时器
public class CountdownTextTimer extends CountDownTimer {
    public TextView tv;
    /**
     * The recordState argument is accepted but not stored.
     */
    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView tv, VirtualRecordController.RecordState recordState) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }
    @Override
    public void onTick(long l) {
        // For example, 65,000 ms left shows "01:05". Because the pattern has no hour field,
        // 3,725,000 ms shows "02:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

        tv.setText(TimeUtils.millis2String(l, timeFormat));

    }
    @Override
    public void onFinish() {
        // Finishing changes no state and no view.
    }
}
