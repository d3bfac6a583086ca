/*
 * Static helpers converting between timestamps, date strings and countdown text; no state is
 * shared and each call builds its own SimpleDateFormat in the device's default time zone. Most
 * formatters take seconds and multiply by 1000L, while getLongtime and changeDetailTimeStamp
 * return milliseconds and changeTimeStamp returns seconds, so check the unit before passing
 * results between them.
 */
package com.ixsato.tangguo.utils;

import com.ixsato.tangguo.bean.GoodsInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtils {
    /**
     * endTimeStamp is in seconds. With a full day or more left the caller's text is returned;
     * otherwise whole hours, then whole minutes, and "" under a minute or once past. For example,
     * 90 minutes left gives 5,400,000 ms, day 0, hour 1, so "1小时后到期".
     */
    public static String remainTime(long endTimeStamp, String remainTime) {
        long currentTimeStamp = System.currentTimeMillis();
        long time = endTimeStamp * 1000 - currentTimeStamp;
        if (time > 0) {
            long day = time / (1000 * 60 * 60 * 24);
            if (day > 0) {
                return remainTime;
            } else {
                time = time - day * 1000 * 60 * 60 * 24;
            }
            long hour = time / (1000 * 60 * 60);
            if (hour > 0 && hour < 24) {
                return hour + "小时后到期";
            } else {
                time = time - hour * 1000 * 60 * 60;
            }
            long min = time / (1000 * 60);
            if (min > 0) {
                return min + "分钟后到期";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 将形如 "yyyy-MM-dd HH:mm:ss" 的字符串转换为毫秒时间戳，解析失败返回0
     */
    public static long getLongtime(String startDate) {
        // Returns 0 when the string does not match the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long start = 0;
        try {
            start = sdf.parse(startDate).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return start;
    }

    public static String getCurrentTime() {
        SimpleDateFormat formatBuilder = new SimpleDateFormat("HH:mm");
        String time = formatBuilder.format(new Date(System.currentTimeMillis()));
        return time;
    }

    /**
     * Only a time of day is parsed, so the result is the offset from midnight of the epoch day in
     * the default time zone; "01:30" gives 5,400,000 in UTC.
     */
    public static long getCurrentTimeLong(String timeString) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long start = 0;
        try {
            start = sdf.parse(timeString).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return start;

    }
    /**
     * Takes seconds; 3725 gives hour 1, min 2, sec 5, so "01  : 02 : 05". Hours above 99 print
     * with more digits.
     */
    public static String getTime(int time) {
        int hour = time / 3600;
        int min = (time % 3600) / 60;
        int sec = (time % 3600) % 60;
        return (hour < 10 ? "0" + hour + "" : hour + "")
                + "  : "
                + (min < 10 ? "0" + min + "" : min + "")
                + " : "
                + (sec < 10 ? "0" + sec + "" : sec + "");
    }

    /**
     * Both arguments are "hour;minute" strings. Returns the index of the entry closest in minute
     * of day, the first one on a tie, or -1 for an empty list. With now "10;20" (620), "9;00"
     * differs by 80 and "11;00" by 40, so 1. The distance does not wrap past midnight.
     */
    public static int getMiuTime(List<String> timeSection, String currentTime) {
        int nowTime = Integer.parseInt(currentTime.split(";")[0]) * 60 + Integer.parseInt(currentTime.split(";")[1]);
        int position = -1;
        int miu = 0;
        for (int i = 0; i < timeSection.size(); i++) {
            String time = timeSection.get(i);
            int min = Integer.parseInt(time.split(";")[0]) * 60 + Integer.parseInt(time.split(";")[1]);
            int r = Math.abs(min - nowTime);
            if (position == -1 || miu > r) {
                miu = r;
                position = i;
            }
        }
        return position;
    }

    public static String getYMD(int times) {
        // Multiplying by 1000L widens to long before the product, so large second values do not
        // overflow int.
        String YMD = new SimpleDateFormat("yyyy-MM-dd").format(new Date(times * 1000L));
        return YMD;
    }

    public static String getYMDHM(long times) {
        String YMDMS = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(times * 1000L));
        return YMDMS;
    }

    /** A second timestamp in the given pattern, such as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long times, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(times * 1000L));
    }

    public static String getYMDHMS(long times) {
        String YMDMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(times * 1000L));
        return YMDMS;
    }

    /**
     * end_time must be a decimal second count that fits in an int, or parseInt throws.
     */
    public static String getYM(String end_time) {
        String YM = new SimpleDateFormat("yyyy-MM").format(new Date(Integer.parseInt(end_time) * 1000L));
        return YM;
    }

    public static String getMD(String end_time) {
        ArrayList selectedData = new ArrayList();
        for (int j = 0; j < selectedData.size(); j++) {
            if (((GoodsInfoBean) selectedData.get(j)).isChoosed()) {
                selectedData.remove(j);
                j--;
            }
        }


        // Formats the month and day of the second timestamp given as a string.
        String MD = new SimpleDateFormat("MM月dd日").format(new Date(Integer.parseInt(end_time) * 1000L));
        return MD;
    }

    /**
     * 将形如 "yyyy年MM月" 的字符串转换为秒级时间戳字符串，失败返回null
     */
    public static String changeTimeStamp(String time) {
        String timeStamp = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        try {
            Date date = format.parse(time);
            // This keeps the whole seconds of the millisecond value.
            timeStamp = String.valueOf(date.getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Returns milliseconds, unlike changeTimeStamp, and 0 when parsing fails.
     */
    public static Long changeDetailTimeStamp(String time) {
        long timeStamp = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date = format.parse(time);
            timeStamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public static String getDateYMD(int times) {
        String YMD = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(times * 1000L));
        return YMD;
    }


    public static String getDateYM() {
        String YMD = new SimpleDateFormat("yyyy年MM月").format(new Date());
        return YMD;
    }

    /*
* 根据指定的日期规则，格式化时间
*
*
*/
    public static String formatDuration(long mss, String formatRule) {
        // mss is in milliseconds. Whole 360-day years are dropped, and the rest is split into
        // 30-day months, days, hours, minutes and seconds, each padded to two digits. 90,061,000
        // ms is 90061 s: 1 day, leaving 3661 s, so 1 hour, 1 minute, 1 second; "dd天HH:mm:ss"
        // becomes "01天01:01:01".
        long totalSeconds = mss / 1000;
        long yearSeconds = 60 * 60 * 24 * 30 * 12;
        long remain = totalSeconds - totalSeconds / yearSeconds * yearSeconds;
        long monthSeconds = 60 * 60 * 24 * 30;
        long months = remain / monthSeconds;
        remain = remain - monthSeconds * months;
        long daySeconds = 60 * 60 * 24;
        long days = remain / daySeconds;
        remain = remain - daySeconds * days;
        long hourSeconds = 60 * 60;
        long hours = remain / hourSeconds;
        remain = remain - hourSeconds * hours;
        long minuteSeconds = 60;
        long minutes = remain / minuteSeconds;
        long seconds = remain - minuteSeconds * minutes;
        String monthsText = (months < 10 ? "0" : "") + months;
        String daysText = (days < 10 ? "0" : "") + days;
        String hoursText = (hours < 10 ? "0" : "") + hours;
        String minutesText = (minutes < 10 ? "0" : "") + minutes;
        String secondsText = (seconds < 10 ? "0" : "") + seconds;
        // The tokens are replaced with digits only, so an earlier replacement cannot create a
        // token for a later one.
        return formatRule.replace("MM", monthsText).replace("dd", daysText).replace("HH", hoursText).
                replace("mm", minutesText).replace("ss", secondsText);
    }
}
