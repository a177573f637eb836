package com.telviza.base.baseutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date arithmetic and the time shown on chat rows.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Number of calendar days between the two dates in the device's time zone, in either order;
     * the time of day doesn't count. Now and yesterday 23:59 are 1 day apart, two times of the same
     * day 0. The chat screens treat more than 7 as expired.
     */
    public static int daysBetween(Date first, Date second) {
        long days = (startOfDayUtc(first) - startOfDayUtc(second)) / DAY_MILLIS;
        return (int) Math.abs(days);
    }

    /**
     * Midnight of the date's local day, expressed on a clock without daylight saving, so the
     * difference of two days is a whole number of DAY_MILLIS.
     */
    private static long startOfDayUtc(Date date) {
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /**
     * A message time (epoch millis) as the chat rows show it: "HH:mm" for today, "MM-dd HH:mm" for
     * an earlier day of this year, "yyyy-MM-dd HH:mm" before that.
     */
    public static String formatTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        String pattern;
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
