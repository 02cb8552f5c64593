/*
 * Declares Retrofit 1 calls for the user's storage status, the storage data and the Android
 * version info, the last under the public REST path.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.model.AppVersionData;
import com.elbefen.common.model.UserStorageData;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;

import rx.Observable;

public interface SettingsService {

    /**
     * Returns the raw response because DataLimitStatusCachedRequest reads the body as a UTF-8
     * string itself.
     */
    @GET("/rest/user/storage/status")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> getStorageStatus();

    @GET("/rest/user/storage/data")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<UserStorageData> getStorageData();

    @GET("/publicrest/version/android")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<AppVersionData> getVersionData();
}
