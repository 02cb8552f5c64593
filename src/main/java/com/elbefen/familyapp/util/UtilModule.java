/*
 * Dagger library module that supplies the app's singleton LogUtil; building it also turns
 * SQLiteHelper logging off, once per graph.
 */
package com.elbefen.familyapp.util;

import dagger.Module;
import dagger.Provides;

import ee.zalnoren.sqlitehelper.SQLiteHelper;

import javax.inject.Singleton;

@Module(
    library = true
)
public class UtilModule {

    @Provides
    @Singleton
    LogUtil provideLogUtil() {
        SQLiteHelper.setLogging(false);

        return new EmptyLogUtil();
    }
}
