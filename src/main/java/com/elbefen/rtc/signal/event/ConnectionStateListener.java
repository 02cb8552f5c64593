/*
 * Receives each change of connection state, posted by Notifier on the main thread.
 */
package com.elbefen.rtc.signal.event;

import com.elbefen.rtc.signal.type.ConnectionState;

public interface ConnectionStateListener extends SignalEventListener {

	void onConnectionStateChange(ConnectionState handlerState);
}
