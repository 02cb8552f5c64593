package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

/**
 * Typed value stored under one SharedPreferences key; subclasses read and write the value with the
 * matching typed accessors.
 */
public abstract class BasePreference<T> {

	protected final SharedPreferences preferences;
	protected final String key;
	/**
	 * What get should return while the key is unset, including after delete.
	 */
	protected final T defaultValue;

	public BasePreference(SharedPreferences preferences, String key, T defaultValue) {
		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public abstract T get();

	public abstract void set(T value);

	/**
	 * Removes the key, so get returns the default value again.
	 */
	public void delete() {
		// apply updates the in-memory value at once and writes to disk in the background, so a
		// following get already sees the default.
		preferences.edit().remove(key).apply();
	}
}
