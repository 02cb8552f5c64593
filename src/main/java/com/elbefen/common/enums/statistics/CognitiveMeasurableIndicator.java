/*
 * Scores cognitive activity from recorded statistics events. Each constant wraps a
 * MeasurableIndicatorImpl built from a group weight, its own weight, a scale, a point cap and the
 * event it reads. calculateIndexSum looks up each constant's value in an Events set, turns it into
 * points through calculateIndex, and combines the points into one number. Self-evaluation and
 * remembering indicators are added directly, while the three game pairs are blended by how often
 * each game was recorded.
 */
package com.elbefen.common.enums.statistics;

import com.elbefen.common.model.statistics.Events;

public enum CognitiveMeasurableIndicator implements MeasurableIndicator {

    ABOUT_MEMORY            (CognitiveMeasurableIndicator.SELF_EVALUATION, 1, 5, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.MEMORY, Event.EventAction.SELF_EVAL, Event.Key.avg())),
    GAME_WORDS              (CognitiveMeasurableIndicator.SYSTEM_MEASURED, 0.3f, 5, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.GAME_WORDS, Event.EventAction.CORRECTS, Event.Key.any())),
    GAME_WORDS_RESULT       (CognitiveMeasurableIndicator.SYSTEM_MEASURED, 0.7f, 9, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.GAME_WORDS, Event.EventAction.CORRECTS, Event.Key.avg())),
    GAME_PICTURES           (CognitiveMeasurableIndicator.SYSTEM_MEASURED, 0.3f, 5, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.GAME_PICTURES, Event.EventAction.CORRECTS, Event.Key.any())),
    GAME_PICTURES_RESULT    (CognitiveMeasurableIndicator.SYSTEM_MEASURED, 0.7f, 25, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.GAME_PICTURES, Event.EventAction.CORRECTS, Event.Key.avg())),
    GAME_SUDOKU             (CognitiveMeasurableIndicator.SYSTEM_MEASURED, 0.3f, 5, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.GAME_SUDOKU, Event.EventAction.LEVEL_COMPLETED, Event.Key.any())),
    GAME_SUDOKU_RESULT      (CognitiveMeasurableIndicator.SYSTEM_MEASURED, 0.7f, 100, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.GAME_SUDOKU, Event.EventAction.SCORE, Event.Key.avg())),
    MEMORY_QUESTIONS_ANSWERED (CognitiveMeasurableIndicator.REMEMBERING, 0.3f, 11, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.MEMORY, Event.EventAction.ANSWER_QUESTION, Event.Key.any())),
    MEMORY_QUESTIONS_ANSWERED_CORRECTLY(CognitiveMeasurableIndicator.REMEMBERING, 0.7f, 100, 10,
            MeasurableIndicatorImpl.event(Event.EventCategory.MEMORY, Event.EventAction.ANSWER_QUESTION, Event.Key.avg()));

    /**
     * The group weights are compile-time constants, so the enum constants declared above may use
     * them by qualified name.
     */
    public static final float SELF_EVALUATION = 0.15f;
    public static final float REMEMBERING = 0.2f;
    public static final float SYSTEM_MEASURED = 0.65f;

    /**
     * Set once per constant by the constructor and holds all of that constant's scoring
     * parameters.
     */
    MeasurableIndicatorImpl measurableIndicator;

    CognitiveMeasurableIndicator(float groupWeight, float weight, int scale, int maxPoints, Event event) {
        measurableIndicator = new MeasurableIndicatorImpl(groupWeight, weight, scale, maxPoints, event);
    }

    /**
     * Each game's share is its count divided by countSystemMeasured, so the three shares add up to
     * 1 and the game part is a weighted average of the game sums, at most 10 × 0.65 = 6.5. With no
     * counts the game part is 0, so the division never yields NaN. Example: counts of 3, 1 and 0
     * give shares of 0.75 for words, 0.25 for pictures and 0 for sudoku.
     */
    public static float calculateIndexSum(Events events) {
        float countSystemMeasured = MeasurableIndicatorImpl.countEvents(events, GAME_WORDS_RESULT, GAME_PICTURES_RESULT, GAME_SUDOKU);
        float selfEval      = MeasurableIndicatorImpl.calculateIndexSum(events,
                ABOUT_MEMORY, MEMORY_QUESTIONS_ANSWERED, MEMORY_QUESTIONS_ANSWERED_CORRECTLY);
        float gameWords     = countSystemMeasured           <= 0 ? 0 :
                MeasurableIndicatorImpl.countEvents(events, GAME_WORDS_RESULT) / countSystemMeasured
                *
                MeasurableIndicatorImpl.calculateIndexSum(events, GAME_WORDS, GAME_WORDS_RESULT);
        float gamePicture   = countSystemMeasured           <= 0 ? 0 :
                MeasurableIndicatorImpl.countEvents(events, GAME_PICTURES_RESULT) / countSystemMeasured
                *
                MeasurableIndicatorImpl.calculateIndexSum(events, GAME_PICTURES, GAME_PICTURES_RESULT);
        float gameSudoku    = countSystemMeasured           <= 0 ? 0 :
                MeasurableIndicatorImpl.countEvents(events, GAME_SUDOKU) / countSystemMeasured
                *
                MeasurableIndicatorImpl.calculateIndexSum(events, GAME_SUDOKU, GAME_SUDOKU_RESULT);

        return selfEval + (gameWords + gamePicture + gameSudoku);
    }

    @Override
    public float calculateIndex(float value) {
        float index = measurableIndicator.calculateIndex(value);
        // The wrapped result is multiplied by 100 only for MEMORY_QUESTIONS_ANSWERED_CORRECTLY. An
        // average of 0.5 gives 0.5 × 10/100 × 0.7 × 0.2 = 0.007, which is returned as 0.7.
        return equals(MEMORY_QUESTIONS_ANSWERED_CORRECTLY) ? index*100 : index;
    }

    @Override
    public Event getEvent() {
        return measurableIndicator.event();
    }
}
