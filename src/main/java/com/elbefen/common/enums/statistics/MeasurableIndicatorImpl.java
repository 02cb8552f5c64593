/*
 * Holds the scoring parameters of one indicator and the static helpers that read values from an
 * Events set. get turns an Event into a number, and calculateIndex scales that number into
 * weighted points. calculateIndexSum and countEvents loop over indicators to total their points or
 * their event counts.
 */
package com.elbefen.common.enums.statistics;

import com.elbefen.common.model.statistics.Events;

public class MeasurableIndicatorImpl {
    private float groupWeight;
    private float weight;
    private int maxPoints;
    private int scale;
    private Event event;

    /**
     * @param groupWeight weight for group
     * @param weight weight for indicator
     * @param scale measured value at and above which maximum points are given
     * @param maxPoints how much this indicator gives max points, which are then multiplied with weight
     * @param event value to measure or calculate index
     */
    MeasurableIndicatorImpl(float groupWeight, float weight, int scale, int maxPoints, Event event) {
        this.groupWeight = groupWeight;
        this.weight = weight;
        this.maxPoints = maxPoints;
        this.scale = scale;
        this.event = event;
    }

    public static float get(Events events, Event event) {
        return get(events, event.category, event.action, event.value);
    }

    /**
     * A null category or action becomes the string "null" and a null key becomes ANY, so every
     * lookup has a key. IGNORE, and any event that is not found, yield 0.
     */
    public static float get(Events events, String category, String action, Event.Key value) {
        category = category != null ? category : "null";
        action = action != null ? action : "null";
        value = value != null ? value : Event.Key.any();

        if(Event.Type.EXACT.equals(value.type)) {
            Events.Node event = events.getEvent(category, action, value.value);
            if (event != null) {
                return event.count();
            }
        } else if (Event.Type.AVERAGE.equals(value.type)) {
            Events.Node event = events.getEvent(category, action);
            if (event != null) {
                return event.avg();
            }
        } else if (Event.Type.ANY.equals(value.type)) {
            Events.Node event = events.getEvent(category, action);
            if (event != null) {
                return event.sum();
            }
        }

        return 0f;
    }

    /**
     * Indicators whose event is null are skipped. Each value goes through the indicator's own
     * calculateIndex, so overrides such as the ×100 in CognitiveMeasurableIndicator apply.
     */
    public static float calculateIndexSum(Events events, MeasurableIndicator... measurableIndicators) {
        float sum = 0f;
        for (MeasurableIndicator measurableIndicator : measurableIndicators) {
            Event event = measurableIndicator.getEvent();
            if(event != null) {
                float value = get(events, event.category, event.action, event.value);
                sum += measurableIndicator.calculateIndex(value);
            }
        }
        return sum;
    }

    float calculateIndex(float value) {
        // Points grow linearly up to scale and stop at maxPoints. With scale 5, maxPoints 10,
        // weight 0.3 and group weight 0.65, a value of 2 gives 4 points and a result of 0.78,
        // while a value of 7 is capped at 10 points and gives 1.95.
        float result = value >= scale ? ((float) maxPoints) : value * ((float) maxPoints / (float) scale);
        return result * weight * groupWeight;
    }

    /**
     * Keys with a value are counted as EXACT, and all others, AVERAGE included, are counted as
     * ANY. Every indicator passed in must have an event, and += narrows each float term to int,
     * dropping its fraction.
     */
    public static int countEvents(Events events, MeasurableIndicator...indicators) {
        int result = 0;
        for (int i = 0; i < indicators.length; i++) {
            Event event = indicators[i].getEvent();
            result += get(events, event.category, event.action,
                    event.value != null && event.value.value != null ?
                    Event.Key.exact(event.value.value) : Event.Key.any());
        }
        return result;
    }

    public Event event() {
        return event;
    }



    static Event event(Event.EventCategory category, Event.EventAction action) {
        return Event.create(category.name(), action.name());
    }
    static Event event(Event.EventCategory category, Event.EventAction action, String value) {
        return event(category, action, Event.Key.exact(value));
    }
    static Event event(Event.EventCategory category, Event.EventAction action, Event.Key key) {
        return Event.create(category.name(), action.name(), key);
    }

    /**
     * Gives "1" for true and "0" for false.
     */
    static String VIDEO_ENABLED(boolean use) {
        return String.valueOf(use ? 1L : 0L);
    }
}
