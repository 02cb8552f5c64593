/*
 * Typed view of one SharedPreferences boolean key: reads fall back to the default (false with the
 * two-argument constructor), and writes are committed asynchronously through apply().
 */
package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

public class BooleanPreference extends BasePreference<Boolean> {

	public BooleanPreference(SharedPreferences preferences, String key, Boolean defValue) {
		super(preferences, key, defValue);
	}

	public BooleanPreference(SharedPreferences preferences, String key) {
		super(preferences, key, false);
	}

	@Override
	public Boolean get() {
		return preferences.getBoolean(key, defaultValue);
	}

	@Override
	public void set(Boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
