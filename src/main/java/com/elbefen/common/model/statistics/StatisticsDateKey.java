/*
 * Identifies one calendar day by day of month, 1-based month and year, and converts between the
 * key, its d/m/y text, a Date and a packed int; the text constructor reads back what toString
 * writes.
 */
package com.elbefen.common.model.statistics;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StatisticsDateKey implements Serializable {

    private static final long serialVersionUID = 20161025;

    private int date;
    private int month;
    private int year;

    public StatisticsDateKey(int date, int month, int year) {
        setDate(date);
        this.month = month;
        this.year = year;
    }

    /**
     * Expects at least three slash-separated integers, so "25/10/2016" gives date 25, month 10,
     * year 2016; fewer parts or non-digits throw.
     */
    public StatisticsDateKey(String hash) {
        final String[] split = hash.split("/");

        setDate(Integer.parseInt(split[0]));
        this.month = Integer.parseInt(split[1]);
        this.year = Integer.parseInt(split[2]);
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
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
        if (obj instanceof StatisticsDateKey) {
            final StatisticsDateKey key = (StatisticsDateKey) obj;

            return key.getMonth() == month && key.getYear() == year && key.getDate() == date;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Packs the day as yyyymmdd, so 25/10/2016 gives 20161025 and days with month 1 to 12 and
        // day 1 to 31 get distinct hashes.
        return (year * 10000) + (month * 100) + date;
    }

    @Override
    public String toString() {
        return date + "/" + month + "/" + year;
    }

    public static StatisticsDateKey fromDate(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months start at 0, hence the +1; fields are read in the default time zone.
        return new StatisticsDateKey(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    public Date toDate() {
        // Builds the day at 12:00 local time, turning the 1-based month back into the 0-based one
        // GregorianCalendar takes.
        return new GregorianCalendar(getYear(), getMonth() - 1, getDate(), 12, 0).getTime();
    }
}
