/*
 * Provides the AppContainer for views injected through this module; it always returns the shared
 * DEFAULT, which gives back the activity's content frame.
 */
package com.elbefen.familyapp.ui;

import com.elbefen.familyapp.ui.albums.GalleryView;
import com.elbefen.familyapp.ui.callclient.CallClientView;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        complete = false,
        library = true,
        injects = {
                GalleryView.class,
                CallClientView.class
        }
)
public class UiModule {

    @Provides
    @Singleton
    AppContainer provideAppContainer() {
        return AppContainer.DEFAULT;
    }
}
