/*
 * Plays the friend's side of a call over its own signaling connection and records each incoming
 * event as a string for the tests to poll. Connecting starts the flow: once the connection reports
 * connected it authenticates, and each of the test's commands maps onto one SignalClient request.
 * As caller it sends an offer when the callee accepts; as callee it answers each offer until
 * stopAnsweringOffers is called.
 */
package com.elbefen.familyapp.calls;

import android.content.Context;

import com.elbefen.common.model.User;
import com.elbefen.rtc.signal.SignalClient;
import com.elbefen.rtc.signal.event.CallRequestListener;
import com.elbefen.rtc.signal.event.CallStatusListener;
import com.elbefen.rtc.signal.event.ConnectionStateListener;
import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.event.RtcEventListener;
import com.elbefen.rtc.signal.exception.SignalException;
import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.ConnectionState;
import com.elbefen.rtc.signal.type.Region;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other party's signaling client (see OtherParty): signs in as its user when connected, and
 * negotiates as the app's RtcClient does: the caller offers once accepted, the callee answers an
 * offer.
 */
public class OtherPartyClient implements OtherParty, ConnectionStateListener, CallRequestListener,
        CallStatusListener, RtcEventListener {

    /**
     * A minimal audio-only session description, reused for both the offer and the answer.
     */
    private static final String SDP = "v=0\r\no=- 2 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n";

    /**
     * A copy-on-write list lets the test iterate or print the events while callbacks keep
     * appending.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final User user;
    private final SignalClient client;
    /**
     * Written by the test and read in onRtcOffer; volatile so the change is seen there.
     */
    private volatile boolean answeringOffers = true;

    public OtherPartyClient(Context context, User user) {
        this.user = user;
        // This object is handed to the client as the receiver of its events; connection starts
        // here, and authentication follows in onConnectionStateChange.
        client = SignalClient.getInstance(this).connect(context, Region.live);
    }

    @Override
    public List<String> events() {
        return events;
    }

    @Override
    public void call(String phoneNumber, boolean audioOnly) {
        client.requestCall(phoneNumber, audioOnly);
    }

    @Override
    public void accept() {
        client.acceptCall();
    }

    @Override
    public void decline() {
        client.declineCall();
    }

    @Override
    public void hangUp(String reason) {
        client.hangUpCall(reason, null);
    }

    @Override
    public void disconnect() {
        client.disconnect();
    }

    @Override
    public void stopAnsweringOffers() {
        answeringOffers = false;
    }

    @Override
    public void onConnectionStateChange(ConnectionState state) {
        if (state == ConnectionState.CONNECTED) {
            // The user id as a string and the SIP password are the credentials; on failure the
            // error code is recorded instead of "online", so a test waiting for "online" times out
            // with the code in its message.
            client.authenticate(Region.live, String.valueOf(user.getId()), user.getSipPassword(), new ResponseListener<CallUser>() {
                @Override
                public void onSuccess(CallUser callUser) {
                    events.add("online");
                }

                @Override
                public void onFailure(SignalException e) {
                    events.add("authenticate " + e.getCode());
                }
            });
        }
    }

    @Override
    public void onCallRequest(CallUser caller, boolean audioOnly) {
        // Records the caller's endpoint, which the tests expect to equal the caller's phone
        // number.
        events.add("requestCall " + caller.getEndpoint());
    }

    @Override
    public void onCallAccept() {
        events.add("callAccepted");
        // As the caller, it offers only after the callee has accepted.
        client.sendRtcOffer(new SessionDescription(SessionDescription.Type.OFFER, SDP));
    }

    @Override
    public void onMediaStateChange(String key, boolean value) {
    }

    @Override
    public void onCallEnd(CallResolution resolution) {
        events.add("callEnded " + resolution.getCode());
    }

    @Override
    public void onRtcOffer(SessionDescription offer) {
        events.add("rtcOffer");
        // With answering turned off, the offer is still recorded but left unanswered.
        if (answeringOffers) {
            client.sendRtcAnswer(new SessionDescription(SessionDescription.Type.ANSWER, SDP));
        }
    }

    @Override
    public void onRtcAnswer(SessionDescription answer) {
        events.add("rtcAnswer");
    }

    @Override
    public void onRtcIceCandidate(IceCandidate candidate) {
    }

    @Override
    public void onRtcCustom(JSONObject parameters) {
    }
}
