/*
 * Four settings for when survey results are shown, and to whom.
 */
package com.elbefen.common.enums.survey;

public enum SurveyResultsVisibility {
    CREATOR_ONLY, AFTER_DEADLINE, AFTER_COMPLETING, PUBLIC
}
