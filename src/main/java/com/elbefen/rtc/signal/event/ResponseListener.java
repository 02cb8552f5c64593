/*
 * Per-request callback typed by the response: onSuccess gets the response, onFailure a
 * SignalException.
 */
package com.elbefen.rtc.signal.event;

import com.elbefen.rtc.signal.exception.SignalException;

public interface ResponseListener<T> {

	void onSuccess(T response);

	void onFailure(SignalException signalException);
}
