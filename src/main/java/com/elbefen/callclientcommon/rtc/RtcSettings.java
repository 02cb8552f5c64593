/*
 * Holds fixed call settings as static constants: video sizes and frame rate, renderer scaling,
 * WebRTC peer, offer and audio constraints, the ICE server list, and the stats value names to keep
 * for each report kind. Everything is built once, in the static initializer, when the class loads.
 * The constraint objects and collections are mutable and shared, so any code that adds to them
 * changes the settings for every later user.
 */
package com.elbefen.callclientcommon.rtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;

public class RtcSettings {
    /**
     * The default capture size of 1024×576 is 16:9, and the HD pair of 1280×720 has the same
     * aspect ratio.
     */
    public static final int VIDEO_WIDTH = 1024;
    public static final int VIDEO_HEIGHT = 576;
    public static final int VIDEO_HD_WIDTH = 1280;
    public static final int VIDEO_HD_HEIGHT = 720;
    public static final int VIDEO_FPS = 30;
    /**
     * Remote video fills its view and may be cropped, while the local preview fits inside its view
     * and may be letterboxed.
     */
    public static final RendererCommon.ScalingType REMOTE_SCALING_TYPE = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    public static final RendererCommon.ScalingType LOCAL_SCALING_TYPE = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    public static final MediaConstraints PEER_CONSTRAINTS;
    public static final ArrayList<PeerConnection.IceServer> ICE_SERVERS;
    public static final MediaConstraints SDP_CONSTRAINTS;
    public static final MediaConstraints SDP_RESTART_CONSTRAINTS;
    public static final MediaConstraints AUDIO_CONSTRAINTS;
    /**
     * Sets of stats value names, kept in sorted order by TreeSet; outside this class they are
     * reachable only through STATS_KEYS.
     */
    private static final Set<String> BWEFORVIDEO_KEYS;
    private static final Set<String> VIDEO_SEND_KEYS;
    private static final Set<String> VIDEO_RECV_KEYS;
    private static final Set<String> AUDIO_SEND_KEYS;
    private static final Set<String> AUDIO_RECV_KEYS;
    /**
     * Maps a stats report kind to the value names to keep; for example, "audio_recv" gives
     * audioOutputLevel, bytesReceived, packetsLost and packetsReceived.
     */
    public static final Map<String, Set<String>> STATS_KEYS;

    static {
        PEER_CONSTRAINTS = new MediaConstraints();
        // Optional pairs are hints the engine may ignore, while the mandatory pairs further down
        // must be honoured.
        PEER_CONSTRAINTS.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        PEER_CONSTRAINTS.optional.add(new MediaConstraints.KeyValuePair("googCpuOveruseDetection", "false"));
        ICE_SERVERS = new ArrayList();

        // The only ICE server: one TURN relay on port 443 with a user name and password; no STUN
        // entry is added.
        ICE_SERVERS.add(new PeerConnection.IceServer("turn:turn1.example:443", "TURN_USERNAME", "TURN_PASSWORD"));

        SDP_CONSTRAINTS = new MediaConstraints();
        SDP_CONSTRAINTS.optional.add(new MediaConstraints.KeyValuePair("VoiceActivityDetection", "false"));
        SDP_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        SDP_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));

        // Same as SDP_CONSTRAINTS plus iceRestart, so an offer built with it gathers fresh ICE
        // candidates for a connection that already exists.
        SDP_RESTART_CONSTRAINTS = new MediaConstraints();
        SDP_RESTART_CONSTRAINTS.optional.add(new MediaConstraints.KeyValuePair("VoiceActivityDetection", "false"));
        SDP_RESTART_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        SDP_RESTART_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        SDP_RESTART_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("iceRestart", "true"));

        AUDIO_CONSTRAINTS = new MediaConstraints();
        // Both echo-cancellation flags are mandatory rather than optional.
        AUDIO_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("googDAEchoCancellation", "true"));
        AUDIO_CONSTRAINTS.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation2", "true"));
        BWEFORVIDEO_KEYS = new TreeSet();
        VIDEO_SEND_KEYS = new TreeSet();
        VIDEO_RECV_KEYS = new TreeSet();
        AUDIO_SEND_KEYS = new TreeSet();
        AUDIO_RECV_KEYS = new TreeSet();
        STATS_KEYS = new HashMap();
        BWEFORVIDEO_KEYS.add("googTargetEncBitrate");
        BWEFORVIDEO_KEYS.add("googActualEncBitrate");
        BWEFORVIDEO_KEYS.add("googTransmitBitrate");
        BWEFORVIDEO_KEYS.add("googAvailableSendBandwidth");
        // Send and receive sets repeat names such as packetsLost; each set is separate, so a
        // shared name is counted in each kind.
        VIDEO_SEND_KEYS.add("packetsSent");
        VIDEO_SEND_KEYS.add("packetsLost");
        VIDEO_SEND_KEYS.add("bytesSent");
        VIDEO_SEND_KEYS.add("framesEncoded");
        VIDEO_SEND_KEYS.add("googNacksReceived");
        VIDEO_SEND_KEYS.add("googPlisReceived");
        VIDEO_SEND_KEYS.add("googFirsReceived");
        VIDEO_SEND_KEYS.add("googFrameRateInput");
        VIDEO_SEND_KEYS.add("googFrameRateSent");
        VIDEO_SEND_KEYS.add("googFrameWidthInput");
        VIDEO_SEND_KEYS.add("googFrameWidthSent");
        VIDEO_SEND_KEYS.add("googFrameHeightInput");
        VIDEO_SEND_KEYS.add("googFrameHeightSent");
        VIDEO_SEND_KEYS.add("googBandwidthLimitedResolution");
        VIDEO_SEND_KEYS.add("googCpuLimitedResolution");
        VIDEO_SEND_KEYS.add("googEncodeUsagePercent");
        VIDEO_RECV_KEYS.add("packetsReceived");
        VIDEO_RECV_KEYS.add("packetsLost");
        VIDEO_RECV_KEYS.add("bytesReceived");
        VIDEO_RECV_KEYS.add("framesDecoded");
        VIDEO_RECV_KEYS.add("googNacksSent");
        VIDEO_RECV_KEYS.add("googPlisSent");
        VIDEO_RECV_KEYS.add("googFirsSent");
        VIDEO_RECV_KEYS.add("googFrameRateOutput");
        VIDEO_RECV_KEYS.add("googFrameRateDecoded");
        VIDEO_RECV_KEYS.add("googFrameRateReceived");
        VIDEO_RECV_KEYS.add("googFrameWidthReceived");
        VIDEO_RECV_KEYS.add("googFrameHeightReceived");
        AUDIO_SEND_KEYS.add("packetsSent");
        AUDIO_SEND_KEYS.add("packetsLost");
        AUDIO_SEND_KEYS.add("bytesSent");
        AUDIO_SEND_KEYS.add("audioInputLevel");
        AUDIO_SEND_KEYS.add("googResidualEchoLikelihood");
        AUDIO_SEND_KEYS.add("googResidualEchoLikelihoodRecentMax");
        AUDIO_RECV_KEYS.add("packetsReceived");
        AUDIO_RECV_KEYS.add("packetsLost");
        AUDIO_RECV_KEYS.add("bytesReceived");
        AUDIO_RECV_KEYS.add("audioOutputLevel");
        // The map holds these same set objects, not copies, so a change to a private set shows
        // through STATS_KEYS.
        STATS_KEYS.put("bweforvideo", BWEFORVIDEO_KEYS);
        STATS_KEYS.put("video_send", VIDEO_SEND_KEYS);
        STATS_KEYS.put("video_recv", VIDEO_RECV_KEYS);
        STATS_KEYS.put("audio_send", AUDIO_SEND_KEYS);
        STATS_KEYS.put("audio_recv", AUDIO_RECV_KEYS);
    }
}
