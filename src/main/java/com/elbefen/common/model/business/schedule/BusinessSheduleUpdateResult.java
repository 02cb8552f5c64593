/*
 * Reports the outcome of a schedule update as lists of removed, added and failed time slots, each
 * failure carrying its own message.
 */
package com.elbefen.common.model.business.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessSheduleUpdateResult implements Serializable {

	private static final long serialVersionUID = 20170817L;

	private List<TimeSlot> removed;
	private List<TimeSlot> added;
	private List<BusinessSheduleUpdateFailure> failed;

	/**
	 * Only the failure list is created here, empty, so getFailed returns a list callers can add to
	 * directly; removed and added stay null until set.
	 */
	public BusinessSheduleUpdateResult() {
		super();
		this.failed = new ArrayList<BusinessSheduleUpdateFailure>();
	}

	public List<TimeSlot> getRemoved() {
		return removed;
	}

	public void setRemoved(List<TimeSlot> removed) {
		this.removed = removed;
	}

	public List<TimeSlot> getAdded() {
		return added;
	}

	public void setAdded(List<TimeSlot> added) {
		this.added = added;
	}

	public List<BusinessSheduleUpdateFailure> getFailed() {
		return failed;
	}

	public void setFailed(List<BusinessSheduleUpdateFailure> failed) {
		this.failed = failed;
	}

}
