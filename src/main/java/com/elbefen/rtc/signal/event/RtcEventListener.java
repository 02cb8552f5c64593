/*
 * Receives WebRTC negotiation messages from the signalling channel: offers, answers, ICE
 * candidates and custom JSON parameters, each posted by Notifier on the main thread.
 */
package com.elbefen.rtc.signal.event;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface RtcEventListener extends SignalEventListener {

	void onRtcOffer(SessionDescription offer);

	void onRtcAnswer(SessionDescription answer);

	void onRtcIceCandidate(IceCandidate rtcIceCandidate);

	void onRtcCustom(JSONObject parameters);
}
