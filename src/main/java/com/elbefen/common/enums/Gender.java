package com.elbefen.common.enums;

public enum Gender {
	NONE,
	M,
	F;
	
	/**
	 * Gender value; NONE is the case where gender is unset
	 * @return the name of the gender, or null for NONE
	 */
	public String value() {
		// NONE maps to null so an unset gender is stored as empty.
		if (this == NONE) {
			return null;
		} else {
			return this.name();
		}
	}
}
