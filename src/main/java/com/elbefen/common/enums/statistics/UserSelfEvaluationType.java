/*
 * Lists four self-evaluation kinds: health, activity, memory and workout.
 */
package com.elbefen.common.enums.statistics;

public enum UserSelfEvaluationType {
    HEALTH, ACTIVITY, MEMORY, WORKOUT
}
