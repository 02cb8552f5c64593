/*
 * Sends chat text and audio messages while keeping a local pending record for each one, loads
 * message audio, and lists the pending records whose sending failed. A send first saves or reuses
 * a PendingFamilyMessage, clears its error flag, posts a reload event and calls ChatService. The
 * shared observer then either flags the record as errored or deletes it together with its local
 * audio file, and announces the outcome on the event bus. The database helper and the event bus
 * are shared by every flow, and the constructor starts by flagging all stored pending rows as
 * errored.
 */
package com.elbefen.familyapp.data.controller;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Toast;

import com.elbefen.common.model.AmazonS3FileBaseEntity;
import com.elbefen.common.model.FamilyMessage;
import com.elbefen.common.model.User;
import com.elbefen.common.model.chat.ChatPost;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.api.AbstractResponse;
import com.elbefen.familyapp.data.api.services.ChatService;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.enums.FileType;
import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.model.MessageItemData;
import com.elbefen.familyapp.data.model.PendingFamilyMessage;
import com.elbefen.familyapp.data.model.upload.UploadProgressBarObserveSupportedFile;
import com.elbefen.familyapp.data.rx.EndObserver;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.exception.StorageStatusException;
import com.elbefen.familyapp.util.FileUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.elbefen.familyapp.util.RxUtil;
import com.elbefen.familyapp.util.UploadProgressListener;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.otto.Bus;

import ee.zalnoren.sqlitehelper.SQLiteHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageController {
    private static final String TAG = MessageController.class.getSimpleName();

    private final ChatService chatService;
    private final DbHelper dbHelper;
    private final LogUtil logUtil;
    private final Bus eventBus;
    private final OkHttpClient httpClient;
    private final Notifier notifier;
    private final FamilyApp app;

    public MessageController(final FamilyApp app, ChatService chatService, DbHelper dbHelper, LogUtil logUtil, Bus eventBus, OkHttpClient httpClient, Notifier notifier) {
        this.dbHelper = dbHelper;
        this.logUtil = logUtil;
        this.eventBus = eventBus;
        this.chatService = chatService;
        this.app = app;
        this.httpClient = httpClient;
        this.notifier = notifier;
        // Runs once per instance, without blocking: the update happens on the io scheduler and the
        // reload event is posted later on the main thread.
        makeAllPendingMessagesNotSent();
    }

    // Flags every stored pending message as errored, then asks for a reload of local data
    private void makeAllPendingMessagesNotSent() {
        RxUtil.<Void>createErrorHandledObservable(subscriber -> {
            DbHelper.executeHandledDbTransaction(dbHelper, logUtil, db -> {
                ContentValues values = new ContentValues();
                values.put("error", "true");
                // A null where clause and null arguments make the update hit every row of the
                // pending table.
                db.update("pending_family_message", values, null, null);
            });
            // Emits only while someone is still subscribed, so the reload event is skipped for a
            // dropped subscription.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleEndObserver<Object>(o -> eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.LOCAL_DATA_SHOULD_BE_RELOADED))));
    }

    public Subscription loadMessageAudio(MessageItemData model,final Observer<File> observer) {
        // The file reaches the observer on the computation scheduler, not the main thread, so an
        // observer that touches views must switch threads itself.
        return getRawMessage(model).flatMap(rawContent -> FileUtil.saveAudioToTmpFile(app, rawContent.in()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(observer);
    }

    /**
     * Picks the audio source from the model's file URL: with no URL the server copy is fetched by
     * uuid, a network URL is downloaded, and any other value is opened as a local file path.
     */
    private Observable<AbstractResponse> getRawMessage(MessageItemData model) {
        final String modelFileUrl = model.getFileUrl();
        if (modelFileUrl != null) {
            final Observable<AbstractResponse> response;
            if (FileUtil.isNetUrl(modelFileUrl)) {
                response = rawGet(modelFileUrl, httpClient);
            } else {
                response = FileUtil.getFileAsInputStream(modelFileUrl).map(AbstractResponse::new);
            }
            return response;
        } else {
            return chatService.loadMessageAudio(model.getUuid()).map(AbstractResponse::new);
        }
    }

    /**
     * The call runs synchronously inside the subscription, so it blocks whichever scheduler
     * subscribes, which is io when reached through loadMessageAudio.
     */
    public Observable<AbstractResponse> rawGet(String url, OkHttpClient okHttpClient) {
        return RxUtil.<com.squareup.okhttp.Response>createErrorHandledObservable(subscriber -> {
            Request request = new Request.Builder().url(url).build();
            Call call = okHttpClient.newCall(request);
            // Skips the network call entirely if the subscriber has already gone away.
            if (!subscriber.isUnsubscribed()) {
                com.squareup.okhttp.Response httpResponse = call.execute();
                if (!httpResponse.isSuccessful()) {
                    // A failed status closes the body here because no downstream consumer will
                    // read it; a 404, for example, ends as IOException "Unexpected HTTP status
                    // 404".
                    httpResponse.body().close();
                    subscriber.onError(new IOException("Unexpected HTTP status " + httpResponse.code()));
                } else {
                    subscriber.onNext(httpResponse);
                    subscriber.onCompleted();
                }
            }
        }).map(response -> new AbstractResponse((com.squareup.okhttp.Response) response));
    }

    public void sendTextMessage(Long recipientId, String message) {
        final PendingFamilyMessage pendingFamilyMessage = new PendingFamilyMessage(recipientId, message);
        // The record is stored before sending so the send observer always has a row to flag as
        // errored or to delete.
        pendingFamilyMessage.save(dbHelper.getWritableDatabase());
        sendTextMessage(pendingFamilyMessage);
    }

    /**
     * Also serves a retry of an existing record, which is why the error flag may already be set.
     */
    public void sendTextMessage(PendingFamilyMessage pendingFamilyMessage) {
        final String content = pendingFamilyMessage.getContent();
        logUtil.logSystemDebug(TAG, "Sending text message w/content=%s", content);

        if (pendingFamilyMessage.isError()) {
            // Clearing the flag keeps the record out of findFailedMessages while the retry is in
            // flight.
            pendingFamilyMessage.updateToNoError(dbHelper.getWritableDatabase());
        }
        // Asks listeners to reload local data so the pending message shows up before the server
        // answers.
        eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.LOCAL_DATA_SHOULD_BE_RELOADED));

        final ChatPost chatPost = new ChatPost();
        chatPost.setContent(content);

        chatService.sendTextMessage(pendingFamilyMessage.getUser().getId(), chatPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getChatPostSendObserver(null, pendingFamilyMessage));
    }

    public void uploadMessage(File message, Long userId) {
        final PendingFamilyMessage pendingFamilyMessage = new PendingFamilyMessage(userId, message);
        // Saved first for the same reason as text messages, so a failed upload leaves a row
        // holding the file for a retry.
        pendingFamilyMessage.save(dbHelper.getWritableDatabase());
        uploadMessage(message, pendingFamilyMessage);
    }

    public void uploadMessage(File message, PendingFamilyMessage pendingFamilyMessage) {
        logUtil.logNetworkDebug(TAG, "Uploading message from path %s", message.getAbsolutePath());

        if (pendingFamilyMessage.isError()) {
            pendingFamilyMessage.updateToNoError(dbHelper.getWritableDatabase());
        }
        eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.LOCAL_DATA_SHOULD_BE_RELOADED));

        logUtil.logNetworkDebug(TAG, "Uploading message for user %s", pendingFamilyMessage.getUser().getId());

        // Progress is reported only when the recipient id is known; otherwise the file is wrapped
        // with a null listener.
        UploadProgressListener uploadProgressListener = null;
        if (pendingFamilyMessage.getUser().getId() != null) {
            uploadProgressListener = new UploadProgressListener(eventBus, null, pendingFamilyMessage.getUser().getId());
        }
        final UploadProgressBarObserveSupportedFile sourceFile = new UploadProgressBarObserveSupportedFile(FileType.AUDIO, message, uploadProgressListener);
        chatService.uploadMessage(pendingFamilyMessage.getUser().getId(), sourceFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getChatPostSendObserver(message, pendingFamilyMessage));
    }

    /**
     * Builds the observer shared by text and audio sends; message is the local audio file, or null
     * for text.
     */
    private EndObserver<ChatPost> getChatPostSendObserver(final File message, final PendingFamilyMessage pendingFamilyMessage) {
        return new EndObserver<ChatPost>() {
            @Override
            public void onError(Throwable throwable) {
                // The error flag is written before anything else, so the record counts as failed
                // even if a notifier call throws.
                pendingFamilyMessage.saveError(dbHelper.getWritableDatabase());
                super.onError(throwable);
                // A storage status error shows its own message resource as a long toast; every
                // other failure shows the generic send error.
                if (throwable instanceof StorageStatusException) {
                    StorageStatusException storageStatusException = (StorageStatusException) throwable;
                    notifier.notifyError(storageStatusException.getErrorMessageResId(), Toast.LENGTH_LONG);
                } else {
                    notifier.notifyError(R.string.messages_send_error);
                }
                logUtil.logNetworkError(TAG, throwable, "Message not sent");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Removes the pending row on success; the transaction helper takes care of any
                // database exceptions.
                DbHelper.executeHandledDbTransaction(dbHelper, logUtil , db -> SQLiteHelper.delete(pendingFamilyMessage, db));
                if (message != null) {
                    // The recorded audio file is deleted only after the server accepted the
                    // upload, so a failure keeps it for a retry.
                    message.delete();
                }
            }

            @Override
            public void onEnd(boolean hasError) {
                // Posted with hasError so listeners can tell a successful send from a failed one.
                eventBus.post(new MessageActionEvent(MessageActionEvent.MessageActionEventType.UPLOADED_MESSAGE, hasError));
            }
        };
    }

    /**
     * The pending records to the recipient whose sending failed, newest first, as chat posts of
     * the sender that have no chat (which marks them as failed in ChatPostConverter).
     */
    public List<ChatPost> findFailedMessages(Long recipientId, User sender) {
        List<ChatPost> posts = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading a column throws; rows come back
        // newest first by id.
        try (Cursor cursor = dbHelper.getReadableDatabase().query(PendingFamilyMessage.TABLE, null,
                "patient_id = ? AND " + PendingFamilyMessage.C_ERROR + " = 'true'", new String[] {String.valueOf(recipientId)},
                null, null, FamilyMessage.C_ID + " DESC")) {
            while (cursor.moveToNext()) {
                ChatPost post = new ChatPost();
                // Reading by column name keeps the mapping correct whatever the column order; for
                // text messages the file URL column may be null.
                post.setId(cursor.getLong(cursor.getColumnIndex(FamilyMessage.C_ID)));
                post.setUser(sender);
                post.setContent(cursor.getString(cursor.getColumnIndex(FamilyMessage.C_CONTENT)));
                post.setFileUrl(cursor.getString(cursor.getColumnIndex(AmazonS3FileBaseEntity.C_FILE_URL)));
                // The date column is read as a millisecond count, so a row storing 1000 becomes
                // one second after the epoch.
                post.setCreated(new Date(cursor.getLong(cursor.getColumnIndex(FamilyMessage.C_DATE))));
                posts.add(post);
            }
        }
        return posts;
    }

    /**
     * Deletes the pending row by the model's id inside a database transaction and wraps the work
     * in an Observable.
     */
    public Observable<Boolean> deletePendingMessageRecord(MessageItemData model) {
        return DbHelper.executeObservableDbTransaction(dbHelper, db -> {
            SQLiteHelper.delete(model.getId(), PendingFamilyMessage.class, db);
            if (!model.isTextMessage()) {
                // For an audio message the file URL of a pending record is a local path, so the
                // recorded file is removed together with its row.
                final File file = new File(model.getFileUrl());
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }
}
