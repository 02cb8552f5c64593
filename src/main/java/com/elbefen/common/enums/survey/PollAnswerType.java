package com.elbefen.common.enums.survey;

/**
 * Ways a poll answer can be given.
 */
public enum PollAnswerType {
    RADIO, //single choice
}
