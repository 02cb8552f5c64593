package com.elbefen.familyapp.data.rx;

/**
 * EndObserver for lambdas: items are ignored and only the outcome reaches the callback.
 */
public class SimpleEndObserver<T> extends EndObserver<T> {

    public interface OnEndCallback {
        void call(boolean isSuccessful);
    }

    private final OnEndCallback callback;

    public SimpleEndObserver(OnEndCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEnd(boolean isSuccessful) {
        // Runs once per stream end with the outcome only; EndObserver ignores the items.
        callback.call(isSuccessful);
    }
}
