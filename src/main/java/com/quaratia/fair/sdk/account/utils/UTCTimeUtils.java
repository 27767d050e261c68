/*
 * Parses timestamps in "yyyy-MM-dd HH:mm:ss" form, reformats them, and turns them into relative
 * Chinese phrases such as minutes, hours, days, months or years ago. In formatSomeAgo,
 * getLocalTime parses the text into the shared static Calendar and formats it back. parseCalendar
 * then pulls the six numeric fields out by regex into a fresh Calendar, and the gap from the
 * current time picks the phrase. Because the static calendar keeps the last successfully parsed
 * instant, getLocalTime on empty or unparsable input returns that earlier value.
 */
package com.quaratia.fair.sdk.account.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UTCTimeUtils {

    /**
     * Static and shared across all calls. It starts at the class-load time and afterwards holds
     * whatever instant was last parsed.
     */
    private static Calendar cal = Calendar.getInstance();
    private static final Pattern UniversalDatePattern = Pattern.compile("([0-9]{4})-([0-9]{2})-([0-9]{2})[\\s]+([0-9]{2}):([0-9]{2}):([0-9]{2})");
    /**
     * @param gmtTime 格式为 yyyy-MM-dd HH:mm:ss 的时间字符串
     * @purpose 解析时间并重新格式化；为空或解析失败时沿用上一次的时间
     */
    public static String getLocalTime(String gmtTime) {
        // Parsing and formatting both use the default time zone with the same pattern, so the text
        // is normalized, not shifted between zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (!TextUtils.isEmpty(gmtTime)) {
                long timeInMillis = (sdf.parse(gmtTime)).getTime();
                cal.setTimeInMillis(timeInMillis);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String format = formatter.format(cal.getTime());
        System.out.println("Local time = " + format);

        return format;
    }

    /**
     * Formats the current instant in the default time zone with the same pattern getLocalTime
     * uses.
     */
    public static String getGMTTime() {
        long time = System.currentTimeMillis();
        Date dt = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(dt);
        return nowTime;
    }

    public static Calendar parseCalendar(String strTime) {
        Matcher m = UniversalDatePattern.matcher(strTime);
        Calendar calendar = Calendar.getInstance();
        // find() matches the pattern anywhere in the string. All six groups are required, so none
        // is null once it matches. The month is decremented because Calendar months start at zero,
        // e.g. "07" becomes 6. Milliseconds are not set and keep the value from getInstance.
        if (m.find()) {
            calendar.set(m.group(1) == null ? 0 : toInt(m.group(1)), m.group(2) == null ? 0
                            : toInt(m.group(2)) - 1, m.group(3) == null ? 0 : toInt(m.group(3)),
                    m.group(4) == null ? 0 : toInt(m.group(4)), m.group(5) == null ? 0
                            : toInt(m.group(5)), m.group(6) == null ? 0 : toInt(m.group(6)));

            return calendar;
        } else {
            return null;
        }
    }

    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        // Null gives 0. Any other object is converted to a string and parsed, and a failed parse
        // logs and falls back to 0.
        return toInt(obj.toString(), 0);
    }

    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            Log.d("oschina", e.getMessage());
        }
        return defValue;
    }

    /**
     * @param strTime
     * @return 相对当前的时间描述：刚刚、X分钟前、X小时前、昨天、前天、
     * X天前（不足30天）、X月前（不足一年）、X年前
     */
    public static String formatSomeAgo(String strTime) {
        if (strTime == null)
            return "";
        String dateTime = getLocalTime(strTime);
        Calendar targetTime = parseCalendar(dateTime);
        if (targetTime == null)
            return strTime;

        String timeoffset = "";
        // 取得当前时间
        Calendar now = Calendar.getInstance();
        // 计算两个日期相差时间
        long offset = now.getTimeInMillis() - targetTime.getTimeInMillis();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        // Integer division sets the numbers. An offset of 90,000 ms lands in the minutes branch as
        // "1分钟前". A negative offset, meaning a target in the future, always counts as "刚刚".
        if (offset < 60 * 1000)
            timeoffset = "刚刚";
        else if (offset >= 60 * 1000 && offset < 60 * 60 * 1000)
            timeoffset = String.format("%s分钟前", offset / 60 / 1000);
        else {
            // 取得当前零点整的时间
            now.set(year, month, day, 0, 0, 0);
            // Anything since today's midnight is reported in whole hours, e.g. an offset of 5.5
            // hours gives "5小时前".
            if (targetTime.getTimeInMillis() >= now.getTimeInMillis()) {
                timeoffset = String.format("%s小时前", offset / (60 * 60 * 1000));
            } else {
                // On the first of a month, day - 1 relies on Calendar's lenient rolling to reach
                // the last day of the previous month.
                now.set(year, month, day - 1, 0, 0, 0);
                if (targetTime.getTimeInMillis() >= now.getTimeInMillis()) {
                    timeoffset = "昨天";
                } else {
                    now.set(year, month, day - 2, 0, 0, 0);
                    if (targetTime.getTimeInMillis() >= now.getTimeInMillis()) {
                        timeoffset = "前天";
                    } else if (offset < 30 * 24 * 60 * 60 * 1000L) {
                        // The L suffix keeps 30 days in milliseconds (2,592,000,000) in long
                        // arithmetic, above the int range. An offset of 10 days gives "10天前".
                        timeoffset = String.format("%s天前", offset / (24 * 60 * 60 * 1000));
                    } else if (offset < 12 * 30 * 24 * 60 * 60L * 1000) {
                        // Months are counted as 30 days, so an offset of 95 days gives "3月前".
                        // Anything under 360 days stays in this branch.
                        timeoffset = String.format("%s月前", offset / (30 * 24 * 60 * 60L * 1000));
                    } else {
                        // now has already been moved to midnight two days back. The difference is
                        // taken by calendar year, and is at least one.
                        timeoffset = String.format("%s年前", Math.max(1, now.get(Calendar.YEAR) - targetTime.get(Calendar.YEAR)));
                    }
                }
            }
        }
        return timeoffset;
    }


}
