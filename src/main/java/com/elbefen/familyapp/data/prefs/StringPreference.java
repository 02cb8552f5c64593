/*
 * Typed view of one SharedPreferences string key: reads fall back to the default (null with the
 * two-argument constructor), and writes are committed asynchronously through apply().
 */
package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

public class StringPreference extends BasePreference<String>{

	public StringPreference(SharedPreferences preferences, String key, String defValue) {
		super(preferences, key, defValue);
	}

	public StringPreference(SharedPreferences preferences, String key) {
		super(preferences, key, null);
	}

	@Override public String get() {
		return preferences.getString(key, defaultValue);
	}

	@Override public void set(String value) {
		preferences.edit().putString(key, value).apply();
	}
}
