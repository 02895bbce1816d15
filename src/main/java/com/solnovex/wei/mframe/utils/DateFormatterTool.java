package com.solnovex.wei.mframe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化. Times are epoch milliseconds; the birthday is stored as "yyyy-MM-dd" and shown as
 * "yyyy年M月d日".
 */
public class DateFormatterTool {

    /** 生日的存储格式 */
    private static final String BIRTHDAY_STORED = "yyyy-MM-dd";
    /** 生日的显示格式, as the date picker writes it */
    private static final String BIRTHDAY_SHOWN = "yyyy年M月d日";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前时间戳(毫秒), the t value of every request URL
     */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 友好时间: 刚刚 (under a minute, or in the future), N分钟前, N小时前, N天前 (under 30 days),
     * else the date "yyyy-MM-dd"
     */
    public static String friendlyTimeFormat(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", time);
    }

    /**
     * 时间戳转 "yyyy-MM-dd HH:mm"
     */
    public static String getDateToString(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 时间戳转 "MM-dd HH:mm"
     */
    public static String getDateToStringMMddDHHmm(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * 时长(秒)转 "mm:ss", or "H:mm:ss" from one hour on
     */
    public static String formatDateTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 存储的生日 "yyyy-MM-dd" 转显示的 "yyyy年M月d日"; "" when it is not such a date
     */
    public static String dateToString(String date) {
        return convert(date, BIRTHDAY_STORED, BIRTHDAY_SHOWN);
    }

    /**
     * 显示的 "yyyy年M月d日" 转存储的 "yyyy-MM-dd"; "" when it is not such a date
     */
    public static String changeDate(String date) {
        return convert(date, BIRTHDAY_SHOWN, BIRTHDAY_STORED);
    }

    /**
     * 显示的日期规范成 "yyyy年M月d日" (so "2000年01月02日" and "2000年1月2日" compare equal with
     * dateToString's result); "" when it is not such a date
     */
    public static String changeDate22(String date) {
        return convert(date, BIRTHDAY_SHOWN, BIRTHDAY_SHOWN);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String convert(String date, String fromPattern, String toPattern) {
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.CHINA);
        from.setLenient(false);
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(from.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
