/*
 * Date and time helpers working on Calendar and Date in the default time zone: duration
 * formatting, splitting a moment into a midnight date plus minutes since midnight, rebuilding a
 * moment from those parts, applying picker values and computing hour and minute differences. Most
 * methods that take a Calendar change it in place rather than copying it. The minutes of day
 * produced by getTimeParts feed back into getTime, which relies on Calendar's lenient rollover to
 * turn them into hours.
 */
package com.elbefen.familyapp.util;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static final long MINUTE_IN_MILLIS = 60L * 1000L;
    public static final long HOUR_IN_MILLIS = 60L * MINUTE_IN_MILLIS;
    public static final long DAY_IN_MILLIS = 24L * HOUR_IN_MILLIS;
    public static final long WEEK_IN_MILLIS = 7L * DAY_IN_MILLIS;

    private static final String MIN_SEC_FORMAT = "%d:%02d";
    private static final String HOUR_MIN_SEC_FORMAT = "%02d:%02d:%02d";

    /**
     * Takes milliseconds. Minutes are not wrapped into hours and leftover milliseconds are
     * dropped, so 3725500 gives 62:05.
     */
    public static String getMinutesAndSeconds(long time) {
        long minutes = time / MINUTE_IN_MILLIS;
        long remainder = time - (MINUTE_IN_MILLIS * minutes);
        long seconds = remainder/1000L;

        return String.format(MIN_SEC_FORMAT, minutes, seconds);
    }

    /**
     * Takes seconds and shows hours only when they are nonzero: 3725 gives 01:02:05, while 125
     * gives 2:05.
     */
    public static String formatToHMS(int seconds) {
        int hours   = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        return hours > 0 ? String.format(HOUR_MIN_SEC_FORMAT, hours, minutes, seconds) : String.format(MIN_SEC_FORMAT, minutes, seconds);
    }

    public static TimeParts getTimeParts(long time) {
        TimeParts result = new TimeParts();
        Calendar c = getCalendarFromMillis(time);
        // The minutes are read before clearOneDay zeroes the hour and minute, so 14:30 stores 870
        // along with a date at midnight of that day.
        result.setMinutesOfDay(getMinutesOfDay(c));
        DateUtil.clearOneDay(c);
        result.setDate(c.getTime());
        return result;
    }

    public static Integer getMinutesOfDay(Calendar cal) {
        return (cal.get(Calendar.HOUR_OF_DAY) * 60) + cal.get(Calendar.MINUTE);
    }

    public static Calendar getCalendarFromDate(Date date) {
        Calendar c = Calendar.getInstance();
        // A null date leaves the calendar at the current moment.
        if(date != null) {
            c.setTime(date);
        }
        return c;
    }

    public static Calendar getModifiedDate(Calendar date, DatePicker datePicker) {
        // Only the date fields are replaced, so the time of day survives. DatePicker's month is
        // zero-based like Calendar.MONTH and needs no adjustment.
        clearDate(date);
        date.set(Calendar.YEAR, datePicker.getYear());
        date.set(Calendar.MONTH, datePicker.getMonth());
        date.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        return date;
    }

    public static Calendar getModifiedTime(Calendar c, TimePicker timePicker) {
        // Clearing first drops seconds and milliseconds, so the result lands exactly on the picked
        // minute of the same date.
        clearOneDay(c);
        c.set(Calendar.HOUR_OF_DAY,timePicker.getCurrentHour());
        c.set(Calendar.MINUTE,timePicker.getCurrentMinute());
        return c;
    }

    public static Calendar getClearedThisDayTime() {
        Calendar date = Calendar.getInstance();
        clearOneDay(date);
        return date;
    }

    public static Calendar getClearedDay(long millisecond) {
        Calendar date = getCalendarFromMillis(millisecond);
        clearOneDay(date);
        return date;
    }

    public static Calendar getCalendarFromMillis(long millisecond) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millisecond);
        return date;
    }

    public static Calendar getClearedDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        clearOneDay(calendar);
        return calendar;
    }

    /**
     * Moves c to midnight of its own date; every cleared-day helper here depends on this.
     */
    public static void clearOneDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY,0);
        c.clear(Calendar.MINUTE);
        c.clear(Calendar.SECOND);
        c.clear(Calendar.MILLISECOND);
    }

    private static void clearDate(Calendar date) {
        date.clear(Calendar.YEAR);
        date.clear(Calendar.MONTH);
        date.clear(Calendar.DAY_OF_MONTH);
    }

    public static Date getTime(Date date, Integer minutes) {
        Date result = null;
        if(date != null) {
            Calendar c = DateUtil.getClearedDay(date);
            if(minutes != null) {
                // MINUTE is set to the whole minutes of the day, and the lenient Calendar carries
                // the overflow into hours, so 870 gives 14:30. A null minutes value leaves the
                // time at midnight.
                c.set(Calendar.MINUTE,minutes);
            }
            result = c.getTime();
        }
        return result;
    }

    public static Date getTime(Calendar c, Integer minutes) {
        Date result = null;
        // With null minutes the calendar is left untouched and null is returned. Otherwise c
        // itself is moved to that minute of its date.
        if(minutes != null) {
            DateUtil.clearOneDay(c);
            c.set(Calendar.MINUTE, minutes);
            result = c.getTime();
        }
        return result;
    }

    public static TimeDiff getTimeDiff(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        // If the end is not after the start, the result is a zero TimeDiff. Example: 9000000 ms
        // gives 2 hours with 1800000 ms left, which is 30 minutes. The cast drops any leftover
        // seconds.
        if(diff > 0L) {
            double timeDiff = diff;
            double hours = Math.floor(timeDiff / DateUtil.HOUR_IN_MILLIS);
            double minutes = (timeDiff - (DateUtil.HOUR_IN_MILLIS * hours)) / DateUtil.MINUTE_IN_MILLIS;
            TimeDiff d = new TimeDiff((long) hours,(long) minutes);
            return d;
        }
        return new TimeDiff();
    }

    public static void addOneDay(Calendar cal) {
        // add rolls over month and year boundaries, so 31 December becomes 1 January of the next
        // year.
        cal.add(Calendar.DAY_OF_YEAR,1);
    }

    public static void removeOneDay(Calendar cal) {
        cal.add(Calendar.DAY_OF_YEAR,-1);
    }

    public static Calendar removeOneDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        DateUtil.removeOneDay(cal);
        return cal;
    }

    public static boolean isInTheFuture(Calendar calendar) {
        Calendar now = Calendar.getInstance();
        // Only moments strictly later than the time of the call count; an equal time is not in the
        // future.
        return calendar.after(now);
    }

    /**
     * Holds a date cleared to midnight and the minutes since midnight, as filled in by
     * getTimeParts.
     */
    public static class TimeParts {
        private Date date;
        private Integer minutesOfDay;

        public TimeParts() {

        }

        public TimeParts(Date date, Integer minutesOfDay) {
            this.date = date;
            this.minutesOfDay = minutesOfDay;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public Integer getMinutesOfDay() {
            return minutesOfDay;
        }

        public void setMinutesOfDay(Integer minutesOfDay) {
            this.minutesOfDay = minutesOfDay;
        }
    }

    /**
     * Holds whole hours plus the leftover whole minutes. The no-argument form keeps both at zero,
     * which is what getTimeDiff returns for spans that are not positive.
     */
    public static class TimeDiff {
        private long hours;
        private long minutes;

        public TimeDiff() {

        }

        public TimeDiff(long hours, long minutes) {
            this.hours = hours;
            this.minutes = minutes;
        }

        public long getHours() {
            return hours;
        }

        public void setHours(long hours) {
            this.hours = hours;
        }

        public long getMinutes() {
            return minutes;
        }

        public void setMinutes(long minutes) {
            this.minutes = minutes;
        }
    }
}
