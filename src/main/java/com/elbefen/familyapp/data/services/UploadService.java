/*
 * Uploads queued files one at a time from the upload history store. A start command proceeds only
 * when the app is online and no run is active. It then loads the user session from the network
 * and, if there is a user, calls uploadItem. uploadItem marks the next pending item IN_PROGRESS
 * and hands it to PostController as a picture or video upload. completeUpload either restarts the
 * service so the next pending item is taken, or posts an UPLOAD_FAILED event on the bus. The
 * per-instance isRunning flag stops overlapping runs.
 */
package com.elbefen.familyapp.data.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.PostType;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.UploadHistoryItemStatus;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.upload.UploadHistoryItem;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.schedulers.Schedulers;

public class UploadService extends Service {

    private static final String TAG = "UploadService";

    @Inject
    protected LogUtil logUtil;

    @Inject
    protected UploadHistoryDao uploadHistoryDao;

    @Inject
    protected PostController postController;

    @Inject
    protected NotificationUtil notificationUtil;

    @Inject
    protected UserController userController;

    @Inject
    protected FamilyApp app;

    @Inject
    protected Bus eventBus;

    private final IBinder binder = new UploadServiceBinder();

    /**
     * Stays true from the claim in onStartCommand until completeUpload, an empty queue or one of
     * the failure paths resets it.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Also used by completeUpload to chain uploads: each startService call delivers another
     * onStartCommand to the running instance.
     */
    public static void startUploadService(Context context) {
        Log.d(TAG, "Starting upload service");
        context.startService(new Intent(context, UploadService.class));
    }
    /**
     * Stopping the service leads to onDestroy, which clears isRunning.
     */
    public static void stopUploadService(Context context) {
        Log.d(TAG, "Stopping upload service");
        context.stopService(new Intent(context, UploadService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if(getApplication() instanceof FamilyApp)
            ((FamilyApp)getApplication()).inject(this);
        else if(getApplicationContext() instanceof FamilyApp)
            ((FamilyApp)getApplicationContext()).inject(this);
    }

    /**
     * If app was not injected or reports offline, this only logs. Returning START_STICKY keeps the
     * service around for later start commands.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Let it continue running until it is stopped.
        if(app != null && app.isOnline()) {
            // Atomic claim: a start command that arrives while a session load or an upload is
            // pending only logs.
            if(isRunning.compareAndSet(false, true)) {
                Log.d(TAG, "Starting upload check!");
                try {
                    userController.loadUserSessionFromNetwork()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation())
                            .subscribe(new EndlessObserver<UserSession>() {
                                @Override
                                public void onNext(UserSession session) {
                                    // A session without a user shuts the service down instead of
                                    // attempting an upload.
                                    if (!initUser(session)) {
                                        Log.e(TAG, "Couldn't load user for upload. going to shut down upload service");
                                        isRunning.set(false);
                                        stopSelf();
                                    } else {
                                        Log.d(TAG, "User validated for upload service. Start upload...");
                                        // Runs on the computation-scheduler thread chosen by
                                        // observeOn, not the main thread.
                                        uploadItem();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    Log.e(TAG, "Failed loading user session", e);
                                    // Clearing the flag lets the next start command retry the
                                    // session load.
                                    isRunning.set(false);
                                }
                            });
                } catch (Exception e) {
                    // Catches only exceptions thrown while building or subscribing the session
                    // request.
                    Log.e(TAG, "Failed starting upload service", e);
                    isRunning.set(false);
                }
            } else {
                Log.d(TAG, "Uploading already in progress");
            }
        } else {
            Log.d(TAG, "Upload impossible - app offline");
        }
        return Service.START_STICKY;
    }

    /**
     * True only when both the session and its user are non-null. The session itself is not kept.
     */
    private boolean initUser(UserSession session) {
        return session != null && session.getUser() != null;
    }

    public void uploadItem() {
        UploadHistoryItem item = null;
        try {
            // Null means nothing is pending, which is handled in the final else branch.
            item = uploadHistoryDao.getNextPending();
            if (item != null) {
                Log.d(TAG, "Uploading now: " + item.getPath());
                File f = new File(item.getPath());
                // A missing or empty file is marked CANCELLED rather than uploaded.
                // completeUpload(true, ...) then restarts the service, so the queue moves on to
                // the next item.
                if (f.exists() && f.length() > 0) {
                    // Set in memory and saved before handing off, so the catch block can tell an
                    // item that reached the upload step from one that failed earlier.
                    item.setStatus(UploadHistoryItemStatus.IN_PROGRESS.name());
                    uploadHistoryDao.saveUploadHistory(item);
                    // Zero and negative ids count as absent: an item with groupId 0 is sent with a
                    // null group. A title that is blank after trimming also becomes null.
                    Long groupId = item.getGroupId() != null && item.getGroupId() > 0 ? item.getGroupId() : null;
                    Long albumId = item.getAlbumPostId() != null && item.getAlbumPostId() > 0 ? item.getAlbumPostId() : null;
                    Long chatId = item.getChatId() != null && item.getChatId() > 0 ? item.getChatId() : null;
                    Long chatUserId = item.getChatUserId() != null && item.getChatUserId() > 0 ? item.getChatUserId() : null;
                    String title = item.getTitle() != null && item.getTitle().trim().length() > 0 ? item.getTitle() : null;
                    // Pictures are routed in this order: chat id, then chat user id, then the
                    // album checks. For example, an item with chatId 5 and albumPostId 9 goes to
                    // the chat.
                    if (PostType.PICTURE.name().equals(item.getPostType())) {
                        if(chatId != null) {
                            //picture in a chat
                            postController.uploadPicture(this, item, null, item.getUploadId(), chatId, null, null, null, item.getPath(), item.getOrientation(), title, notificationUtil);
                        } else if (chatUserId != null) {
                            //picture in a chat with a user
                            postController.uploadPicture(this, item, null, item.getUploadId(), null, chatUserId, null, null, item.getPath(), item.getOrientation(), title, notificationUtil);
                        } else if (isSpecialTypeAlbum(item)) {
                            //no album or a default, cover or profile album
                            PostSubType subType = item.getAlbumSubType() != null ? PostSubType.valueOf(item.getAlbumSubType()) : null;
                            // No album id is sent here. A stored sub type name that is not a
                            // PostSubType constant makes valueOf throw, and the catch block
                            // handles it.
                            postController.uploadPicture(this, item, subType, item.getUploadId(), null, null, groupId, null, item.getPath(), item.getOrientation(), title, notificationUtil);
                        } else {
                            //picture in a regular album
                            postController.uploadPicture(this, item, null, item.getUploadId(), null, null, groupId, albumId, item.getPath(), item.getOrientation(), title, notificationUtil);
                        }
                    } else {
                        //all non-picture posts
                        postController.uploadVideo(this, item, chatId, chatUserId, groupId, item.getPath(), title, notificationUtil);
                    }
                } else {
                    item.setStatus(UploadHistoryItemStatus.CANCELLED.name());
                    uploadHistoryDao.saveUploadHistory(item);
                    completeUpload(true, item);
                }
            } else {
                // An empty queue ends the run by clearing the flag. The service keeps running and
                // waits for the next start command.
                isRunning.set(false);
                Log.d(TAG, "Nothing to upload!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure clears the flag; an item already marked IN_PROGRESS is reported as a
            // failed upload.
            isRunning.set(false);
            // An item that failed before being marked IN_PROGRESS, such as one whose path throws,
            // gets no failure event.
            if (item != null && UploadHistoryItemStatus.IN_PROGRESS.name().equals(item.getStatus())) {
                completeUpload(false, item);
            }
        }
    }

    /**
     * Public, so upload code outside this class can report the result. The flag is cleared before
     * the restart because the restarted onStartCommand must win compareAndSet to pick up the next
     * item.
     */
    public void completeUpload(boolean success, UploadHistoryItem item) {
        Log.d(TAG, "Upload completed: " + success);
        isRunning.set(false);
        if(success) {
            startUploadService(this);
        } else {
            eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.UPLOAD_FAILED, item));
        }
    }

    /**
     * True when the item has no album post id, or its album sub type is DEFAULT_ALBUM, COVER_ALBUM
     * or PROFILE_ALBUM. Such pictures carry the sub type and group but no album id.
     */
    private boolean isSpecialTypeAlbum(UploadHistoryItem item) {
        return item.getAlbumPostId() == null || PostSubType.DEFAULT_ALBUM.name().equals(item.getAlbumSubType())
                || PostSubType.COVER_ALBUM.name().equals(item.getAlbumSubType())
            || PostSubType.PROFILE_ALBUM.name().equals(item.getAlbumSubType());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Clears the flag when the task is removed, so a later start command is not refused.
        isRunning.set(false);
        Log.d(TAG, "onTaskRemoved(): " + isRunning.get());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning.set(false);
        Log.d(TAG, "onDestroy()");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    /**
     * Clients that bind get this instance and can call uploadItem or completeUpload on it
     * directly.
     */
    public class UploadServiceBinder extends Binder {
        public UploadService getService() {
            // Return this instance so clients can call public methods
            return UploadService.this;
        }
    }
}
