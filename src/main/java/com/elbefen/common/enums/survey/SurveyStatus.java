/*
 * Four survey states, from incomplete through published and completed to cancelled.
 */
package com.elbefen.common.enums.survey;

public enum SurveyStatus {
    INCOMPLETE, PUBLISHED, COMPLETED, CANCELLED
}
