package com.elbefen.familyapp.data.rx;

import rx.Observer;

/**
 * Observer where only the outcome matters: items are ignored, subclasses handle onCompleted and
 * onError.
 */
public abstract class ResultObserver<T> implements Observer<T> {

    /**
     * Items are dropped; onCompleted and onError stay abstract for subclasses.
     */
    @Override
    public void onNext(T result) {
    }
}
