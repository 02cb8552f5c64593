/*
 * Turns upload percentages for one chat and chat user into MEDIA_UPLOAD_PROGRESS events on the
 * app's Otto bus. Each update call wraps the percent in a one-item Observable scheduled on the
 * Android main thread, so the bus post happens there whichever thread reported progress. The chat
 * id and chat user id fixed at construction go into every UploadData.Progress event.
 */
package com.elbefen.familyapp.util;

import com.elbefen.familyapp.data.events.MessageActionEvent;
import com.elbefen.familyapp.data.model.upload.UploadData;
import com.squareup.otto.Bus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class UploadProgressListener {

    private static final String TAG = UploadProgressListener.class.getSimpleName();

    /**
     * The chat and user ids are set once, so a new listener is needed for each upload target.
     */
    private Bus eventBus;
    private Long chatId;
    private Long chatUserId;

    public UploadProgressListener(Bus eventBus, Long chatId, Long chatUserId) {
        this.eventBus = eventBus;
        this.chatId = chatId;
        this.chatUserId = chatUserId;
    }

    /**
     * The percent is passed through as given; nothing clamps it to 0..100.
     */
    public void update(Integer percent) {
        // subscribeOn the main thread defers the emission to the main looper, so the post arrives
        // there after update has returned.
        Observable.just(percent)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer percent) {
                        // One event per update call, so subscribers see every reported percentage
                        // in order.
                        eventBus.post(
                                new MessageActionEvent(
                                        MessageActionEvent.MessageActionEventType.MEDIA_UPLOAD_PROGRESS,
                                        new UploadData.Progress(
                                                percent,
                                                chatId,
                                                chatUserId
                                        )
                                )
                        );
                    }
                });
    }
}
