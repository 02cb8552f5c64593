/*
 * Sorts surveys as the user's own, participated in, or public.
 */
package com.elbefen.common.enums.survey;

public enum SurveyType {
    MINE, PARTICIPATED, PUBLIC
}
