/*
 * Shows a bottom sheet for picking how many times a call repeats (1–6) and the interval between
 * repeats (1–5 minutes), then reports the choice as a RepeatBean. Adapter clicks update pending
 * indices, and saving copies them into saved indices before building the bean. Every dismissal
 * resets the pending indices and the isSelect flags to the saved ones, so the next opening shows
 * the last saved choice.
 */
package app.call.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodex.kqhdt.inp.adapter.IntervalAdapter;
import com.drarodex.kqhdt.inp.adapter.RepeatCountAdapter;
import com.drarodex.kqhdt.inp.bean.RepeatBean;
import com.drarodex.kqhdt.inp.bean.RepeatCount;
import com.gw2.tws.rzr.R;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class RepeatIntervalDialog implements IntervalAdapter.OnIntervalClickListener, RepeatCountAdapter.OnRepeatCountClickListener {

    /**
     * Builds six repeat options titled "1" to "6" and five interval options titled "1分钟后" to
     * "5分钟后". The first of each starts selected, matching the saved indices of 0.
     */
    public RepeatIntervalDialog(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        repeatCounts = new ArrayList<>();
        intervalCounts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            repeatCounts.add(new RepeatCount(String.valueOf(i + 1),i==0));
        }
        for (int i = 0; i < 5; i++){
            intervalCounts.add(new RepeatCount((i + 1) + "分钟后", i == 0));
        }
    }

    public interface OnRepeatSelectedListener {
        void onRepeatSelected(RepeatBean repeatBean);
    }

    public Context context;
    public int mode;
    public List<RepeatCount> repeatCounts;
    public List<RepeatCount> intervalCounts;
    public RepeatCountAdapter repeatAdapter;
    public IntervalAdapter intervalAdapter;
    public OnRepeatSelectedListener listener;
    /**
     * Pending selections changed by adapter clicks. They are committed to the saved… fields only
     * on save.
     */
    public int repeatIndex;
    public int intervalIndex;
    public int savedRepeatIndex = 0;
    public int savedIntervalIndex = 0;

    public void setListener(OnRepeatSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        AnyLayer builder = AnyLayer.with(context);
        builder.contentView(R.layout.dialog_repeat_call);
        builder.cancelableOnClickKeyBack(false);
        builder.backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000));
        builder.gravity(Gravity.BOTTOM);
        builder.contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View dialogView) {
                return AnimHelper.createBottomInAnim(dialogView);
            }

            @Override
            public Animator outAnim(View dialogView) {
                return AnimHelper.createBottomOutAnim(dialogView);
            }
        });
        builder.onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer dialog) {
                // Runs after both cancel and save. After save the saved indices already hold the
                // new choice, so the flags keep it. After cancel, unsaved clicks are discarded.
                repeatIndex = savedRepeatIndex;
                intervalIndex = savedIntervalIndex;
                for (int i = 0; i < intervalCounts.size(); i++) {
                    intervalCounts.get(i).isSelect = false;
                }
                intervalCounts.get(savedIntervalIndex).isSelect = true;

                for (int i = 0; i < repeatCounts.size(); i++) {
                    repeatCounts.get(i).isSelect = false;
                }
                repeatCounts.get(savedRepeatIndex).isSelect = true;
            }

            @Override
            public void onDismissed(AnyLayer dialog) {
            }
        });
        builder.bindData(dialog -> {
            RecyclerView rvRepeat = dialog.getView(R.id.rvRepeatCount);
            RecyclerView rvInterval = dialog.getView(R.id.rvInterval);
            TextView tvRecommendTime = dialog.getView(R.id.tvRecommendTime);
            TextView tvSave = dialog.getView(R.id.tvSave);
            if (mode == 2){
                tvRecommendTime.setBackgroundResource(R.drawable.shape_bg_green_corner);
                tvSave.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
            }
            // Adapters are recreated on each opening over the same lists, with the saved index as
            // the starting selection.
            repeatAdapter = new RepeatCountAdapter(mode, repeatCounts, this, savedRepeatIndex);
            rvRepeat.setAdapter(repeatAdapter);
            intervalAdapter = new IntervalAdapter(mode,intervalCounts, this, savedIntervalIndex);
            rvInterval.setAdapter(intervalAdapter);
        });
        builder.onClickToDismiss(R.id.tvCancel);
        builder.onClick(R.id.tvSave, (dialog, view) -> {
            // The copy must come first, because getIntervalTime and the title lookup read
            // savedIntervalIndex.
            savedRepeatIndex = repeatIndex;
            savedIntervalIndex = intervalIndex;
            long intervalTime = getIntervalTime();
            String title = intervalCounts.get(savedIntervalIndex).title;
            // The repeat count is the index plus one. For example, repeat index 2 and interval
            // index 2 give count 3, an interval of 180000 ms and title "3分钟后".
            RepeatBean bean = new RepeatBean( true, true, savedRepeatIndex + 1, intervalTime, intervalTime, title);
            if (listener != null) {
                listener.onRepeatSelected(bean);
            }
            dialog.dismiss();
        });

        builder.show();
    }

    @Override
    public void onRepeatClick(int repeatIndex) {
        this.repeatIndex = repeatIndex;
        this.repeatAdapter.setSelectedPosition(repeatIndex);
    }

    /**
     * Maps interval index 0–4 to 1–5 minutes in milliseconds. For example, index 4 gives 5 × 60 ×
     * 1000 = 300000. Any other index returns 0.
     */
    public final long getIntervalTime() {
        long timeMillis = 0L;
        switch (savedIntervalIndex) {
            case 0:
                timeMillis = 1 * 60L * 1000L;
                break;
            case 1:
                timeMillis = 2 * 60L * 1000L;
                break;
            case 2:
                timeMillis = 3 * 60L * 1000L;
                break;
            case 3:
                timeMillis = 4 * 60L * 1000L;
                break;
            case 4:
                timeMillis = 5 * 60L * 1000L;
                break;
        }
        return timeMillis;
    }

    @Override
    public void onIntervalClick(int position) {
        intervalIndex = position;
        intervalAdapter.selectPosition(position);
    }
}
