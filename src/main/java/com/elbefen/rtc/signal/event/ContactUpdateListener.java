/*
 * Receives a list of contact updates together with a boolean flag passed through from Notifier.
 */
package com.elbefen.rtc.signal.event;

import com.elbefen.rtc.signal.type.CallUser;

import java.util.List;

public interface ContactUpdateListener extends SignalEventListener {

	void onContactUpdates(List<CallUser> contactUpdates, boolean updateUsingExistingContacts);
}
