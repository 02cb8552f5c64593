/*
 * User-facing outcome labels that CallEndCode maps server end codes to.
 */
package com.elbefen.familyapp.data.enums;

public enum  CallUserDisplayedCode {
    BUSY,
    CALL_ENDED,
    NO_ANSWER,
    MISSED_CALL
}
