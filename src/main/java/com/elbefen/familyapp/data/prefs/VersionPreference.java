/*
 * Groups three boolean preferences for the version check (warning, forcing and check-done), each
 * defaulting to false. Its getters and setters read and write SharedPreferences on every call,
 * with nothing cached here.
 */
package com.elbefen.familyapp.data.prefs;

import android.content.SharedPreferences;

/**
 * Holds the flags of the app version check. The check-done flag is reset whenever
 * an instance is created.
 */
public class VersionPreference {
    private final BooleanPreference versionWarning;
    private final BooleanPreference versionForcing;
    private final BooleanPreference versionCheckDone;

    public VersionPreference(SharedPreferences preferences) {
        versionWarning = new BooleanPreference(preferences, "version_warning", false);
        versionForcing = new BooleanPreference(preferences, "version_forcing", false);
        versionCheckDone = new BooleanPreference(preferences, "version_check_done", false);
        // Because this runs in the constructor, building a second instance also wipes a check-done
        // flag that was set through the first one.
        versionCheckDone.delete();

    }

    public boolean isVersionWarning() {
        return versionWarning.get();
    }

    public boolean isVersionForcing() {
        return versionForcing.get();
    }

    public boolean isVersionCheckDone() {
        return versionCheckDone.get();
    }

    public void setVersionWarning(boolean versionWarning) {
        this.versionWarning.set(versionWarning);
    }

    public void setVersionForcing(boolean versionForcing) {
        this.versionForcing.set(versionForcing);
    }

    public void setVersionCheckDone(boolean b) {
        versionCheckDone.set(b);

    }

    /**
     * Leaves the check-done flag untouched; only warning and forcing go back to false.
     */
    public void clear() {
        setVersionForcing(false);
        setVersionWarning(false);
    }
}
