/*
 * Stand-in for WebRTC's org.webrtc.PeerConnection (WebRTC's media engine is native Android code
 * that can't run on this host): negotiates without media. Offers and answers carry a fixed SDP
 * text; setting the local description gathers one host candidate, and once both descriptions are
 * set ICE reports connected. As in WebRTC, callbacks come in order on the connection's own
 * signaling thread.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onTrack(RtpTransceiver transceiver);
    }

    private static final String SDP = "v=0\r\n"
            + "o=- 1 2 IN IP4 127.0.0.1\r\n"
            + "s=-\r\n"
            + "t=0 0\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111 103\r\n"
            + "a=mid:audio\r\n"
            + "a=rtpmap:111 opus/48000/2\r\n"
            + "a=rtpmap:103 ISAC/16000\r\n"
            + "m=video 9 UDP/TLS/RTP/SAVPF 98 96\r\n"
            + "a=mid:video\r\n"
            + "a=rtpmap:98 VP9/90000\r\n"
            + "a=rtpmap:96 VP8/90000\r\n";
    private static final String HOST_CANDIDATE = "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host";

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling");
        thread.setDaemon(true);
        return thread;
    });
    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile SignalingState signalingState = SignalingState.STABLE;
    private volatile IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private volatile IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        // Always offers the same fixed SDP with one audio and one video section, ignoring the
        // constraints and the added local streams, unlike WebRTC, which builds the offer from
        // them.
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, SDP)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                sdpObserver.onCreateFailure("No remote offer to answer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, SDP));
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            localDescription = sdp;
            setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            // Gathering runs once per connection and yields a single loopback host candidate
            // without consulting any ICE server, where WebRTC gathers real candidates from the
            // network.
            if (iceGatheringState == IceGatheringState.NEW) {
                setIceGatheringState(IceGatheringState.GATHERING);
                observer.onIceCandidate(new IceCandidate("audio", 0, HOST_CANDIDATE));
                setIceGatheringState(IceGatheringState.COMPLETE);
            }
            connectIfNegotiated();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        post(() -> {
            boolean first = remoteDescription == null;
            remoteDescription = sdp;
            setSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            if (first) {
                MediaStream remoteStream = new MediaStream("remote");
                remoteStream.addTrack(new AudioTrack("remote-audio"));
                if (sdp.description.contains("m=video")) {
                    remoteStream.addTrack(new VideoTrack("remote-video"));
                }
                observer.onAddStream(remoteStream);
            }
            connectIfNegotiated();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        // The candidate is ignored; only whether a remote description is set decides the result,
        // unlike WebRTC, which parses and applies it.
        return remoteDescription != null;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        // Always delivers an empty report list, whereas WebRTC reports stats for the connection.
        post(() -> statsObserver.onComplete(new StatsReport[0]));
        return true;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /** Stops the signaling thread; callbacks not yet delivered are dropped. */
    public synchronized void dispose() {
        signalingThread.shutdownNow();
        signalingState = SignalingState.CLOSED;
        iceConnectionState = IceConnectionState.CLOSED;
    }

    private synchronized void post(Runnable task) {
        if (!signalingThread.isShutdown()) {
            signalingThread.execute(task);
        }
    }

    private void setSignalingState(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void setIceGatheringState(IceGatheringState state) {
        iceGatheringState = state;
        observer.onIceGatheringChange(state);
    }

    private void connectIfNegotiated() {
        // ICE moves from CHECKING to CONNECTED at once, without connectivity checks, as soon as
        // both descriptions are set, and never fails or disconnects here.
        if (localDescription != null && remoteDescription != null && iceConnectionState == IceConnectionState.NEW) {
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(iceConnectionState);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(iceConnectionState);
        }
    }
}
