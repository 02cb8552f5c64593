/*
 * Carries a schedule change as two lists of time slots, removed and added. Both are null until
 * set, unlike the result type, which starts with an empty failure list.
 */
package com.elbefen.common.model.business.schedule;

import java.io.Serializable;
import java.util.List;

public class BusinessSheduleUpdates implements Serializable {

	private static final long serialVersionUID = 20170629L;

	private List<TimeSlot> removed;
	private List<TimeSlot> added;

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

}
