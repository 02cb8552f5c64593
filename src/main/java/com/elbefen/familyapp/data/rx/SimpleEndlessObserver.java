package com.elbefen.familyapp.data.rx;

/**
 * EndlessObserver for lambdas: each item is handed to the callback.
 */
public class SimpleEndlessObserver<T> extends EndlessObserver<T> {

    public interface OnNextCallback<T> {
        void call(T item);
    }

    private final OnNextCallback<T> callback;

    public SimpleEndlessObserver(OnNextCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T item) {
        // Every item reaches the callback. EndlessObserver ignores completion and only logs
        // errors.
        callback.call(item);
    }
}
