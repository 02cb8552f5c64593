/*
 * Holds a name and a personal code for a booking's care-taken details, with length limits of 255
 * and 11 declared on the getters and only the default constructor.
 */
package com.elbefen.common.model.business.schedule;

import com.elbefen.common.validation.annotation.MaxLength;

public class BookingCareTakenInfo {
	private String name;
	private String personalCode;

	@MaxLength(size = 255)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@MaxLength(size = 11)
	public String getPersonalCode() {
		return personalCode;
	}

	public void setPersonalCode(String personalCode) {
		this.personalCode = personalCode;
	}
}
