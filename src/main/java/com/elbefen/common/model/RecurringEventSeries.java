/*
 * Holds the settings of one repeating event series: a summary, the series type, a frequency, start
 * and end dates, an occurrence counter, an end-after count, a weekday byte and two monthly
 * options. Every accessor just reads or writes its field, and getWeeklyDaysAsString is the only
 * derived value. It extends BaseEntity and is marked with the project's @Secret annotation.
 */
package com.elbefen.common.model;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.RecurringEventType;

import java.util.Date;

@Secret
public class RecurringEventSeries extends BaseEntity {

	private static final long serialVersionUID = 20150928L;

	private String summary;
    private RecurringEventType type;
    private Integer frequency;
    private Date start;
    private Date end;
    private Integer timesOccured;
    private Integer endAfterX;
    /**
     * The weekdays are packed as bits of one byte; getWeeklyDaysAsString shows them as a
     * fixed-width bit string.
     */
    private Byte weeklyDays;
    private Boolean monthlyDayOfTheMonth;
    private Boolean monthlyDayOfTheWeek;

    public RecurringEventSeries() {
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public RecurringEventType getType() {
        return type;
    }

    public void setType(RecurringEventType type) {
        this.type = type;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Integer getEndAfterX() {
        return endAfterX;
    }

    public void setEndAfterX(Integer endAfterX) {
        this.endAfterX = endAfterX;
    }

    public Integer getTimesOccured() {
        return timesOccured;
    }

    public void setTimesOccured(Integer timesOccured) {
        this.timesOccured = timesOccured;
    }

    public Byte getWeeklyDays() {
        return weeklyDays;
    }

    public void setWeeklyDays(Byte weeklyDays) {
        this.weeklyDays = weeklyDays;
    }

    public Boolean getMonthlyDayOfTheMonth() {
        return monthlyDayOfTheMonth;
    }

    public void setMonthlyDayOfTheMonth(Boolean monthlyDayOfTheMonth) {
        this.monthlyDayOfTheMonth = monthlyDayOfTheMonth;
    }

    public Boolean getMonthlyDayOfTheWeek() {
        return monthlyDayOfTheWeek;
    }

    public void setMonthlyDayOfTheWeek(Boolean monthlyDayOfTheWeek) {
        this.monthlyDayOfTheWeek = monthlyDayOfTheWeek;
    }

    /**
     * Masking with 0xFF turns the signed byte into 0..255 before conversion, so a negative byte
     * does not sign-extend into 32 bits. "%8s" left-pads to eight characters with spaces, which
     * are then turned into '0'. For example, 5 gives "101", then "     101", then "00000101"; -1
     * gives "11111111". A null byte gives null, not an empty string.
     */
    public String getWeeklyDaysAsString() {
        return weeklyDays != null
                ? String.format("%8s", Integer.toBinaryString(weeklyDays & 0xFF))
                    .replace(' ', '0')
                : null;
    }
}
