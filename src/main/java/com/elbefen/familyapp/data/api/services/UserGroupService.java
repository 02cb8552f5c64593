/*
 * Declares the Retrofit 1 calls for user groups. They create and update groups, handle invites,
 * join requests and membership, toggle admins, and search or list groups, members, invites and
 * notifications. Most list calls page with start and pageSize and can be narrowed by a
 * UserGroupType, which goes into the query via String.valueOf. Calls typed Observable<Response>
 * return the raw response without decoding a body.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.UserGroupNotifications;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface UserGroupService {

    @POST("/rest/user/group")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<UserGroup> create(@Body UserGroup userGroup);

    @PUT("/rest/user/group")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<UserGroup> update(@Body UserGroup userGroup);

    /**
     * The caller supplies an object to serialize as the POST body. The group and the user being
     * accepted come only from the two path ids.
     */
    @POST("/rest/user/group/{userGroupId}/user/{userId}/add")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> accept(@Path("userGroupId") Long userGroupId, @Path("userId") Long userId, @Body Object object);

    /**
     * The user ids go out as a list body, and an empty list still sends the request.
     */
    @POST("/rest/user/group/{userGroupId}/invite")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> invite(@Path("userGroupId") Long userGroupId, @Body List<Long> userIds);

    @POST("/rest/user/group/{userGroupId}/join")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<UserGroupMember> join(@Path("userGroupId") Long userGroupId, @Body Object object);

    /**
     * Unlike the other invite calls, this path puts invite before the group id.
     */
    @POST("/rest/user/group/invite/{userGroupId}/remove")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> removeInvites(@Path("userGroupId") Long userGroupId, @Body List<Long> userIds);

    @POST("/rest/user/group/{userGroupId}/remove/members")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> removeMembers(@Path("userGroupId") Long userGroupId, @Body List<Long> userIds);

    /**
     * decline and leaveOrCancelRequest build identical DELETE requests to the same URL; only the
     * method names differ.
     */
    @DELETE("/rest/user/group/{userGroupId}/user/{userId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> decline(@Path("userGroupId") Long userGroupId, @Path("userId") Long userId);

    @DELETE("/rest/user/group/{userGroupId}/user/{userId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> leaveOrCancelRequest(@Path("userGroupId") Long userGroupId, @Path("userId") Long userId);

    /**
     * startPost is a further query value beside start and pageSize, and any of the three left null
     * is omitted from the URL.
     */
    @GET("/rest/user/group/{id}/members")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<UserGroupMember>> findMembersByUserGroupId(@Path("id") Long id, @Query("start") Long start,
                                                               @Query("pageSize") Long pageSize, @Query("startPost") Long startPost);

    /**
     * created and groupType are optional filters here. A null groupType is dropped from the query
     * rather than sent as text.
     */
    @GET("/rest/user/group/join/requests")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<UserGroupMember>> findJoinRequests(@Query("start") Long start,
                                                       @Query("pageSize") Long pageSize, @Query("created") Long created,
                                                       @Query("groupType") UserGroupType groupType);

    @GET("/rest/user/group/notifications")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<UserGroupNotifications> findNotifications(@Query("groupType") UserGroupType groupType);


    /**
     * Every argument after userId is optional: a null name, paging value or any of the three
     * Boolean flags is left out of the query. userId must be set because it fills the path.
     */
    @GET("/rest/user/group/byUser/{userId}")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<List<UserGroup>> findUserGroupsByUser(@Path("userId") Long userId, @Query("name") String name, @Query("start") Long start,
                                                     @Query("pageSize") Long pageSize, @Query("onlyActive") Boolean onlyActive, @Query("withUploadAllowed") Boolean withUploadAllowed,
                                                     @Query("withDiscovery") Boolean withDiscovery, @Query("groupType") UserGroupType groupType);

    /**
     * This call and findUserGroupsByUser are the only group calls that carry the firstOnly
     * Cache-Type header.
     */
    @GET("/rest/user/group/{userGroupId}/detailed")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<UserGroup> getDetailed(@Path("userGroupId") Long userGroupId);

    @GET("/rest/user/group/search")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<UserGroup>> search(@Query("name") String query, @Query("start") Long start,
                                       @Query("pageSize") Long pageSize, @Query("groupType") UserGroupType groupType);

    /**
     * userGroupId is a query value here, not a path segment, so leaving it null drops it from the
     * request.
     */
    @GET("/rest/user/group/invite/sent")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<UserGroupMember>> findSentGroupInvites(@Query("userGroupId") Long userGroupId, @Query("start") Long start,
                                                           @Query("pageSize") Long pageSize, @Query("created") Long created, @Query("groupType") UserGroupType groupType);

    @GET("/rest/user/group/invite/received")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<UserGroupMember>> findReceivedGroupInvites(@Query("start") Long start, @Query("pageSize") Long pageSize,
                                                               @Query("created") Long created, @Query("groupType") UserGroupType groupType);

    /**
     * The admin ids form the whole PUT body, and an empty list is still sent.
     */
    @PUT("/rest/user/group/{userGroupId}/toggle/admins")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> toggleAdmins(@Path("userGroupId") Long userGroupId, @Body List<Long> adminIDs);
}
