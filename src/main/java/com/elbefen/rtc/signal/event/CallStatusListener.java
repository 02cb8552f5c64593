/*
 * Receives call progress: acceptance, media mute changes and the end with its resolution.
 */
package com.elbefen.rtc.signal.event;

import com.elbefen.rtc.signal.type.CallResolution;

public interface CallStatusListener extends SignalEventListener {

	void onCallAccept();

	void onMediaStateChange(String muteAudio, boolean stateChangeValue);

	void onCallEnd(CallResolution callResolution);
}
