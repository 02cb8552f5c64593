/*
 * Accumulates a running sum and a sample count; starting from (0, 0),
 * increaseValueAndSampleCount(4) then (6) leaves value 10 and sampleCount 2.
 */
package com.elbefen.common.model.statistics;

import java.io.Serializable;

public class StatisticsPeriodValue implements Serializable {

    private static final long serialVersionUID = 20161025;

    /**
     * Summed value of the samples.
     */
    private int value = 0;

    /**
     * Number of samples.
     */
    private int sampleCount = 0;

    public StatisticsPeriodValue(int value, int sampleCount) {
        this.value = value;
        this.sampleCount = sampleCount;
    }

    public void increaseSampleCount() {
        this.sampleCount++;
    }

    /**
     * Adds to the sum without counting a sample, so callers using this with increaseSampleCount
     * must pair them; int sums wrap on overflow.
     */
    public void increaseValue(int value) {
        this.value += value;
    }

    public void increaseValueAndSampleCount(int value) {
        this.value += value;
        this.sampleCount++;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
