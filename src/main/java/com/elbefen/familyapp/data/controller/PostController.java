/*
 * Wraps the post and chat web service calls as observables that run on the io scheduler and
 * deliver results on the Android main thread, and drives picture and video uploads from start to
 * finish. An upload picks its endpoint by which of the chat, chat user, sub type, group or album
 * ids is set. For pictures it may first write a rotated temporary copy to the cache directory. It
 * then wraps the file with notification support and, for chats only, a progress listener. The
 * upload's callbacks update the shared upload history item through the DAO, post bus events, and
 * raise and lower the pictures or videos loading preference. Each upload finally hands the history
 * item back to the UploadService through completeUpload.
 */
package com.elbefen.familyapp.data.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.support.annotation.Nullable;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.services.ChatService;
import com.elbefen.familyapp.data.api.services.PostService;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FileType;
import com.elbefen.familyapp.data.enums.UploadHistoryItemStatus;
import com.elbefen.familyapp.data.events.AlbumActionEvent;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.events.NotificationActionEvent;
import com.elbefen.familyapp.data.events.VideoActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.TypedFileStream;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.data.model.upload.UploadObserveSupportedFile;
import com.elbefen.familyapp.data.prefs.LoadingPreference;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.services.UploadService;
import com.elbefen.familyapp.util.ImageUtil;
import com.elbefen.familyapp.util.JsonUtils;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.UploadProgressListener;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit.client.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Handles request to POST API webservice
 * regarding groups, chats, and albums
 */
public class PostController {

    private static final String TAG = "PostController";

    /**
     * The pattern yields a 14-digit timestamp from year down to second. It is one shared static
     * formatter instance.
     */
    public static final SimpleDateFormat POST_UPLOAD_ID_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Size in bytes (2,000,000). On API levels up to KITKAT_WATCH (20), larger picture files are
     * not rotated locally, so rotateIfRequired returns null and the unrotated original is
     * uploaded. For example, a 3,500,000-byte file on API 19 is skipped, but the same file on API
     * 21 is rotated.
     */
    public static final int MAX_FILE_SIZE_FOR_ORIENTATION = 2000000;

    private final PostService postService;
    private final ChatService chatService;
    private final Bus eventBus;
    private final LogUtil logUtil;
    private final Notifier notifier;
    private final UserSession userSession;
    /**
     * Picture and video uploads are counted in separate preferences. Each upload calls
     * registerLoading before subscribing, and its onEnd calls unregisterLoading on the same
     * preference.
     */
    private final LoadingPreference isPicturesLoading;
    private final LoadingPreference isVideoLoading;
    private final UploadHistoryDao uploadHistoryDao;

    public PostService getPostService() {
        return postService;
    }

    public PostController(PostService ps,
                          ChatService cs,
                          Bus eb,
                          LogUtil lu,
                          Notifier n,
                          UserSession us,
                          LoadingPreference isPicturesLoading,
                          LoadingPreference isVideoLoading,
                          UploadHistoryDao uploadHistoryDao
    ) {
        this.postService = ps;
        this.eventBus = eb;
        this.logUtil = lu;
        this.notifier = n;
        this.userSession = us;
        this.chatService = cs;
        this.isPicturesLoading = isPicturesLoading;
        this.isVideoLoading = isVideoLoading;
        this.uploadHistoryDao = uploadHistoryDao;
    }

    /**
     * All arguments go to the service unchanged. pageSize and offset select one page of the
     * result.
     */
    public Observable<List<Post>> getUserPostsByType(Long userId,
                                                     String groupType,
                                                     Boolean sorted,
                                                     Boolean show,
                                                     Boolean fetchAll,
                                                     Long pageSize,
                                                     Long offset) {
        return postService
                .getUserPostsByType(userId, groupType, sorted, show, fetchAll, pageSize, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Post>> getAlbumPictures(Long albumId) {
        return postService
                .getAlbumPictures(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Post>> getUserGroupPostsByType(final Long groupId,
                                                          final String postType,
                                                          final Boolean fetchAll,
                                                          final Long pageSize,
                                                          final Long offset) {
        return postService
                .getUserGroupPostsByType(groupId, postType, fetchAll, pageSize, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The raw feed is flat-mapped through FeedController into FeedItems. Because flatMap sits
     * above subscribeOn, the conversion also runs on the io scheduler.
     */
    public Observable<List<FeedItem>> getUserGroupFeedItemsByType(final Long groupId,
                                                                  final Long pageSize,
                                                                  final Long pageOffset) {
        return postService
                .getUserGroupFeed(groupId, pageSize, pageOffset)
                .flatMap(FeedController::getFeedItemListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response> deletePost(Post post) {
        return postService
                .deletePost(post.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All ids are sent in a single deletePics call rather than as one request per post.
     */
    public Observable<Response> deletePosts(long[] ids) {
        return postService
                .deletePics(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Post> sendTextPost(Post post) {
        return postService
                .sendTextPost(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Post> sendComment(Post post) {
        return postService
                .sendComment(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument order here is offset, then pageSize, which is the reverse of
     * getUserGroupFeedItemsByType's pageSize, then pageOffset. Callers must match each signature.
     */
    public Observable<List<FeedItem>> getLikes(Long postId,
                                               Long offset,
                                               Long pageSize) {
        return postService
                .getLikes(postId, offset, pageSize)
                .flatMap(FeedController::getPostLikeFeedItemListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<FeedItem>> getComments(Long postId,
                                                  Long offset,
                                                  Long pageSize) {
        return postService
                .getComments(postId, offset, pageSize)
                .flatMap(FeedController::getPostCommentFeedItemListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Post> updatePost(Post post) {
        return postService
                .updatePost(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Post> createPost(Post post) {
        return postService
                .createPost(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Post> createAlbum(Post post) {
        return postService
                .createAlbum(post)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget: nothing is returned, and the only visible result is a notifier message. The
     * success message is shown when onEnd reports wasSubscribed as true, and the failure message
     * otherwise.
     */
    public void updateAlbumThumbnail(Long albumId, Long postId) {

        Observable<Response> observable =
                postService
                        .updateAlbumThumbnail(albumId, postId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new EndObserver<Response>() {

            @Override
            public void onCompleted() {
                logUtil.logSystemDebug(TAG, "Updating album thumbnail succeeded, sending response");
                super.onCompleted();
            }

            @Override
            public void onEnd(boolean wasSubscribed) {
                if (wasSubscribed) {
                    notifier.notify(R.string.album_thumbnail_updated_successfully);
                } else {
                    notifier.notify(R.string.album_thumbnail_update_failed);
                }
            }
        });
    }

    /**
     * Targets are checked in a fixed priority: chatId, then chatUserId, then postSubType (to a
     * group when groupId is set), and otherwise the album. For example, with chatId=5 and
     * albumId=9 both set, a chat picture upload is made and albumId is ignored. If none of chatId,
     * chatUserId or postSubType is set, the album endpoint is used whatever albumId holds. The
     * path sent is always that of filePath, while the bytes come from typedFileStream, which may
     * wrap a rotated copy.
     */
    public Observable<Response> getPictureUploadObservable(String filePath,
                                                           Long uploadId,
                                                           Long chatId,
                                                           Long chatUserId,
                                                           Long groupId,
                                                           Long albumId,
                                                           String comment,
                                                           PostSubType postSubType,
                                                           TypedFileStream typedFileStream) {
        File imageToUpload = new File(filePath);

        Observable<Response> response;
        if (chatId != null) {
            response = chatService.uploadChatPicture(chatId, imageToUpload.getAbsolutePath(), comment, uploadId, typedFileStream);
        } else if (chatUserId != null) {
            response = chatService.uploadChatUserPicture(chatUserId, imageToUpload.getAbsolutePath(), comment, uploadId, typedFileStream);
        } else if (postSubType != null) {
            if (groupId != null) {
                response = postService.uploadSpecialTypeGroupPicture(groupId, postSubType.name(), imageToUpload.getAbsolutePath(), comment, uploadId, typedFileStream);
            } else {
                response = postService.uploadSpecialTypePicture(postSubType.name(), imageToUpload.getAbsolutePath(), comment, uploadId, typedFileStream);
            }
        } else {
            response = postService.uploadAlbumPicture(albumId, imageToUpload.getAbsolutePath(), comment, uploadId, typedFileStream);
        }
        return response;
    }

    /**
     * Builds the file to send (rotated when needed), subscribes to the endpoint chosen by
     * getPictureUploadObservable, and records the outcome on uploadHistoryItem. onCompleted and
     * onError each set and save the history status before onEnd calls service.completeUpload.
     */
    public void uploadPicture(final UploadService service,
                              final UploadHistoryItem uploadHistoryItem,
                              PostSubType postSubType, final Long uploadId,
                              final Long chatId,
                              final Long chatUserId,
                              Long groupId,
                              Long albumId,
                              final String filePath,
                              Integer rotation,
                              final String description,
                              NotificationUtil notificationUtil) {

        logUtil.logNetworkDebug(TAG, "Upload ID %s: Uploading picture with title %s from path %s to album w/id=%s OR %s", uploadId, description, filePath, albumId, postSubType != null ? postSubType.name() : "null");

        File imageToUpload = new File(filePath);
        final FileType fileType = FileType.PICTURE;

        // Without an explicit rotation, the EXIF orientation of the image is used
        final File rotatedFile;
        // rotation is unboxed for this comparison, so callers pass a non-null value. A value of
        // zero or less falls through to the EXIF lookup. When rotatedFile stays null, the original
        // file is uploaded.
        if (rotation > 0) {
            rotatedFile = rotateIfRequired(service, filePath, rotation, imageToUpload);
        } else {
            rotatedFile = rotateIfRequired(service, filePath, ImageUtil.getExifRotationInfo(filePath), imageToUpload);
        }

        // Only chat and chat-user uploads report progress on the event bus. For group, sub type
        // and album uploads the listener stays null.
        UploadProgressListener progressListener = null;
        if (chatId != null || chatUserId != null) {
            progressListener = new UploadProgressListener(eventBus, chatId, chatUserId);
        }

        UploadObserveSupportedFile file = new UploadObserveSupportedFile(fileType, rotatedFile != null ? rotatedFile : imageToUpload, notificationUtil, progressListener);

        // The loading count is raised before subscribing, so that the unregisterLoading in onEnd
        // always has a matching register.
        isPicturesLoading.registerLoading();
        getPictureUploadObservable(filePath, uploadId, chatId, chatUserId, groupId, albumId, description, postSubType, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndObserver<Response>() {

                    @Override
                    public void onNext(Response response) {
                        super.onNext(response);
                        // onChatUploadSuccess acts only for chat uploads. For album and group
                        // targets, the response body is not read here.
                        onChatUploadSuccess(response, chatId, chatUserId, filePath, uploadHistoryItem.getThumbnailPath());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        notifier.notify(R.string.albums_picture_upload_success);
                        // The COMPLETED status is persisted before the success event is posted, so
                        // listeners that reload history see the final state.
                        uploadHistoryItem.setStatus(UploadHistoryItemStatus.COMPLETED.name());
                        uploadHistoryDao.saveUploadHistory(uploadHistoryItem);
                        eventBus.post(new AlbumActionEvent(AlbumActionEvent.AlbumActionEventType.SAVED_PHOTO, AlbumActionEvent.SUCCESS));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        logUtil.logNetworkError(TAG, e, "Uploading picture failed");
                        notifier.notify(R.string.albums_picture_upload_fail);
                        // This increments and saves the fail count; after four or more failures,
                        // the item is marked FATAL instead of FAILED.
                        updateFailureInformation(uploadHistoryItem);
                        eventBus.post(new AlbumActionEvent(AlbumActionEvent.AlbumActionEventType.SAVED_PHOTO, AlbumActionEvent.FAIL));
                    }

                    @Override
                    public void onEnd(boolean wasSubscribed) {
                        // onEnd runs after either onCompleted or onError and carries wasSubscribed
                        // into the UPLOAD_DONE event. It removes the temporary rotated copy only
                        // after the request has finished reading it, and it calls completeUpload
                        // last, once the history status has already been written.
                        eventBus.post(new NotificationActionEvent(NotificationActionEvent.NotificationActionEventType.UPLOAD_DONE, fileType, wasSubscribed));

                        // Delete the temporary rotated copy, if one was created
                        if (rotatedFile != null) {
                            rotatedFile.delete();
                        }

                        isPicturesLoading.unregisterLoading();
                        service.completeUpload(wasSubscribed, uploadHistoryItem);
                    }
                });
    }

    /**
     * Parses the response body into a ChatPost and posts it as MEDIA_UPLOAD_COMPLETE so chat
     * screens can use the local files. For a PICTURE post, the local file path becomes the
     * original file name. Any other post type gets the thumbnail path as its original file name
     * and the local path as its file URL. An IOException while reading the body is only logged,
     * and no event is posted.
     */
    private void onChatUploadSuccess(final Response response, final Long chatId, final Long chatUserId,
                                     final String filePath, final String thumbFilePath) {
        // Only chat uploads are reported as a MessageActionEvent
        if (chatId != null || chatUserId != null) {
            try {
                ChatPost chatPost = JsonUtils.getObject(response.getBody().in(), ChatPost.class);
                if (ChatPostType.PICTURE.name().equals(chatPost.getPostType())) {
                    chatPost.setOriginalFileName(filePath);
                } else {
                    chatPost.setOriginalFileName(thumbFilePath);
                    chatPost.setFileUrl(filePath);
                }
                eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.MEDIA_UPLOAD_COMPLETE, chatPost));
            } catch (IOException ex) {
                logUtil.logSystemError(TAG, ex, "Failed uploading chat post");
            }
        }
    }

    /**
     * Returns a new temporary file in the cache directory holding the rotated image, and the
     * caller must delete it. The method returns null when rotationDegrees is zero or less, when
     * the size limit applies, or when an IOException is caught. In each of those cases the caller
     * uploads the original.
     */
    @Nullable
    private File rotateIfRequired(Context context, String filePath, Integer rotationDegrees, File imageToUpload) {
        if (rotationDegrees > 0) {
            try {
                long size = new File(filePath).length();
                logUtil.logSystemDebug(TAG, "Trying to rotate file: " + filePath + " with size " + size);
                if (size > MAX_FILE_SIZE_FOR_ORIENTATION && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                    logUtil.logSystemDebug(TAG, "Max size for local rotating exceeded, skipping it..");
                    return null;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                // Rotating through the matrix swaps width and height for 90 or 270 degrees. The
                // final true enables filtering for smoother edges.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                FileOutputStream outputStream = null;
                File out = null;
                try {
                    // The temp file name starts with the source file name and, with a null suffix,
                    // ends in ".tmp". Every rotated image is saved as PNG. PNG is lossless, so the
                    // quality argument of 100 does not change the output.
                    out = File.createTempFile(imageToUpload.getName(), null, context.getCacheDir());
                    outputStream = new FileOutputStream(out);
                    rotated.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    return out;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Targets are checked in order: chatId, then chatUserId, then groupId, and otherwise the
     * user's own videos. Group and user uploads also send the session user id and the current time
     * in milliseconds. video is null when uploadVideo received no source path.
     */
    public Observable<Response> getVideoUploadObservable(Long groupId, String description, UploadObserveSupportedFile video, Long chatId, Long chatUserId) {
        logUtil.logNetworkDebug(TAG, "Uploading video from path %s", video.fileName());

        Observable<Response> response;
        if (chatId != null) {
            response = chatService.uploadChatVideo(chatId, description, video);
        } else if (chatUserId != null) {
            response = chatService.uploadChatUserVideo(chatUserId, description, video);
        } else if (groupId != null) {
            response = postService
                    .uploadGroupVideo(userSession.getUserId(),
                            description,
                            System.currentTimeMillis(),
                            groupId,
                            video);
        } else {
            response = postService
                    .uploadVideo(userSession.getUserId(),
                            description,
                            System.currentTimeMillis(),
                            video);
        }
        return response;
    }

    /**
     * Mirrors uploadPicture without rotation or temporary files. The source file is wrapped only
     * when sourceFilePath is non-null. Instead of separate success and failure events, onEnd posts
     * UPLOADED_VIDEO with wasSubscribed as the outcome.
     */
    public void uploadVideo(final UploadService service, final UploadHistoryItem uploadHistoryItem,
                            final Long chatId, final Long chatUserId, Long groupId,
                            final String sourceFilePath, final String description, NotificationUtil notificationUtil) {

        logUtil.logNetworkDebug(TAG, "Uploading video with title %s", description);
        File imageToUpload;
        final FileType fileType = FileType.VIDEO;

        UploadObserveSupportedFile video = null;

        UploadProgressListener progressListener = null;
        if (chatId != null || chatUserId != null) {
            progressListener = new UploadProgressListener(eventBus, chatId, chatUserId);
        }

        if (sourceFilePath != null) {
            imageToUpload = new File(sourceFilePath);
            video = new UploadObserveSupportedFile(fileType, imageToUpload, notificationUtil, progressListener);
        }

        isVideoLoading.registerLoading();
        getVideoUploadObservable(groupId, description, video, chatId, chatUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EndObserver<Response>() {

                    @Override
                    public void onNext(Response response) {
                        super.onNext(response);
                        onChatUploadSuccess(response, chatId, chatUserId, sourceFilePath, uploadHistoryItem.getThumbnailPath());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        notifier.notify(R.string.videos_upload_success);
                        uploadHistoryItem.setStatus(UploadHistoryItemStatus.COMPLETED.name());
                        uploadHistoryDao.saveUploadHistory(uploadHistoryItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        notifier.notify(R.string.videos_upload_fail);
                        updateFailureInformation(uploadHistoryItem);
                    }

                    @Override
                    public void onEnd(boolean wasSubscribed) {
                        // The video loading count is lowered before the events are posted.
                        // completeUpload comes last, after onCompleted or onError has saved the
                        // status.
                        isVideoLoading.unregisterLoading();
                        eventBus.post(new NotificationActionEvent(NotificationActionEvent.NotificationActionEventType.UPLOAD_DONE, fileType, wasSubscribed));
                        eventBus.post(new VideoActionEvent(VideoActionEvent.VideoActionEventType.UPLOADED_VIDEO, wasSubscribed));
                        service.completeUpload(wasSubscribed, uploadHistoryItem);
                    }
                });
    }

    /**
     * Increments the fail count and saves the item. For example, a count of 0 becomes 1 and gives
     * FAILED, and a count of 3 becomes 4 and gives FATAL. So the first three failures are FAILED,
     * and the fourth and any later failure are FATAL.
     */
    public void updateFailureInformation(UploadHistoryItem uploadHistoryItem) {
        Long currentFailCount = uploadHistoryItem.getFailCount() + 1;
        uploadHistoryItem.setFailCount(currentFailCount);
        if (currentFailCount > 3) {
            uploadHistoryItem.setStatus(UploadHistoryItemStatus.FATAL.name());
        } else {
            uploadHistoryItem.setStatus(UploadHistoryItemStatus.FAILED.name());
        }
        uploadHistoryDao.saveUploadHistory(uploadHistoryItem);
    }

    public Observable<List<Post>> getPostsByUploadId(Long userId, Long uploadId) {
        return postService
                .getPostsByUploadId(userId, uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * A single post is fetched and converted by FeedController into a list of feed items on the io
     * scheduler.
     */
    public Observable<List<FeedItem>> getPostFeedItemAsListById(Long postId) {
        return postService.getPost(postId)
                .flatMap(FeedController::getFeedItemListObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
