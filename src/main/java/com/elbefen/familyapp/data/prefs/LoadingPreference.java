/*
 * Persisted reference count of running loads: registerLoading adds one, unregisterLoading
 * subtracts one, and isLoading is true while the count is above zero.
 */
package com.elbefen.familyapp.data.prefs;

public class LoadingPreference {
	private final Object lock = new Object();
	private final IntegerPreference referenceCount;

	public LoadingPreference(IntegerPreference referenceCount) {
		this.referenceCount = referenceCount;
	}

	public void clear() {
		referenceCount.delete();
	}

	public void registerLoading() {
		// The lock makes each read-modify-write atomic within this instance.
		synchronized (lock) {
			referenceCount.set(referenceCount.get() + 1);
		}
	}

	public void unregisterLoading() {
		synchronized (lock) {
			int newCount = referenceCount.get() - 1;
			// An unbalanced unregister at zero writes nothing, so the count stays at 0 instead of
			// -1.
			if (newCount >= 0) {
				referenceCount.set(newCount);
			}
		}
	}

	public boolean isLoading() {
		synchronized (lock) {
			return referenceCount.get() > 0;
		}
	}

	public static boolean safeGet(LoadingPreference loadingPreference) {
		return loadingPreference != null && loadingPreference.isLoading();
	}
}
