/*
 * Time helpers built on millisecond instants and TimeZone offsets. Most helpers read the current
 * UTC time and add the zone's offset, producing a Date whose UTC fields show the wall-clock time
 * in that zone; the formatters then print in UTC so that shifted wall time comes out. The offset
 * is always taken for the current moment, not for the date being converted.
 */
package com.elbefen.familyapp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("GMT+00:00");

    /**
     * Shifts now by the zone offset and formats in UTC, so with a +2h zone and 10:00 UTC the
     * result shows 12:00.
     */
    public static String getFormattedTime(String dateFormat, TimeZone timeZone) {
        Date currentDate = getDateByTimeZone(timeZone);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        simpleDateFormat.setTimeZone(UTC_TIME_ZONE);
        String currentDateTime = simpleDateFormat.format(currentDate);
        return currentDateTime;
    }

    /**
     * No shift here: the instant is printed as UTC wall time.
     */
    public static String getFormattedTime(long time, String dateFormat) {
        Date currentDate = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        simpleDateFormat.setTimeZone(UTC_TIME_ZONE);
        String currentDateTime = simpleDateFormat.format(currentDate);
        return currentDateTime;
    }

    public static Calendar getCalendarByTimeZone(TimeZone timeZone) {
        Calendar utcCalendar = getUtcCalendar();
        Date utcTime = utcCalendar.getTime();
        return getCalendarByUtcDateAndTimeZone(utcTime, timeZone);
    }

    public static Calendar getCalendarByUtcDateAndTimeZone(Date utcTime, TimeZone timeZone) {
        // The calendar reads the instant in the zone, so for UTC+2 a 10:00 UTC instant reads as
        // 12:00.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(utcTime.getTime());
        return calendar;
    }

    public static Date getDateByTimeZone(TimeZone timeZone) {
        Calendar utcCalendar = getUtcCalendar();
        return getDateByTimeZone(timeZone, utcCalendar.getTime());
    }

    /**
     * Adds the zone offset to the instant, e.g. 3600000 ms for a +1h zone; the result is a shifted
     * value, not the same moment.
     */
    public static Date convertDateToTimeZoneDate(Date date, TimeZone timeZone) {
        return new Date(date.getTime() + getOffset(timeZone));
    }

    public static long convertTimeToTimeZoneTime(long time, TimeZone timeZone) {
        return time + getOffset(timeZone);
    }

    private static Date getDateByTimeZone(TimeZone timeZone, Date utcDate) {
        long utcTime = utcDate.getTime();
        long timezoneTime = utcTime + getOffset(timeZone);
        return new Date(timezoneTime);
    }

    /**
     * Offset of the zone at the current moment, so a date on the other side of a daylight-saving
     * change still gets today's offset.
     */
    public static long getOffset(TimeZone timeZone) {
        Calendar utcCalendar = getUtcCalendar();
        long utcTime = utcCalendar.getTimeInMillis();
        return timeZone.getOffset(utcTime);
    }

    public static Calendar getUtcCalendar() {
        return Calendar.getInstance(UTC_TIME_ZONE);
    }

    /**
     * Both sides are compared after the same shift, so the zone only matters through its current
     * offset.
     */
    public static boolean isInThePast(long timeInUtc, TimeZone timeZone) {
        Date dateByTimeZone = TimeUtil.getDateByTimeZone(timeZone);
        long serverActualTime = dateByTimeZone.getTime();
        // Both sides are shifted by the zone offset, so the comparison is between real instants.
        return serverActualTime > convertTimeToTimeZoneTime(timeInUtc, timeZone);
    }
}
