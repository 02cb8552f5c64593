/*
 * Kinds of error report; TV_STATE_CHECK is the only constant.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum ErrorReportType {
	TV_STATE_CHECK
}
