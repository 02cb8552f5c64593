/*
 * Declares the Retrofit 1 calls for posts. They create, update and delete posts, comments and
 * albums, upload pictures and videos as multipart parts, and read comments, likes, album pictures
 * and user or group post pages. JSON bodies go out through the configured converter, and methods
 * typed Observable<Response> return the raw response instead of a decoded Post.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

import rx.Observable;

public interface PostService {

    @DELETE("/rest/post/{postId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> deletePost(@Path(value = "postId") Long postId);

    @POST("/rest/post/comment")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Post> sendComment(@Body Post post);

    /**
     * sendTextPost and createPost post the same body type to the same URL, so they send identical
     * requests.
     */
    @POST("/rest/post")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Post> sendTextPost(@Body Post post);

    @POST("/rest/post")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Post> createPost(@Body Post post);

    @POST("/rest/post/album/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Post> createAlbum(@Body Post post);

    /**
     * The long array is the whole request body, serialized by the converter. An empty array still
     * sends a request.
     */
    @POST("/rest/post/picture/delete")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> deletePics(@Body long[] postIds);

    /**
     * The file name is a path segment, which Retrofit 1 URL-encodes by default. Title and uploadId
     * go in the query and the bytes in the image part.
     */
    @Multipart
    @POST("/rest/post/picture/type/{type}/add/{fileName}")
    Observable<Response> uploadSpecialTypePicture(@Path("type") String type, @Path("fileName") String fileName, @Query("title") String title,
                                   @Query("uploadId") Long uploadId, @Part("image") TypedInput file);

    @Multipart
    @POST("/rest/post/picture/{albumId}/add/{fileName}")
    Observable<Response> uploadAlbumPicture(@Path("albumId") Long albumId, @Path("fileName") String fileName, @Query("title") String title,
                                   @Query("uploadId") Long uploadId, @Part("image") TypedInput file);

    /**
     * The date is a Long placed straight into the path. The file goes in a part named file, not
     * image as in the picture uploads.
     */
    @Multipart
    @POST("/rest/post/video/upload/user/{userId}/date/{date}")
    Observable<Response> uploadVideo(@Path("userId") Long userId, @Query("title") String title, @Path("date") Long date, @Part("file") TypedInput file);

    @Multipart
    @POST("/rest/post/video/upload/user/{userId}/date/{date}/forGroup/{groupId}")
    Observable<Response> uploadGroupVideo(@Path("userId") Long userId, @Query("title") String title, @Path("date") Long date,
                                                 @Path("groupId") Long groupId, @Part("file") TypedInput file);

    /**
     * Same request shape as uploadSpecialTypePicture, but scoped to a group whose id is the first
     * variable path segment.
     */
    @Multipart
    @POST("/rest/post/picture/forGroup/{groupId}/type/{type}/add/{fileName}")
    Observable<Response> uploadSpecialTypeGroupPicture(@Path("groupId") Long groupId, @Path("type") String type, @Path("fileName") String fileName,
                                                       @Query("title") String title, @Query("uploadId") Long uploadId, @Part("image") TypedInput image);

    @PUT("/rest/post")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Post> updatePost(@Body Post post);

    /**
     * The post id alone is the request body, serialized by the converter as a single value rather
     * than wrapped in an object.
     */
    @PUT("/rest/post/album/{albumId}/thumbnail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> updateAlbumThumbnail(@Path(value = "albumId") Long albumId, @Body Long postId);

    @GET("/rest/post/{postId}/comments")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<Post>> getComments(@Path(value = "postId") Long postId, @Query("start") Long start,
                                       @Query("pageSize") Long pageSize);

    @GET("/rest/post/{postId}/likes")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<PostLike>> getLikes(@Path(value = "postId") Long postId, @Query("start") Long start,
                                       @Query("pageSize") Long pageSize);

    @GET("/rest/post/picture/byAlbum/{albumId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<Post>> getAlbumPictures(@Path(value = "albumId") Long albumId);

    @GET("/rest/post/{postId}/byUploadId/{uploadId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<Post>> getPostsByUploadId(@Path(value = "postId") Long postId, @Path(value = "uploadId") Long uploadId);


    /**
     * postTypes is one string passed as is, and the Boolean filter and paging values are each
     * dropped from the query when null. The Cache-Type header here is firstOnly rather than
     * default.
     */
    @GET("/rest/post/group/{userGroupId}")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<List<Post>> getUserGroupPostsByType(@Path(value = "userGroupId") Long userGroupId, @Query("postTypes") String postTypes, @Query("excludeSpecialTypes") Boolean excludeSpecialTypes,
                                       @Query("start") Long start,@Query("pageSize") Long pageSize);

    /**
     * This call is declared in PostService but reads from the user-group path. It returns one
     * group's feed page as Posts.
     */
    @GET("/rest/user/group/{userGroupId}/feed")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<List<Post>> getUserGroupFeed(@Path(value = "userGroupId") Long userGroupId,
                                       @Query("start") Long start,@Query("pageSize") Long pageSize);


    @GET("/rest/post/{postId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Post> getPost(@Path(value = "postId") Long postId);

    /**
     * Takes three optional Boolean exclusion flags besides postTypes and paging. Retrofit 1 omits
     * those left null and sends the rest as true or false.
     */
    @GET("/rest/post/user/{userId}")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:firstOnly"})
    Observable<List<Post>> getUserPostsByType(@Path(value = "userId") Long userId, @Query("postTypes") String postTypes, @Query("excludeGroups") Boolean excludeGroups,
                                      @Query("excludeSpecialTypes") Boolean excludeSpecialTypes, @Query("excludeGroupSpecialAlbums") Boolean excludeGroupSpecialAlbums,
                                      @Query("start") Long start,@Query("pageSize") Long pageSize);
}
