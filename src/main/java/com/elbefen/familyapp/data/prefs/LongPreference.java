/*
 * Typed view of one SharedPreferences long key: reads fall back to the default (0L with the
 * two-argument constructor), and writes are committed asynchronously through apply().
 */
package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

public class LongPreference extends BasePreference<Long>{

	public LongPreference(SharedPreferences preferences, String key, Long defValue) {
		super(preferences, key, defValue);
	}

	public LongPreference(SharedPreferences preferences, String key) {
		super(preferences, key, 0L);
	}

	@Override public Long get() {
		return preferences.getLong(key, defaultValue);
	}

	@Override public void set(Long value) {
		preferences.edit().putLong(key, value).apply();
	}
}
