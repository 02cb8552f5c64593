/*
 * Computes a physical-wellbeing index from three self-evaluation indicators found in events and
 * two measured values passed in as plain numbers. Each constant builds its own
 * MeasurableIndicatorImpl from its constructor arguments, and calculateIndex and getEvent hand off
 * to that instance. calculateIndexSum adds the event part, which is skipped when events is null,
 * to the indexes for minutes per activity and step count.
 */
package com.elbefen.common.enums.statistics;

import com.elbefen.common.model.statistics.Events;

/**
 * Each indicator holds a group weight, a weight, a scale, max points and an optional
 * event; the index math lives in MeasurableIndicatorImpl.
 */
public enum PhysicalMeasurableIndicator implements MeasurableIndicator{
    /**
     * 2 * 0.175f gives 0.35, so the self-evaluation weights add up to 0.35 + 0.45 + 0.20 = 1.0.
     */
    ABOUT_HEALTH_CONDITION(0.35f, 2 * 0.175f, 5, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.HEALTH, Event.EventAction.CONDITION,
					Event.Key.avg())),
    ABOUT_PHYSICAL_ACTIVITY(0.35f, 0.45f, 5, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.HEALTH, Event.EventAction.ACTIVITY,
					Event.Key.avg())),
    POST_EXERCISE_FEELING(0.35f, 2 * 0.10f, 5, 10,
			MeasurableIndicatorImpl.event(Event.EventCategory.HEALTH, Event.EventAction.POST_EXERCISE_FEEL,
					Event.Key.avg())),

    /**
     * These measured indicators have no event, so their values come only from the
     * calculateIndexSum arguments. Their weights add up to 0.4 + 0.6 = 1.0.
     */
    MIN_PER_ACTIVITY(0.65f, 0.4f, 91, 10,
			null),
    NR_OF_STEPS(0.65f, 0.6f, 7000, 10,
			null),
    ;
    
    /**
     * These constants equal the group weights written as literals above: 0.35 + 0.65 = 1.0.
     */
    public static final float SELF_EVALUATION        =  0.35f;
    public static final float WRISTBAND_MEASURED      =  0.65f;

	private PhysicalMeasurableIndicator(float groupWeight, float weight, int scale, int maxPoints, Event event) {
        this.measurableIndicator = new MeasurableIndicatorImpl(groupWeight, weight, scale, maxPoints, event);
    }

    MeasurableIndicatorImpl measurableIndicator;
    
    public static float calculateIndexSum(Events events, int minPerActivity, int nrOfSteps){
    	float indexSum = 0;
    	// A null events contributes 0, so only the two measured values are scored.
    	indexSum += events != null ? MeasurableIndicatorImpl.calculateIndexSum(events, ABOUT_HEALTH_CONDITION, ABOUT_PHYSICAL_ACTIVITY, POST_EXERCISE_FEELING) : 0;
    	indexSum += MIN_PER_ACTIVITY.calculateIndex(minPerActivity);
    	indexSum += NR_OF_STEPS.calculateIndex(nrOfSteps);
    	return indexSum;
    }
    
    @Override
    public float calculateIndex(float value){
    	return measurableIndicator.calculateIndex(value);
    }

    @Override
    public Event getEvent() {
        return measurableIndicator.event();
    }

}
