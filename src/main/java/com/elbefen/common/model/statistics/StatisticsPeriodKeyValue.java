/*
 * Pairs one month key with its accumulated value so both travel as a single serializable item;
 * each field is null until set.
 */
package com.elbefen.common.model.statistics;

import java.io.Serializable;

public class StatisticsPeriodKeyValue implements Serializable {

    private static final long serialVersionUID = 20161027;

    private StatisticsPeriodKey key;

    private StatisticsPeriodValue value;

    public StatisticsPeriodValue getValue() {
        return value;
    }

    public void setValue(StatisticsPeriodValue value) {
        this.value = value;
    }

    public StatisticsPeriodKey getKey() {
        return key;
    }

    public void setKey(StatisticsPeriodKey key) {
        this.key = key;
    }
}
