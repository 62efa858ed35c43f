/*
 * Formats a calendar or date as an ISO 8601 timestamp: year-month-day, 'T',
 * hour:minute:second.millis, then 'Z' or a signed hh:mm offset. Both public methods feed one
 * private formatter, which appends into a single shared buffer, so concurrent calls run one at a
 * time on a lock.
 */
package com.quavivex.util.time;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {

    /**
     * One buffer is shared by all callers, so it is only touched while holding SyncLock and is
     * emptied before each use.
     */
    private final static StringBuilder stringBuilder = new StringBuilder(1024);
    private final static Object SyncLock = new Object();

    public static String toISO8601(GregorianCalendar cal) {
        synchronized (TimeUtils.SyncLock) {
            stringBuilder.setLength(0);
            TimeUtils.getISO8601Time(cal, stringBuilder);
            return stringBuilder.toString();
        }
    }

    public static String toISO8601(Date date) {
        // The new calendar takes the JVM default time zone, so that zone decides the offset
        // written.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        return toISO8601(cal);
    }

    private static void getISO8601Time(GregorianCalendar cal, StringBuilder s) {

        // The year is written with no padding, while every later field gets leading zeros to a
        // fixed width.
        int tmp = cal.get(Calendar.YEAR);
        s.append(tmp).append('-');

        tmp = cal.get(Calendar.MONTH) + 1; // calendar.month start from 0
        if (tmp < 10) {
            s.append('0');
        }
        s.append(tmp).append('-');

        tmp = cal.get(Calendar.DAY_OF_MONTH);
        if (tmp < 10) {
            s.append('0');
        }
        s.append(tmp).append('T');

        tmp = cal.get(Calendar.HOUR_OF_DAY);
        if (tmp < 10) {
            s.append('0');
        }
        s.append(tmp).append(':');

        tmp = cal.get(Calendar.MINUTE);
        if (tmp < 10) {
            s.append('0');
        }
        s.append(tmp).append(':');

        tmp = cal.get(Calendar.SECOND);
        if (tmp < 10) {
            s.append('0');
        }
        s.append(tmp).append('.');

        // Millis are padded to three digits, so 7 becomes 007 and 42 becomes 042.
        tmp = cal.get(Calendar.MILLISECOND);
        if (tmp < 10) {
            s.append('0');
        }
        if (tmp < 100) {
            s.append('0');
        }
        s.append(tmp);

        // The offset is taken at this instant, so daylight saving is included. For example,
        // -19800000 ms gives hrOff 5 and minOff 30, written as -05:30. Taking abs after each
        // division keeps the sign out of both parts.
        int offset = cal.getTimeZone().getOffset(cal.getTimeInMillis());
        if (offset == 0) { /* a zero offset is written as zulu time */
            s.append('Z');
        } else {
            int hrOff = Math.abs(offset / (3600 * 1000));
            int minOff = Math.abs((offset % (3600 * 1000)) / (60 * 1000));

            if (offset < 0) {
                s.append('-');
            } else {
                s.append('+');
            }

            if (hrOff < 10) {
                s.append('0');
            }
            s.append(hrOff);
            s.append(':');
            if (minOff < 10) {
                s.append('0');
            }
            s.append(minOff);
        }

    }
}
