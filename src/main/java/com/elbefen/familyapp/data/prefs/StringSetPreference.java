/*
 * Typed view of one SharedPreferences string-set key; there is no default-less constructor, so
 * callers always supply the fallback set.
 */
package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

import java.util.Set;

public class StringSetPreference extends BasePreference<Set<String>> {

	public StringSetPreference(SharedPreferences preferences, String key, Set<String> defValue) {
		super(preferences, key, defValue);
	}

	@Override
	public Set<String> get() {
		return preferences.getStringSet(key, defaultValue);
	}

	@Override public void set(Set<String> value) {
		preferences.edit().putStringSet(key, value).apply();
	}
}
