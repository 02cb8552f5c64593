/*
 * Declares the Retrofit 1 calls that read the main feed, its news variant and one friend's visible
 * posts as Post lists, plus one call that toggles a like on a post.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.enums.application.DeviceType;
import com.elbefen.common.model.post.Post;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface FeedService {

    /**
     * The deviceType enum is put in the query via String.valueOf, so it is sent as its toString
     * text. Null paging values are left out.
     */
    @GET("/rest/feed")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:default"})
    Observable<List<Post>> getFeed(@Query("startPostId") Long startPostId, @Query("start") Long start,
                                   @Query("pageSize") Long pageSize, @Query("deviceType") DeviceType deviceType);

    @GET("/rest/feed/withNews")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:default"})
    Observable<List<Post>> getFeedWithNews(@Query("startPostId") Long startPostId, @Query("start") Long start,
                                   @Query("pageSize") Long pageSize, @Query("deviceType") DeviceType deviceType);

    @GET("/rest/feed/user/{friendUserId}")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:default"})
    Observable<List<Post>> getFriendsVisibleFeed(@Path("friendUserId") Long friendUserId, @Query("startPostId") Long startPostId,
                                                 @Query("start") Long start, @Query("pageSize") Long pageSize);

    /**
     * Any object the caller passes is serialized as the request body. Only the raw response comes
     * back, with no decoded Post.
     */
    @POST("/rest/post/{postId}/toggle/like")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> toggleLike(@Path(value = "postId") Long postId, @Body Object object);



}
