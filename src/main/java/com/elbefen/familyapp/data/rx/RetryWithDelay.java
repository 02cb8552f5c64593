package com.elbefen.familyapp.data.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Handler for Observable.retryWhen: resubscribes up to maxRetries times, retryDelayMillis apart,
 * then passes the last error on. The count is kept per instance, so use a new one per request.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Never reset. Once maxRetries errors have been retried, every later error is passed on, even
     * after a resubscription.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.flatMap(error -> {
            // Example: maxRetries 3 allows four subscriptions in all, and the fourth error is
            // passed on; maxRetries 0 passes on the first error.
            if (++retryCount <= maxRetries) {
                // The timer's single tick makes retryWhen resubscribe after the delay.
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
