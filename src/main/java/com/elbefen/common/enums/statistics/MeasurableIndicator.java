package com.elbefen.common.enums.statistics;

/**
 * An indicator turns a measured event value into a weighted score.
 */
public interface MeasurableIndicator {
    /**
     * Calculates index value based on measurement value
     *
     * @param value the value to measure
     * @return index
     */
    float calculateIndex(float value);

    /**
     * @return Event which provides data for calculating index
     */
    Event getEvent();
}
