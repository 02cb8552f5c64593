/*
 * Receives incoming call requests with the calling user and a first-call flag.
 */
package com.elbefen.rtc.signal.event;

import com.elbefen.rtc.signal.type.CallUser;

public interface CallRequestListener extends SignalEventListener {

	void onCallRequest(CallUser requestingUser, boolean firstCallWithContact);
}
