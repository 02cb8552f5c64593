/*
 * Four media question types, from mood levels to WORKOUT and MEMORY.
 */
package com.elbefen.common.enums.statistics;

public enum MediaQuestionType {
    MOOD_EMOTION_LEVEL,
    MOOD_LIKE_LEVEL,
    WORKOUT,
    MEMORY
}
