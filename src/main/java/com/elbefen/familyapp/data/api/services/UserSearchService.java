/*
 * Declares the Retrofit endpoints for finding other users, for the friend-request lifecycle
 * (sending, listing pending, accepting, declining and cancelling) and for sending family
 * invitations. Every method returns an RxJava Observable, so no request is sent until something
 * subscribes, and the caller picks the schedulers.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.model.FamilyInvitationRequest;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.User;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * Service that handles searching for users and sending friend requests
 */
public interface UserSearchService {

    /**
     * Paging is by start offset and pageSize; created is passed through as a query value alongside
     * the search text q.
     */
    @GET("/rest/users/search/byNameOrEmailSynced")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<List<User>> searchUser(@Query("q") String q, @Query("created") Long created, @Query("start") Long start, @Query("pageSize") Long maxItems);

    /**
     * The bare user id is serialized as the whole request body, not wrapped in an object;
     * acceptFriend and declineFriend send it the same way.
     */
    @POST("/rest/friend/request")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> addFriend(@Body long userId);

    @POST("/rest/invitations")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> sendInvitations(@Body FamilyInvitationRequest request);

    @GET("/rest/friend/request/pending")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<List<FriendRequest>> findPendingFriendRequests(@Query("start") Long start, @Query("end") Long end);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/rest/friend/request/accept")
    Observable<Response> acceptFriend(@Body long userId);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/rest/friend/request/decline")
    Observable<Response> declineFriend(@Body long userId);

    @DELETE("/rest/friend/request/cancel/{requestedUserId}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> cancelFriendRequest(@Path("requestedUserId") long userId);

}
