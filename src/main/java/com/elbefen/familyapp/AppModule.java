/*
 * Dagger module that exposes the running FamilyApp as a singleton binding and pulls in the UI,
 * data and utility modules. The injects list names each class whose fields the object graph may
 * fill. Its adapter class mirrors these settings, so a change here must be matched there.
 */
package com.elbefen.familyapp;

import com.elbefen.familyapp.data.DataModule;
import com.elbefen.familyapp.data.services.FcmInstanceIDListenerService;
import com.elbefen.familyapp.data.services.FcmListenerService;
import com.elbefen.familyapp.data.services.MediaScanService;
import com.elbefen.familyapp.data.services.UploadService;
import com.elbefen.familyapp.service.FamilyAppCallClient;
import com.elbefen.familyapp.ui.UiModule;
import com.elbefen.familyapp.ui.main.LoadingActivity;
import com.elbefen.familyapp.ui.settings.SettingsActivity;
import com.elbefen.familyapp.util.UtilModule;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = {
        UiModule.class,
        DataModule.class,
        UtilModule.class},
        complete = false,
        library = true,
        injects = {
                FamilyApp.class,
                LoadingActivity.class,
				FcmListenerService.class,
                FcmInstanceIDListenerService.class,
				MediaScanService.class,
                UploadService.class,
                SettingsActivity.class,
                FamilyAppCallClient.class
        })
public class AppModule {
    // Set once by the constructor and only read afterwards.
    private final FamilyApp app;

    public AppModule(FamilyApp app) {
        this.app = app;
    }

    // Returns the instance given to the constructor rather than building one, so every injected
    // FamilyApp is the same Application object.
    @Provides @Singleton
    public FamilyApp provideApplication() {
        return this.app;
    }
}
