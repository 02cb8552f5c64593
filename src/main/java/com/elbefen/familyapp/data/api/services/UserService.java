/*
 * Declares the Retrofit endpoints for the signed-in user: login and logout, session lookup,
 * profile edits, password change and recovery, friend lists, notification subscriptions per user
 * group, and device registration for push. Most methods return Observables that run only when
 * subscribed. getUserByIdSynchronously and updateFcmRegistrationId instead return their value
 * directly and block the calling thread until the server answers. Login, logout and recovery use
 * paths under publicrest; the rest use paths under rest.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.model.PasswordChange;
import com.elbefen.common.model.ProfileNumbers;
import com.elbefen.common.model.User;
import com.elbefen.common.model.UserAppDevice;
import com.elbefen.common.model.UserNotificationSubscription;
import com.elbefen.familyapp.data.model.UserSession;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

import rx.Observable;

/**
 * Service that handles all user information
 */
public interface UserService {

    /**
     * Sends the whole User as JSON and emits the User object parsed from the server's reply.
     */
    @POST("/rest/user/updateUser")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<User> updateSimple(@Body User user);
    /**
     * Send password recovery email
     */
    @POST("/publicrest/auth/login/recover")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> sendPasswordRecoveryEmail(@Body TypedInput path);

    @GET("/rest/session")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<UserSession> getUserSession();

    @POST("/rest/user/password/change")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> changePassword(@Body PasswordChange password);

    /**
     * Besides the content type this sends a custom Cache-Type header with value firstOnly; name
     * filters the friends and start/pageSize page through them.
     */
    @GET("/rest/users/{userId}/friends")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<List<User>> findFriendsFiltered(@Path("userId") Long userId, @Query("name") String name, @Query("start") Long offset, @Query("pageSize") Long maxItems);

    @POST("/rest/user/remove")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> removeFriend(@Body Long body);

    /**
     * Lists users for inviting into the group given by groupId, filtered by q and paged by start
     * and pageSize.
     */
    @GET("/rest/users/forGroupInvite/{groupId}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<List<User>> findFriendsForGroupInviteFiltered(@Path("groupId") Long groupId, @Query("q") String query, @Query("start") Long offset, @Query("pageSize") Long maxItems, @Query("created") Long created);

    @GET("/rest/user/notification/subscription/active")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<List<UserNotificationSubscription>> getActiveNotificationSubscriptions();

    @GET("/rest/user/notification/subscription/all")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<List<UserNotificationSubscription>> getAllNotificationSubscriptions();

    @GET("/rest/user/notification/subscription/{userGroupId}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<UserNotificationSubscription> getUserGroupNotificationSubscription(@Path("userGroupId") Long userGroupId);

    /**
     * Path prefix for user images; it holds no host, so callers need a server base URL in front of
     * it.
     */
    String USER_PICTURE_THUMBNAIL = "/rest/image/USER/";

    /**
     * The body is typed Object, so any value the converter can serialize is accepted as the
     * subscription payload.
     */
    @POST("/rest/user/notification/subscription/{userGroupId}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> subscribe(@Path("userGroupId") Long userGroupId, @Body Object body);

    @DELETE("/rest/user/notification/subscription/{userGroupId}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> unSubscribe(@Path("userGroupId") Long userGroupId);

    /**
     * The result comes back as a raw Response, so the caller must judge availability from its
     * status or body.
     */
    @GET("/rest/user/email/available")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> validateEmail(@Query("email") String email);

    @GET("/rest/user/byPhoneNumber/{phoneNumber}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<User> getUserByPhoneNumber(@Path("phoneNumber") String phoneNumber);

    /**
     * Same endpoint as getProfileNumbers; the only difference is the extra Cache-Type: firstOnly
     * header, so choose between them by whether that header is wanted.
     */
    @GET("/rest/user/{userId}/profileNumbers")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<ProfileNumbers> getMyProfileNumbers(@Path("userId") Long userId);

    @GET("/rest/user/{userId}/profileNumbers")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<ProfileNumbers> getProfileNumbers(@Path("userId") Long userId);

    /**
     * Login method
     */
    @POST("/publicrest/auth/login")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> login(@Body User user);

    /**
     * Because the return type is not an Observable, Retrofit runs this call on the calling thread
     * and returns the parsed User. It must not be called on the Android main thread.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @GET("/rest/user/{userId}")
    User getUserByIdSynchronously(@Path("userId") Long userId);

    /**
     * Logout method
     */
    @DELETE("/publicrest/auth/login/app/{deviceId}")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<Response> logout(@Path("deviceId") String deviceId);

    /**
     * Register an FCM instanceId(eg registration id) to the user
     */
    @POST("/rest/user/device/android/update")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    UserAppDevice updateFcmRegistrationId(@Body UserAppDevice userAppDevice);
}
