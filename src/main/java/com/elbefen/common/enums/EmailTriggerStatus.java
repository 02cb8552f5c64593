/*
 * Three possible states of an email trigger, marked as Secret.
 */
package com.elbefen.common.enums;

import com.elbefen.common.annotations.Secret;

@Secret
public enum EmailTriggerStatus {
	PENDING,
	SUCCESS,
	FAILED
}
