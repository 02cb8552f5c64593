package com.elbefen.familyapp.data.rx;

import android.util.Log;

import rx.Observer;

/**
 * Observer for streams where only the items matter: completion is ignored and errors are logged.
 * Subclasses implement onNext.
 */
public abstract class EndlessObserver<T> implements Observer<T> {

    private static final String TAG = "EndlessObserver";

    @Override
    public void onCompleted() {
    }

    /**
     * Subclasses that override this call super to keep the log.
     */
    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Observed stream ended with an error", e);
    }
}
