/*
 * Binds the preference screen to the app's preferences file and starts or stops the call service
 * when the calls switch changes. It fills the two storage entries once the server sends the
 * storage data. That request is subscribed in onCreate and unsubscribed in onDestroy.
 */
package com.elbefen.familyapp.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.elbefen.common.model.UserStorageData;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.config.ConfigProvider;
import com.elbefen.familyapp.data.controller.SettingsController;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.service.CallService;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Settings screen (res/xml/preferences.xml): the switches for calls, news and content sharing,
 * written to the app's preferences file, and the storage usage of the signed-in user.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * These keys must match the keys in preferences.xml. The two storage keys must belong to
     * StoragePreference entries, since onNext casts them.
     */
    private static final String KEY_CALLS_ENABLED = "sip_calls_enabled";
    private static final String KEY_STORAGE_TOTAL = "storage_total";
    private static final String KEY_STORAGE_DAILY = "storage_daily";

    @Inject
    protected SettingsController settingsController;

    @Inject
    protected ConfigProvider configProvider;

    private Subscription storageDataSubscription;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before configProvider and settingsController are used below.
        FamilyApp.get(this).inject(this);
        setTitle(R.string.settings_title);

        // The switches read and write the file the app's BooleanPreferences use (DataModule).
        getPreferenceManager().setSharedPreferencesName(configProvider.getConfig(ConfigProvider.PREFS_NAME));
        addPreferencesFromResource(R.xml.preferences);

        // The call service runs only while calls are enabled; it checks the permissions itself.
        findPreference(KEY_CALLS_ENABLED).setOnPreferenceChangeListener((preference, enabled) -> {
            if ((Boolean) enabled) {
                CallService.startCallService(this);
            } else {
                CallService.stopCallService(this);
            }
            // Returning true lets the switch store the new value.
            return true;
        });

        storageDataSubscription = settingsController.getStorageData(new EndlessObserver<UserStorageData>() {
            @Override
            public void onNext(UserStorageData storageData) {
                ((StoragePreference) findPreference(KEY_STORAGE_TOTAL)).setStorageData(storageData, StoragePreference.StorageDataType.TOTAL);
                ((StoragePreference) findPreference(KEY_STORAGE_DAILY)).setStorageData(storageData, StoragePreference.StorageDataType.DAILY);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the storage callback from touching the preferences of a destroyed screen.
        storageDataSubscription.unsubscribe();
        super.onDestroy();
    }
}
