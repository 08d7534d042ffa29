package com.zenmeno.adlibrary.cache;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    public static int getDay(long time) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(time));
        return ca.get(Calendar.DATE);
    }

    public static int getMonth(long time) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(time));
        // Calendar.MONTH is zero-based, so January returns 1.
        return ca.get(Calendar.MONTH) + 1;
    }

    public static int getWeek(long time) {
        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // With Monday first and 7 minimal days, week 1 is the first full Monday-to-Sunday week.
        // Days before it count as the last week of the previous year.
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    private static int getWeekYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(new Date(time));
        int year = calendar.get(Calendar.YEAR);
        // Early January days in the last week of the previous year belong to that year.
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && calendar.get(Calendar.WEEK_OF_YEAR) >= 52) {
            year--;
        }
        return year;
    }

    public static int getYear(long time) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(time));
        return ca.get(Calendar.YEAR);
    }

    /**
     * "01" is never equal. "02" is equal only when no history time is recorded. "03" compares the
     * calendar date, "04" the week and its year, "05" the month and its year and "06" the year.
     * Unknown codes count as equal, and a null cycle throws.
     */
    public static boolean isEqualDate(String cycle, String historyTime) {
        // A null or empty history counts as 0, the epoch.
        long historyLong = Long.parseLong(historyTime == null || historyTime.equals("") ? "0" : historyTime);
        long current = System.currentTimeMillis();
        switch (cycle) {
            case "01":
                return false;
            case "02":
                return !(historyLong != 0);
            case "03":
                return !(getDay(historyLong) != getDay(current) || getMonth(historyLong) != getMonth(current)
                        || getYear(historyLong) != getYear(current));
            case "04":
                return !(getWeek(historyLong) != getWeek(current) || getWeekYear(historyLong) != getWeekYear(current));
            case "05":
                return !(getMonth(historyLong) != getMonth(current) || getYear(historyLong) != getYear(current));
            case "06":
                return !(getYear(historyLong) != getYear(current));
        }

        return true;
    }
}
