/*
 * Pairs one time slot with a validation message, and instances are collected in the failure list
 * of a schedule update result.
 */
package com.elbefen.common.model.business.schedule;

import com.elbefen.common.validation.ValidationMessage;

import java.io.Serializable;

public class BusinessSheduleUpdateFailure implements Serializable {

	private static final long serialVersionUID = 20170817L;

	private TimeSlot timeSlot;
	private ValidationMessage error;

	public BusinessSheduleUpdateFailure() {
		super();
	}

	/**
	 * Stores both arguments as given, including null.
	 */
	public BusinessSheduleUpdateFailure(TimeSlot timeSlot, ValidationMessage error) {
		super();
		this.timeSlot = timeSlot;
		this.error = error;
	}

	public ValidationMessage getError() {
		return error;
	}

	public void setError(ValidationMessage error) {
		this.error = error;
	}

	public TimeSlot getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(TimeSlot timeSlot) {
		this.timeSlot = timeSlot;
	}
}
