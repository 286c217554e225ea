/*
 * Static helpers that convert between epoch times and date strings with SimpleDateFormat in the
 * device's default time zone, shift dates by months or days, find the last day of a month, and
 * render a second count as a clock string. Units differ between methods: format and
 * date2Millisecond work in milliseconds, while formatBySecond, date2TimeStamp and the add/subtract
 * methods work in seconds. A new formatter is built on every call, so calls share no formatter
 * state.
 */
package com.minebex.park.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    public static final String FORMAT_yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_yyyyMMdd_1 = "yyyy-MM-dd";
    public static final String FORMAT_yyyyMMdd_2 = "yyyy/MM/dd";
    public static final String FORMAT_yyyyMMdd_3 = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_yyyyMMdd_4 = "yyyyMMdd";
    public static final String FORMAT_yyyyMMdd_CN = "yyyy年MM月dd日";

    public static final String Format_mmss = "mm:ss";

    /**
     * time is in milliseconds since the epoch.
     */
    public static String format(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * time is in seconds and is scaled to milliseconds before formatting.
     */
    public static String formatBySecond(long time, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(time * 1000));
    }

    /**
     * Returns the parsed instant as whole seconds in a string, dropping milliseconds; unparseable
     * input or a bad pattern yields "0".
     */
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Same parse but in milliseconds; on failure it returns 0, the same value as the epoch itself.
     */
    public static long date2Millisecond(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Calendar.add clamps the day when the target month is shorter, e.g. March 31 minus one month
     * gives the last day of February.
     */
    public static String subtractMonth(long time, int month, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        Date date = new Date(time * 1000);
        c.setTime(date);
        c.add(Calendar.MONTH, 0 - month);
        Date m = c.getTime();
        return simpleDateFormat.format(m);
    }

    public static String addMonth(long time, int month, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        Date date = new Date(time * 1000);
        c.setTime(date);
        c.add(Calendar.MONTH, month);
        Date m = c.getTime();
        return simpleDateFormat.format(m);
    }

    /**
     * A negative day count carries across month and year boundaries, e.g. the 1st minus one day
     * gives the last day of the previous month.
     */
    public static String subtractDay(long time, int day, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        Date date = new Date(time * 1000);
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 0 - day);
        Date m = c.getTime();
        return simpleDateFormat.format(m);
    }

    /**
     * Uses DAY_OF_YEAR rather than DAY_OF_MONTH, but add carries into larger fields either way, so
     * this mirrors subtractDay.
     */
    public static String addDay(long time, int day, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Calendar c = Calendar.getInstance();
        Date date = new Date(time * 1000);
        c.setTime(date);
        c.add(Calendar.DAY_OF_YEAR, day);
        Date m = c.getTime();
        return simpleDateFormat.format(m);
    }


    /**
     * Moves to the 1st and rolls the date back one; roll wraps within the month without changing
     * it, so in February 2024 it lands on 29.
     */
    public static int getCurrentMonthLastDay() {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * month is 1-based and converted to Calendar's 0-based field; e.g. (2023, 2) returns 28.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * Under an hour prints mm:ss, otherwise hh:mm:ss; e.g. 59 gives 00:59, and 3725 is 62 minutes,
     * so 1 hour 2 minutes, giving 01:02:05.
     */
    public static String formatSecondTime(int second) {
        int minute = second / 60;
        if (minute < 60) {
            return String.format("%02d:%02d", minute, second % 60);
        }
        int hour = minute / 60;
        return String.format("%02d:%02d:%02d", hour, minute % 60, second % 60);
    }
}
