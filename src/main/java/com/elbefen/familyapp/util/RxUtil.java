package com.elbefen.familyapp.util;

import rx.Observable;
import rx.Subscriber;

public class RxUtil {

    /**
     * Like {@link Observable.OnSubscribe}, but the body may throw checked exceptions.
     */
    public interface ErrorThrowingOnSubscribe<T> {
        void call(Subscriber<? super T> subscriber) throws Exception;
    }

    /**
     * Observable.create whose body's exceptions go to onError, unless the subscriber has already
     * unsubscribed. The result is raw, so callers chain on it without naming the item type.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> Observable createErrorHandledObservable(ErrorThrowingOnSubscribe<T> onSubscribe) {
        // The cast picks the OnSubscribe overload of create for the lambda.
        return Observable.create((Observable.OnSubscribe<T>) subscriber -> {
            try {
                onSubscribe.call(subscriber);
            } catch (Throwable t) {
                // After unsubscribing the throwable is dropped, never rethrown to the subscribing
                // thread.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(t);
                }
            }
        });
    }
}
