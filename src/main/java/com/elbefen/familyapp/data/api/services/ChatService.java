/*
 * Declares the Retrofit 1 REST calls for chats and chat posts as RxJava Observables. Lookups and
 * paged searches return decoded Chat or ChatPost lists, and posting and last-seen updates send
 * JSON bodies. Multipart methods upload a file part and put its metadata in the query string.
 * Calls typed Observable<Response> return the raw response and leave its body for the caller to
 * read.
 */
package com.elbefen.familyapp.data.api.services;

import com.elbefen.common.model.chat.Chat;
import com.elbefen.common.model.chat.ChatLastPostSeen;
import com.elbefen.common.model.chat.ChatPost;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedInput;

import rx.Observable;

public interface ChatService {

    /**
     * Retrofit 1 leaves out any query parameter passed as null, so created, start and pageSize can
     * each be omitted from the search URL.
     */
    @GET("/rest/chat/searchByName")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<Chat>> findByName(@Query("q") String query, @Query("created") Long created,
                                      @Query("start") Long start, @Query("pageSize") Long pageSize);

    @GET("/rest/chat/suggestions")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<Chat>> findChatSuggestions(@Query("q") String query, @Query("created") Long created,
                                      @Query("start") Long start, @Query("pageSize") Long pageSize);

    @GET("/rest/chat/withUser/{friendUserId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Chat> findChatWithFriendUserId(@Path("friendUserId") Long friendUserId);

    /**
     * The extra Cache-Type header, set to default, is sent with the request alongside the content
     * type. It is not a standard HTTP header.
     */
    @GET("/rest/chat/recentWithNoChatsAppended")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:default"})
    Observable<List<Chat>> findRecentChats(@Query("name") String name, @Query("start") Long start, @Query("end") Long end);

    /**
     * Posts of one chat are paged by start and end, with startPostId as an optional anchor. The
     * chat id fills a path segment, so it must not be null.
     */
    @GET("/rest/chat/post/byChat/{chatId}")
    @Headers({"Content-Type: application/json;charset=UTF-8", "Cache-Type:default"})
    Observable<List<ChatPost>> findChatPosts(@Path("chatId") Long chatId, @Query("startPostId") Long startPostId,
                                             @Query("start") Long start, @Query("end") Long end);

    @GET("/rest/chat/post/byUser/{friendUserId}/new")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<ChatPost>> findNewChatPostByFriendUser(@Path("friendUserId") Long friendUserId);

    /**
     * The chat's last known post id goes in as startId, together with a lastModified value. Either
     * can be null and is then left out of the URL.
     */
    @GET("/rest/chat/post/byChat/{chatId}/new")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<List<ChatPost>> findNewChatPostByChatWithLastKnownId(@Path("chatId") Long chatId, @Query("startId") Long startId
        , @Query("lastModified") Long lastModified);


    @POST("/rest/chat/post/update/forUser/{userId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ChatPost> sendTextMessage(@Path("userId") Long userId, @Body ChatPost chatPost);

    @POST("/rest/chat/last/post/seen")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> updateLastPostSeen(@Body ChatLastPostSeen chatLastPostSeen);

    /**
     * Multipart uploads send no JSON Content-Type header, because the multipart body sets its own
     * content type and boundary. The file travels as a part named file with the TypedInput's MIME
     * type.
     */
    @Multipart
    @POST("/rest/chat/post/uploadAndSave/{userId}")
    Observable<ChatPost> uploadMessage(@Path("userId") Long userId, @Part("file") TypedInput file);

    @Multipart
    @POST("/rest/chat/post/{chatId}/video")
    Observable<Response> uploadChatVideo(@Path("chatId") Long chatId, @Query("title") String title, @Part("file") TypedInput file);

    @Multipart
    @POST("/rest/chat/post/user/{userId}/video")
    Observable<Response> uploadChatUserVideo(@Path("userId") Long userId, @Query("title") String title, @Part("file") TypedInput file);

    @Multipart
    @POST("/rest/chat/post/{chatId}/picture")
    Observable<Response> uploadChatPicture(@Path("chatId") Long chatId, @Query("fileName") String fileName, @Query("title") String title, @Query("uploadId") Long uploadId, @Part("file") TypedInput file);

    @Multipart
    @POST("/rest/chat/post/user/{userId}/picture")
    Observable<Response> uploadChatUserPicture(@Path("userId") Long userId, @Query("fileName") String fileName, @Query("title") String title, @Query("uploadId") Long uploadId, @Part("file") TypedInput file);

    /**
     * Returns the raw response so the audio bytes can be read from its body. The uuid is
     * URL-encoded into the path.
     */
    @GET("/rest/chat/post/audio/{uuid}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response> loadMessageAudio(@Path("uuid") String uuid);
}
