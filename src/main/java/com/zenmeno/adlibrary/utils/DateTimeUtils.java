/*
 * Static helpers that split an epoch-millisecond time into calendar parts through Calendar, using
 * the default time zone and locale. isEqualDate builds on them to decide whether a stored
 * timestamp falls in the same period as now for a given frequency code.
 */
package com.zenmeno.adlibrary.utils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    public static int getYear(long time) {
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        return year;
    }

    public static int getMonth(long time) {
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return month+1;
    }

    public static int getWeek(long time) {
        Date date=new Date(time);
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday, and week 1 must hold all seven days. If January 1 is a Wednesday,
        // January 1 to 5 belong to the last week of the year before.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static int getDay(long time) {
        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return day;
    }




    public static int getDayOfYear(long time) {

        Calendar c = Calendar.getInstance();
        Date date = new Date(time);
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_YEAR);
        return day;
    }



    /**
     * A null or empty time counts as 0. A non-numeric time throws NumberFormatException, and a
     * null frequency throws NullPointerException at the switch.
     */
    public static boolean isEqualDate(String frequency, String time) {
        if(time==null||time.equals(""))
            time="0";
        long clickTime = Long.parseLong(time);
        long currentTimeMillis = System.currentTimeMillis();//当前毫秒
        switch (frequency) {
            case "01"://循环滚动
                return false;
            case "02"://只展现一次
                if(clickTime<=0)
                    return false;
                // Any positive time leaves the switch and returns true, so an ad shown once stays
                // marked for good.
                break;
            case "03"://按天循环
                // Year and day of year are compared, so only the same calendar day counts as equal.
                int clickDay = DateTimeUtils.getDayOfYear(clickTime);
                int showDay = DateTimeUtils.getDayOfYear(currentTimeMillis);
                return DateTimeUtils.getYear(clickTime) == DateTimeUtils.getYear(currentTimeMillis) && clickDay == showDay;
            case "04"://按周循环
                int clickWeek = DateTimeUtils.getWeek(clickTime);
                int showWeek = DateTimeUtils.getWeek(currentTimeMillis);
                // Weeks sharing a number lie about a year apart, so the times must also be close.
                return clickWeek == showWeek && Math.abs(currentTimeMillis - clickTime) < 8L * 24 * 60 * 60 * 1000;

            case "05"://按月循环
                int clickMonth = DateTimeUtils.getMonth(clickTime);
                int showMonth = DateTimeUtils.getMonth(currentTimeMillis);
                return DateTimeUtils.getYear(clickTime) == DateTimeUtils.getYear(currentTimeMillis) && clickMonth == showMonth;
            case "06"://按年循环
                int clickYear = DateTimeUtils.getYear(clickTime);
                int showYear = DateTimeUtils.getYear(currentTimeMillis);
                // Only the year is compared, so any two times in the same calendar year count as
                // equal.
                return clickYear == showYear;
        }
        // Also reached by any frequency code not listed, which counts as equal.
        return true;
    }
}
