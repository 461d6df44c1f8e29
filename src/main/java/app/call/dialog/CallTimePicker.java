/*
 * Lets the user pick a call time, either from five preset delays listed in a bottom dialog or as a
 * clock time chosen on hour and minute wheels, and reports the committed CallTime to the listener.
 * show() builds the list dialog and commits its choice on Save. Its flOtherTime button opens
 * showCustomTimeDialog(), which commits on its own confirm without a separate Save. Both dialogs
 * share selectedTime, pendingTime and timeView. timeView is only assigned when show() binds its
 * layout, so the wheel dialog's confirm expects show() to have run first.
 */
package app.call.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarodex.kqhdt.inp.adapter.CallTimeAdapter;
import com.drarodex.kqhdt.inp.bean.CallTime;
import com.gw2.tws.rzr.R;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.TimeUtils;
import app.ads.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * savedIndex is the list row committed by Save, while selectedIndex and pendingTime hold the
 * choice still open in the dialog until Save copies them. Each opening starts them from the saved
 * choice, so a choice left by Cancel is not saved later.
 */
public class CallTimePicker {
    public Context context;
    /**
     * Preset choices in list order; index 0 is the one Save falls back to when nothing was chosen.
     */
    public List<CallTime> times;
    /**
     * Theme switch: 2 recolors both dialogs green, and the wheel dialog's confirm button is blue
     * only for 1.
     */
    public int mode;

    public int savedIndex;
    public int selectedIndex;
    /**
     * Last committed time, the one last sent to the listener; null until the first Save or custom
     * confirm.
     */
    public CallTime selectedTime;
    public CallTime pendingTime;

    public CallTimeListener listener;
    /**
     * Custom time label in the list dialog, assigned on each show() bind and rewritten by the
     * wheel dialog's confirm.
     */
    public TextView timeView;
    /**
     * Once a custom time is confirmed, customHour and customMinute keep its wheel positions so
     * reopening the wheels starts there instead of at the current time.
     */
    public boolean hasCustomTime = false;
    public int customHour;
    public int customMinute;

    public CallTimePicker(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        times = new ArrayList<>();
        // Titles and durations are paired by index, so call_times must have no more than five
        // entries or timeMillis[i] throws; fewer entries just leave later durations unused.
        String[] timeTitles = context.getResources().getStringArray(R.array.call_times);
        // Preset values are durations in milliseconds, one to five minutes (60000 up to 300000),
        // unlike custom times, which carry an absolute timestamp.
        int[] timeMillis = new int[]{60 * 1000, 2 * 60 * 1000, 3 * 60 * 1000, 4 * 60 * 1000, 5 * 60 * 1000};
        for (int i = 0; i < timeTitles.length; i++) {
            times.add(new CallTime(timeTitles[i], timeMillis[i]));
        }
    }

    public void setListener(CallTimeListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The back key does not close this dialog; only Cancel, Save or the flOtherTime button do.
        AnyLayer
                .with(context)
                .contentView(R.layout.dialog_call_time)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(dialog -> {
                    selectedIndex = savedIndex;
                    pendingTime = selectedTime;
                    TextView tvSave = dialog.getView(R.id.tvSave);
                    timeView = dialog.getView(R.id.tvCustomTime);
                    TextView labelView = dialog.getView(R.id.tvCustomTimeTitle);

                    // Mode 2 switches Save and the custom label to the green color and icon; other
                    // modes keep the layout's defaults.
                    if (mode == 2) {
                        tvSave.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                        labelView.setTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                        labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_editor_green, 0, 0, 0);
                    }

                    RecyclerView callTimeListRv = dialog.getView(R.id.rvContent);
                    // The adapter starts with the saved row highlighted.
                    CallTimeAdapter adapter = new CallTimeAdapter(times, mode, savedIndex);
                    // A committed custom time puts its text in the custom label and clears the row
                    // highlight with -1, so no preset looks chosen.
                    if (selectedTime != null && selectedTime.isCustomTime) {
                        timeView.setText(selectedTime.minute);
                        adapter.setSelectedPosition(-1);
                    }
                    callTimeListRv.setAdapter(adapter);

                    // A row tap only records the choice, and nothing reaches the listener until
                    // Save. notifyDataSetChanged redraws every row so the previous highlight is
                    // cleared.
                    adapter.setListener((position, time) -> {
                        selectedIndex = position;
                        adapter.setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                        pendingTime = time;
                    });
                })
                .onClickToDismiss(R.id.tvCancel)
                .onClick(R.id.tvSave, (dialog, view) -> {
                    // On a first opening with no row tapped, pendingTime is null, so Save falls
                    // back to the first preset; savedIndex starts at 0, so the highlight and the
                    // saved time agree.
                    savedIndex = selectedIndex;
                    if (pendingTime == null) {
                        pendingTime = times.get(0);
                        selectedTime = times.get(0);
                    } else {
                        selectedTime = pendingTime;
                    }
                    if (listener != null) {
                        listener.onTimeSelected(selectedTime);
                    }
                    dialog.dismiss();
                })
                .onClick(R.id.flOtherTime, (dialog, view) -> {
                    // The list dialog closes without saving, because the wheel dialog's confirm
                    // commits on its own.
                    showCustomTimeDialog();
                    dialog.dismiss();
                })
                .show();
    }

    public final void showCustomTimeDialog() {
        AnyLayer
                .with(context)
                .contentView(R.layout.dialog_fast_call_time)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_30000))
                .bindData(dialog -> {
                    // Wheel rows count from 0, so a row's position equals its value: 24 hours and
                    // 60 minutes, each zero-padded with a unit suffix. Confirm reads the positions
                    // back as the hour and minute.
                    List<String> hours = new ArrayList<>();
                    List<String> minutes = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        hours.add(String.format("%02d点", i));
                    }
                    for (int i = 0; i < 60; i++) {
                        minutes.add(String.format("%02d分", i));
                    }
                    WheelView mHourWv = dialog.getView(R.id.hourWheel);
                    mHourWv.setData(hours);
                    WheelView mMinuteWv = dialog.getView(R.id.minuteWheel);
                    mMinuteWv.setData(minutes);

                    // Reopening starts at the last confirmed custom time, otherwise at the current
                    // hour and minute.
                    if (hasCustomTime) {
                        mHourWv.setSelectedItemPosition(customHour);
                        mMinuteWv.setSelectedItemPosition(customMinute);
                    } else {
                        mHourWv.setSelectedItemPosition(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                        mMinuteWv.setSelectedItemPosition(Calendar.getInstance().get(Calendar.MINUTE));
                    }

                    // Mode 2 tints the dividers, unselected text and selected text to match the
                    // green list dialog.
                    if (mode == 2) {
                        mHourWv.setDividerColor(Color.parseColor("#1001B6A6"));
                        mMinuteWv.setDividerColor(Color.parseColor("#1001B6A6"));
                        mHourWv.setNormalItemTextColor(Color.parseColor("#4001B6A6"));
                        mMinuteWv.setNormalItemTextColor(Color.parseColor("#4001B6A6"));
                        mHourWv.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                        mMinuteWv.setSelectedItemTextColor(ContextCompat.getColor(context, R.color.bg_00C89E));
                    }
                    TextView sureTv = dialog.getView(R.id.tvSure);
                    sureTv.setBackgroundResource(mode == 1 ? R.drawable.shape_bg_blue_circle : R.drawable.shape_bg_green_circle);

                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClick(R.id.tvSure, (dialog, view) -> {
                    hasCustomTime = true;
                    WheelView hourWheel = dialog.getView(R.id.hourWheel);
                    WheelView minuteWheel = dialog.getView(R.id.minuteWheel);
                    // The positions are the hour (0 to 23) and minute (0 to 59) directly.
                    customHour = hourWheel.getSelectedItemPosition();
                    customMinute = minuteWheel.getSelectedItemPosition();
                    String time = String.format("%s:%s", customHour < 10 ? "0" + customHour : customHour, customMinute < 10 ? "0" + customMinute : customMinute);

                    // Today's date and time of day decide whether the chosen clock time is still
                    // ahead today.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int h = calendar.get(Calendar.HOUR_OF_DAY);
                    int mi = calendar.get(Calendar.MINUTE);

                    // A chosen time that is not later than now rolls over to the next day
                    if (customHour < h || (customHour == h && customMinute < mi)) {
                        // Calendar months are 0-based, so 11 is December and daysInMonth gets
                        // month + 1. On the last day of month index 0 with 31 days, month becomes
                        // 1 and day 1. On December 31 the year advances. Otherwise the day goes up
                        // by one.
                        if (month == 11 && day == 31) {
                            year = year + 1;
                            month = 0;
                            day = 1;
                        } else if (month < 11 && day == DateUtil.daysInMonth(year, month + 1)) {
                            month = month + 1;
                            day = 1;
                        } else if (month <= 11 && day < DateUtil.daysInMonth(year, month + 1)) {
                            day = day + 1;
                        }
                    } else if (customHour == h && customMinute == mi) {
                        if (month == 11 && day == 31) {
                            year = year + 1;
                            month = 0;
                            day = 1;
                        } else if (month < 11 && day == DateUtil.daysInMonth(year, month + 1)) {
                            month = month + 1;
                            day = 1;
                        } else if (month <= 11 && day < DateUtil.daysInMonth(year, month + 1)) {
                            day = day + 1;
                        }
                    }
                    // Assembles a zero-padded yyyy.MM.dd HH:mm:ss string with seconds fixed at 00.
                    // For example, month index 2, day 5 and 9:07 end in .03.05 09:07:00.
                    time = String.format("%s.%s.%s %s:%s:%s",
                            year,
                            month + 1 < 10 ? "0" + (month + 1) : month + 1,
                            day < 10 ? "0" + day : day,
                            customHour < 10 ? "0" + customHour : customHour,
                            customMinute < 10 ? "0" + customMinute : customMinute,
                            "00");
                    // SimpleDateFormat parses in the default time zone, so the CallTime stores an
                    // absolute moment rather than a delay.
                    long millis = TimeUtils.string2Millis(time, new SimpleDateFormat("yyyy.MM.dd HH:mm:ss"));
                    // The label drops the date and shows only HH:mm.
                    time = String.format("%s:%s",
                            customHour < 10 ? "0" + customHour : customHour,
                            customMinute < 10 ? "0" + customMinute : customMinute);
                    timeView.setText(time);
                    CallTime callTime = new CallTime(time, millis);
                    // Setting both pendingTime and selectedTime commits at once, while savedIndex
                    // stays as it was. isCustomTime makes the next show() display this label and
                    // clear the row highlight.
                    pendingTime = callTime;
                    selectedTime = callTime;
                    selectedTime.isCustomTime = true;
                    if (listener != null) {
                        listener.onTimeSelected(selectedTime);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Receives each committed CallTime, from Save in the list or from confirm in the wheels.
     */
    public interface CallTimeListener {
        void onTimeSelected(CallTime callTime);
    }

}
