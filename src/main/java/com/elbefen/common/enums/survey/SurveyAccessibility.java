/*
 * Three ways a survey can be reached: public, private, access code.
 */
package com.elbefen.common.enums.survey;

public enum SurveyAccessibility {
    PUBLIC, PRIVATE, ACCESS_CODE
}
