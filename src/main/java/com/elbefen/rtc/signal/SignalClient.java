/*
 * Gives the app one shared entry point for a signalling connection. connect builds and starts a
 * ConnectionManager for the chosen region's host on port 443. Each call-control and WebRTC message
 * method wraps its arguments in a protocol object and submits it to the shared Outbox. Incoming
 * events reach the app through the shared Notifier, where addListener and removeListener register
 * listeners. Most methods return this so calls can be chained; setPingInterval needs connect to
 * have run first, and disconnect also clears every registered listener.
 */
package com.elbefen.rtc.signal;

import android.content.Context;

import com.elbefen.rtc.signal.event.Notifier;
import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.event.SignalEventListener;
import com.elbefen.rtc.signal.net.ConnectionManager;
import com.elbefen.rtc.signal.net.Outbox;
import com.elbefen.rtc.signal.protocol.AcceptCall;
import com.elbefen.rtc.signal.protocol.Authenticate;
import com.elbefen.rtc.signal.protocol.DeclineCall;
import com.elbefen.rtc.signal.protocol.HangUpCall;
import com.elbefen.rtc.signal.protocol.Ping;
import com.elbefen.rtc.signal.protocol.RequestCall;
import com.elbefen.rtc.signal.protocol.RtcAnswer;
import com.elbefen.rtc.signal.protocol.RtcCustom;
import com.elbefen.rtc.signal.protocol.RtcIceCandidate;
import com.elbefen.rtc.signal.protocol.RtcOffer;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.ConnectionState;
import com.elbefen.rtc.signal.type.Region;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public class SignalClient {

	private static final Logger log = LoggerFactory.getLogger(SignalClient.class.getSimpleName());
	/**
	 * Both are process-wide singletons, so every call here reaches the same queue and the same
	 * listener registry.
	 */
	private static final Notifier notifier = Notifier.getInstance();
	private static final Outbox outbox = Outbox.getInstance();


	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final SignalClient instance = new SignalClient();

	/**
	 * Null until connect runs and again after disconnect.
	 */
	private ConnectionManager connectionManager;
	/**
	 * Stored and returned as given; no other method in this class reads it.
	 */
	private CallUser callUser;

	private SignalClient() {
	}

	public static SignalClient getInstance() {

		return instance;
	}

	/**
	 * Removing before adding stops the listener from being registered twice, because
	 * Notifier.register appends without looking for an existing entry.
	 */
	public static SignalClient getInstance(SignalEventListener listener) {

		return getInstance().removeListener(listener).addListener(listener);
	}


	public SignalClient connect(Context context, Region region) {

		// A manager in any state other than DISCONNECTED is kept, so a repeated connect while
		// connecting or connected opens no second connection and ignores the region argument.
		if(connectionManager == null || connectionManager.getConnectionState() == ConnectionState.DISCONNECTED) {
			connectionManager = new ConnectionManager(context, getSignalServer(region), 443);
			connectionManager.start();
		}

		return this;
	}

	private String getSignalServer(Region region) {

		// Any region other than live or stage falls to the test host; a null region makes the enum
		// switch throw NullPointerException.
		switch (region) {
			case live:
				return "signal-tls-live.callhost.example";
			case stage:
				return "signal-tls-stage.callhost.example";
			default:
				return "signal-tls-test.callhost.example";
		}
	}

	public SignalClient setPingInterval(int interval) {

		// Throws NullPointerException if connect has not run, or disconnect has run since, because
		// connectionManager is null then.
		connectionManager.setPingInterval(interval);

		return this;
	}

	public SignalClient disconnect() {

		// Interrupt only while the manager is still alive; the field is cleared either way so the
		// next connect builds a fresh manager.
		if(connectionManager != null && connectionManager.isAlive()) {
			connectionManager.interrupt();
		}
		connectionManager = null;

		// Removes listeners of every kind, including ones added through getInstance(listener), so
		// they must be registered again before reconnecting.
		notifier.unregisterAll();

		return this;
	}

	public ConnectionState getConnectionState() {
		// With no manager, as before connect or after disconnect, this reports DISCONNECTED
		// instead of returning null.
		if (connectionManager != null)
		return connectionManager.getConnectionState();
		return ConnectionState.DISCONNECTED;
	}

	public CallUser getCallUser() {

		return callUser;
	}

	public void setCallUser(CallUser callUser) {

		this.callUser = callUser;
	}

	public SignalClient addListener(SignalEventListener listener) {

		notifier.register(listener);

		return this;
	}

	public SignalClient removeListener(SignalEventListener listener) {

		notifier.unregister(listener);

		return this;
	}

	public SignalClient sendPing() {

		// The listener-less overloads pass null, so no response callback is attached to the
		// message.
		return sendPing(null);
	}

	public SignalClient sendPing(ResponseListener listener) {

		outbox.submit(new Ping(listener));

		return this;
	}

	public SignalClient authenticate(Region region, String callSystemToken, String displayName) {

		return authenticate(region, callSystemToken, displayName, null);
	}

	public SignalClient authenticate(Region region, String callSystemToken, String displayName, ResponseListener listener) {

		// Passes a null domain to the five-argument form.
		return authenticate(null, region, callSystemToken, displayName, listener);
	}

	public SignalClient authenticate(String domain, Region region, String callSystemToken, String displayName, ResponseListener listener) {

		// Submitting only enqueues the message; this method does not check the connection state
		// first.
		outbox.submit(new Authenticate(domain, region, callSystemToken, displayName, listener));

		return this;
	}

	public SignalClient requestCall(String endpoint, boolean audioOnly) {

		return requestCall(endpoint, audioOnly, null, null);
	}

	public SignalClient requestCall(String endpoint, boolean audioOnly, String customData) {

		return requestCall(endpoint, audioOnly, customData, null);
	}

	public SignalClient requestCall(String endpoint, boolean audioOnly, ResponseListener listener) {

		return requestCall(endpoint, audioOnly, null, listener);
	}

	/**
	 * The shorter overloads pass null for customData and listener.
	 */
	public SignalClient requestCall(String endpoint, boolean audioOnly, String customData,
	                                ResponseListener listener) {

		outbox.submit(new RequestCall(endpoint, audioOnly, customData, listener));

		return this;
	}

	public SignalClient acceptCall() {

		return acceptCall(null);
	}

	public SignalClient acceptCall(ResponseListener listener) {

		outbox.submit(new AcceptCall(listener));

		return this;
	}

	public SignalClient declineCall() {

		return declineCall(null);
	}

	public SignalClient declineCall(ResponseListener listener) {

		// The shorter declineCall overloads supply null for outReference.
		return declineCall(null, listener);
	}

	public SignalClient declineCall(String outReference, ResponseListener listener) {

		// outReference and listener go into DeclineCall unchanged.
		outbox.submit(new DeclineCall(outReference, listener));

		return this;
	}

	public SignalClient hangUpCall() {

		return hangUpCall(null);
	}

	public SignalClient hangUpCall(ResponseListener listener) {

		// The shorter hangUpCall overloads supply null for outReference.
		return hangUpCall(null, listener);
	}

	public SignalClient hangUpCall(String outReference, ResponseListener listener) {

		outbox.submit(new HangUpCall(outReference, listener));

		return this;
	}

	public SignalClient sendRtcOffer(SessionDescription offer) {

		return sendRtcOffer(offer, null);
	}

	public SignalClient sendRtcOffer(SessionDescription offer, ResponseListener listener) {

		outbox.submit(new RtcOffer(offer, listener));

		return this;
	}

	public SignalClient sendRtcAnswer(SessionDescription answer) {

		return sendRtcAnswer(answer, null);
	}

	public SignalClient sendRtcAnswer(SessionDescription answer, ResponseListener listener) {

		outbox.submit(new RtcAnswer(answer, listener));

		return this;
	}

	public SignalClient sendRtcIceCandidate(IceCandidate iceCandidate) {

		return sendRtcIceCandidate(iceCandidate, null);
	}

	public SignalClient sendRtcIceCandidate(IceCandidate iceCandidate, ResponseListener listener) {

		outbox.submit(new RtcIceCandidate(iceCandidate, listener));

		return this;
	}

	public SignalClient sendRtcCustom(String customKey, Object customValue) {

		return sendRtcCustom(customKey, customValue, null);
	}

	public SignalClient sendRtcCustom(String customKey, Object customValue, ResponseListener listener) {

		// customValue is typed Object and handed to RtcCustom as is.
		outbox.submit(new RtcCustom(customKey, customValue, listener));

		return this;
	}

}
