package com.elbefen.familyapp.data.rx;

import android.support.annotation.StringRes;

import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

/**
 * Posts a UserActionEvent of the given type when the request ends, carrying the last item as data
 * and the outcome as its success flag. On success the cached group responses are cleared first
 * (when a CacheDao is given). With showNotification the success or failure message is toasted.
 */
public class EventBusTriggeringObserver<T> extends EndObserver<T> {

    private final UserActionEvent.UserActionEventType type;
    private final Bus bus;
    private final CacheDao cacheDao;
    private final boolean showNotification;
    private final Notifier notifier;
    private final int successMsg;
    private final int failureMsg;
    /**
     * Only the last item is kept. It is null if the stream ended without emitting.
     */
    private T data;

    public EventBusTriggeringObserver(UserActionEvent.UserActionEventType type, Bus bus, CacheDao cacheDao) {
        // No notification, so notifier may be null and the message ids are never read.
        this(type, bus, cacheDao, false, null, 0, 0);
    }

    public EventBusTriggeringObserver(UserActionEvent.UserActionEventType type, Bus bus, CacheDao cacheDao,
                                      boolean showNotification, Notifier notifier,
                                      @StringRes int successMsg, @StringRes int failureMsg) {
        this.type = type;
        this.bus = bus;
        this.cacheDao = cacheDao;
        this.showNotification = showNotification;
        this.notifier = notifier;
        this.successMsg = successMsg;
        this.failureMsg = failureMsg;
    }

    @Override
    public void onNext(T result) {
        data = result;
    }

    @Override
    public void onEnd(boolean isSuccessful) {
        // Cleared before the event is posted, so handlers that load again on the event don't get
        // the old group responses.
        if (isSuccessful && cacheDao != null) {
            cacheDao.clearGroupCache();
        }
        if (showNotification) {
            // notifier must not be null when showNotification is true.
            notifier.notify(isSuccessful ? successMsg : failureMsg);
        }
        // Posted on failure too, with the success flag false and data possibly null.
        UserActionEvent event = new UserActionEvent(type, data);
        event.setSuccessful(isSuccessful);
        bus.post(event);
    }
}
