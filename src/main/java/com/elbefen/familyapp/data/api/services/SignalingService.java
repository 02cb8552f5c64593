/*
 * Declares two Retrofit 1 calls keyed by a user endpoint string. One fetches presence for that
 * endpoint's contacts, and the other posts a call availability status.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.familyapp.data.model.CallUserStatus;
import com.elbefen.familyapp.data.model.ContactPresence;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public interface SignalingService {

    /**
     * The endpoint string is URL-encoded into the path and must not be null.
     */
    @GET("/rest/user/{endpoint}/contact/status/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<ContactPresence>> getContactPresence(@Path("endpoint") String endpoint);

    @POST("/rest/user/{endpoint}/status/available")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> sendStatusResponse(@Path("endpoint") String endpoint, @Body CallUserStatus status);
}
