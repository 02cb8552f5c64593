/*
 * Typed view of one SharedPreferences int key: reads fall back to the default (0 with the
 * two-argument constructor), and writes are committed asynchronously through apply().
 */
package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

public class IntegerPreference extends BasePreference<Integer>{

	public IntegerPreference(SharedPreferences preferences, String key, Integer defValue) {
		super(preferences, key, defValue);
	}

	public IntegerPreference(SharedPreferences preferences, String key) {
		super(preferences, key, 0);
	}

	@Override public Integer get() {
		return preferences.getInt(key, defaultValue);
	}

	@Override public void set(Integer value) {
		preferences.edit().putInt(key, value).apply();
	}
}
