/*
 * Associates a required business service with its next available time slot and date. Unlike the
 * other entities here, it declares no id field and does not override getId or setId. Nothing ties
 * the date to the slot's own times.
 */
package com.elbefen.common.model.business.schedule;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

public class NextAvailableTimeSlotDate extends BaseEntity {

	private static final long serialVersionUID = 20171010L;

	private BusinessService service;
	private TimeSlot nextAvailableSlot;
	private Date nextAvailableDate;

	@NotNull
	public BusinessService getService() {
		return service;
	}

	public void setService(BusinessService service) {
		this.service = service;
	}

	public TimeSlot getNextAvailableSlot() {
		return nextAvailableSlot;
	}

	public void setNextAvailableSlot(TimeSlot nextAvailableSlot) {
		this.nextAvailableSlot = nextAvailableSlot;
	}

	public Date getNextAvailableDate() {
		return nextAvailableDate;
	}

	public void setNextAvailableDate(Date nextAvailableDate) {
		this.nextAvailableDate = nextAvailableDate;
	}
}
