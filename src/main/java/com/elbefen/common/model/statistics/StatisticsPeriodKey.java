/*
 * Identifies one calendar month by 1-based month and year, and converts between the key, its m/y
 * text, a packed yyyymm int, a Date or epoch milliseconds; it also reports how many days that
 * month has.
 */
package com.elbefen.common.model.statistics;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StatisticsPeriodKey implements Serializable {

    private static final long serialVersionUID = 20161025;
    
    private int month;
    private int year;

    public StatisticsPeriodKey(int month, int year) {
        this.month = month;
        this.year = year;
    }

    /**
     * Reads the m/y form that toString writes, so "3/2017" gives month 3 and year 2017; text with
     * fewer than two parts or non-digits throws.
     */
    public StatisticsPeriodKey(String hash) {
        final String[] split = hash.split("/");
        this.month = Integer.parseInt(split[0]);
        this.year = Integer.parseInt(split[1]);
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StatisticsPeriodKey) {
            final StatisticsPeriodKey key = (StatisticsPeriodKey) obj;
            return key.getMonth() == month && key.getYear() == year;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Packs the month as yyyymm, so March 2017 gives 201703, which is the form fromHash reads
        // back.
        return (year * 100) + month;
    }

    @Override
    public String toString() {
        return month + "/" + year;
    }

    /**
     * Parses the string form of {@link #hashCode()}: four year digits followed by the month.
     */
    public static StatisticsPeriodKey fromHash(String hash) {
        // For "201703" the characters after the fourth, "03", parse to month 3 and the first four
        // to year 2017; a year of other than four digits would be split in the wrong place.
        return new StatisticsPeriodKey(Integer.parseInt(hash.substring(4)), Integer.parseInt(hash.substring(0, 4)));
    }

    public static StatisticsPeriodKey fromDate(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new StatisticsPeriodKey(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    public static StatisticsPeriodKey fromMillis(long dateInMillis) {
        final Calendar calendar = Calendar.getInstance();
        // Same as fromDate but from epoch milliseconds; Calendar months start at 0, hence the +1,
        // and the default time zone decides which month an instant falls in.
        calendar.setTimeInMillis(dateInMillis);
        return new StatisticsPeriodKey(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    public int getTotalDaysInMonth() {
        // month is 1-based, GregorianCalendar expects 0-based
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
