/*
 * Describes one availability slot for a business service. It holds start and end both as minute
 * counts and as dates, a recurrence type with day-of-week, day-of-month and one-off date fields, a
 * deadline and a status. All members are plain accessors, and the constraints are annotations on
 * the getters: service and recurringType are required and the minute fields are bounded.
 */
package com.elbefen.common.model.business.schedule;

import com.elbefen.common.annotations.Secret;
import com.elbefen.common.enums.business.BusinessInfoStatus;
import com.elbefen.common.enums.business.schedule.TimeSlotRecurringType;
import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.business.BusinessService;
import com.elbefen.common.validation.annotation.MaxSize;
import com.elbefen.common.validation.annotation.MinSize;
import com.elbefen.common.validation.annotation.NotNull;

import java.util.Date;

public class TimeSlot extends BaseEntity {
	private static final long serialVersionUID = 20170629L;

	private Long id;
	/**
	 * The minute values and their Date counterparts are separate fields, and no setter derives one
	 * from the other, so the caller sets both.
	 */
	private Integer startTimeInMinutes;
	private Integer endTimeInMinutes;
	private Date startTime;
	private Date endTime;
	private Date onceDate;
	private Date deadlineDate;
	private TimeSlotRecurringType recurringType;
	private Integer dayOfWeek;
	private Integer dayOfMonth;
	private BusinessService service;
	private BusinessInfoStatus status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@NotNull
	public BusinessService getService() {
		return service;
	}

	public void setService(BusinessService service) {
		this.service = service;
	}

	public BusinessInfoStatus getStatus() {
		return status;
	}

	public void setStatus(BusinessInfoStatus status) {
		this.status = status;
	}

	/**
	 * Declared bounds are 0 at least and 1440 at most; nothing here checks that the end value is
	 * greater than the start.
	 */
	@Secret
	@MaxSize(size = 1440)
	@MinSize(size = 0)
	public Integer getStartTimeInMinutes() {
		return startTimeInMinutes;
	}

	public void setStartTimeInMinutes(Integer startTimeInMinutes) {
		this.startTimeInMinutes = startTimeInMinutes;
	}

	@Secret
	@MaxSize(size = 1440)
	@MinSize(size = 0)
	public Integer getEndTimeInMinutes() {
		return endTimeInMinutes;
	}

	public void setEndTimeInMinutes(Integer endTimeInMinutes) {
		this.endTimeInMinutes = endTimeInMinutes;
	}

	@NotNull
	public TimeSlotRecurringType getRecurringType() {
		return recurringType;
	}

	public void setRecurringType(TimeSlotRecurringType recurringType) {
		this.recurringType = recurringType;
	}

	@Secret
	public Integer getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(Integer dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	@Secret
	public Integer getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(Integer dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	@Secret
	public Date getOnceDate() {
		return onceDate;
	}

	public void setOnceDate(Date onceDate) {
		this.onceDate = onceDate;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getDeadlineDate() {
		return deadlineDate;
	}

	public void setDeadlineDate(Date deadlineDate) {
		this.deadlineDate = deadlineDate;
	}

}
