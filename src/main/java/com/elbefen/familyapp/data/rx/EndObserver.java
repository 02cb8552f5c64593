package com.elbefen.familyapp.data.rx;

import android.util.Log;

import rx.Observer;

/**
 * Observer that reports the end of a stream through onEnd, called once after onCompleted (true)
 * or onError (false). Subclasses that override onCompleted or onError must call super to keep it.
 */
public abstract class EndObserver<T> implements Observer<T> {

    private static final String TAG = "EndObserver";

    /**
     * Called from onCompleted or onError. A stream ends with exactly one of them, so this runs
     * once per subscription.
     */
    public abstract void onEnd(boolean isSuccessful);

    /**
     * Items are ignored by default; override to keep them.
     */
    @Override
    public void onNext(T result) {
    }

    @Override
    public void onCompleted() {
        onEnd(true);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Observed stream ended with an error", e);
        onEnd(false);
    }
}
