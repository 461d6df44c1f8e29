/*
 * Calendar helpers: one counts the days in a month, and the other turns a future timestamp into a
 * short localized label of minutes, a clock time, or tomorrow plus a clock time.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import com.gw2.tws.rzr.R;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    public static int daysInMonth(int year, int month) {
        int days = 0;
        // A year divisible by 400 is a leap year; one divisible by 100 but not 400 is not. So year
        // 400 gives February 29 days and year 100 gives 28.
        boolean leapyear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        // month is 1-based (1 to 12); any other value returns 0.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if (leapyear)
                    days = 29;
                else
                    days = 28;
                break;
        }
        return days;
    }


    /**
     * 格式化日期
     *
     * @param endTimeStamp 日期的时间戳
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatRemainingTime(Context context, long endTimeStamp) {
        long timeNow = System.currentTimeMillis();
        long endTime = endTimeStamp - timeNow;
        long hour, minute, day;
        // The remaining milliseconds are split into whole days, then hours, then minutes; seconds
        // are dropped.
        day = endTime / (24 * 60 * 60 * 1000);
        endTime = (endTime - day * (24 * 60 * 60 * 1000));
        hour = endTime / (60 * 60 * 1000);
        endTime = endTime - 3600000 * hour;
        minute = (endTime / (60 * 1000));
        // minute + 1 is added as a number before the string is joined, so 20 min 30 s left gives
        // "21" plus the minute and later strings.
        String message = minute + 1 + context.getString(R.string.minute) + context.getString(R.string.late);
        // With an hour or more left, the label becomes the end time as HH:mm; for example, 90
        // minutes left shows the clock time instead of "31".
        if (hour > 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            message = TimeUtils.millis2String(endTimeStamp, timeFormat);
        }
        Calendar calendar = Calendar.getInstance();
        int hourOfTheDay = calendar.get(Calendar.HOUR_OF_DAY);

        // Days are ignored in this check. For example, at hour 23 with 2 hours left, 25 > 24 adds
        // the tomorrow prefix; a total of exactly 24 does not.
        if ((hourOfTheDay + hour) > 24) {
            message = String.format("%s %s", context.getString(R.string.tomorrow), TimeUtils.millis2String(endTimeStamp, new SimpleDateFormat("HH:mm")));
        }
        return message;
    }
}
