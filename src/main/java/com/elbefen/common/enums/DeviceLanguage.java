/*
 * Lists the supported device language codes and resolves strings to them, either strictly or with
 * a fallback.
 */
package com.elbefen.common.enums;

/**
 * List of available device languages
 * 
 */
public enum DeviceLanguage {
	en_GB,
	et_EE,
	ru_RU,
	zh_CN,
	;
	
	public static DeviceLanguage getByValue(String value) {
		if (value == null) {
			return null;
		} else {
			try {
				return DeviceLanguage.valueOf(value);
			} catch (java.lang.IllegalArgumentException e) {
				return null;
			}
		}
	}
	
	/**
	 * Unlike getByValue, this never returns null: both null and an unmatched name such as "de_DE"
	 * resolve to en_GB.
	 */
	public static DeviceLanguage getByValueOrDefault(String value) {
		if (value == null) {
			return DeviceLanguage.en_GB;
		} else {
			try {
				return DeviceLanguage.valueOf(value);
			} catch (java.lang.IllegalArgumentException e) {
				return DeviceLanguage.en_GB;
			}
		}
	}
}
