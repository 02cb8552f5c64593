/*
 * Runs one voice or video call at a time on top of a signaling client and a WebRTC peer
 * connection, reporting progress to an RtcClientListener. Signaling events (connection state,
 * incoming calls, accept or end, offers, answers, ICE candidates, custom data) and WebRTC events
 * (SDP results, ICE states, remote streams) all arrive as callbacks on this same object. An
 * outgoing call runs placeCall, requestCall, onCallAccept, showVideoViewInMainThread,
 * onEglContextReady, createPeerConnection and createOffer, then SDP rewriting, and sends the offer
 * once ICE gathering completes. An incoming call runs onCallRequest, answerCall, acceptCall, the
 * remote offer, then createAnswer, and sends the answer when gathering completes. The shared
 * callStatus, the initLatch and quitLatch gates, and a single delayed endCall runnable on the
 * handler tie these paths together, and every path ends in callEnded and cleanUpRtc.
 */
package com.elbefen.callclientcommon.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elbefen.callclientcommon.model.CallStatus;
import com.elbefen.callclientcommon.model.CameraName;
import com.elbefen.callclientcommon.rtc.RtcSettings;
import com.elbefen.callclientcommon.view.CallVideoView;
import com.elbefen.rtc.signal.SignalClient;
import com.elbefen.rtc.signal.event.CallRequestListener;
import com.elbefen.rtc.signal.event.CallStatusListener;
import com.elbefen.rtc.signal.event.ConnectionStateListener;
import com.elbefen.rtc.signal.event.ContactUpdateListener;
import com.elbefen.rtc.signal.event.ResponseListener;
import com.elbefen.rtc.signal.event.RtcEventListener;
import com.elbefen.rtc.signal.exception.SignalException;
import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.ConnectionState;
import com.elbefen.rtc.signal.type.Region;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.EglHelper;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class RtcClient implements ConnectionStateListener, CallRequestListener, CallStatusListener,
    ContactUpdateListener, CallVideoView.VideoViewListener, RtcEventListener, SdpObserver, PeerConnection.Observer {

    protected static final String TAG = RtcClient.class.getSimpleName();

    /**
     * Counted in seconds, because delayedEndCall multiplies by 1000, so 70 becomes a 70000 ms
     * post. It is the no-answer limit both while dialling and while an incoming call rings.
     */
    private static final int TIMEOUT = 70; // 1m 10s
    /**
     * Seconds allowed for media to come up after answering, and for ICE to recover after
     * DISCONNECTED, before endCall fires.
     */
    private static final int RECONNECT_TIMEOUT = 20; // 20s
    /**
     * Only the starting value; placeCall and onCallRequest overwrite the video flag for every
     * call.
     */
    private static final boolean IS_VIDEO_ENABLED_BY_DEFAULT = true;

    /**
     * Handler supplied by the caller: timeouts, view changes, toasts, authentication retries and
     * most WebRTC callbacks are posted here, so they run one at a time in posting order.
     */
    private final Handler handler;
    /**
     * Set to null by quit; authenticate and sendPing check for that, and most other methods assume
     * a live client.
     */
    private SignalClient signalClient;
    private final String platform;

    private Context ctx;
    private final RtcClientListener listener;
    private ContactUpdateListener contactUpdateListener;
    /**
     * Per-call flags (in call, ringing, initiator, video, audio, hold, current caller) read and
     * written by every callback path; created once in the constructor and reused for every call.
     */
    private CallStatus callStatus = null;
    /**
     * Reason passed to hangUpCall when endCall fires. Each delayedEndCall overwrites it, so the
     * most recent scheduling decides the reason.
     */
    private HangupDetail hangupDetail;
    /**
     * Read only when the local video track is built, so changing it mid-call does not alter a
     * capture already running.
     */
    private boolean hdVideoEnabled;

    // RTC stuff

    private EglBase rootEglBase;
    private PeerConnectionFactory peerConnectionFactory;
    private MediaStream localMediaStream;
    private VideoCapturer videoCapturer;
    private AudioSource localAudioSource;
    private VideoSource localVideoSource;
    private CallVideoView videoView;
    /**
     * True once a peer connection has been built for this call; hangUpCall uses it to choose
     * NORMAL_CLEARING over ORIGINATOR_CANCEL, and callEnded clears it.
     */
    private boolean rtcEstablished = false;
    private SurfaceTextureHelper surfaceTextureHelper;
    private PeerConnection peerConnection;
    /**
     * Remembers a request to show video made before any view exists, so that setViewForVideo can
     * show the view as soon as it creates it.
     */
    private boolean showVideoAfterSetView;
    /**
     * Becomes true only on ICE COMPLETED and false on DISCONNECTED or FAILED; passed to the view
     * when it is moved to a new container.
     */
    private boolean isIceConnected = false;
    /**
     * Gate for draining both ICE candidate queues. The initiator sets it once a remote description
     * exists, the callee once its answer has been sent.
     */
    private boolean completedHandshake;
    /**
     * Keeps cleanups from overlapping, and stops enableLocalAudioTrack from creating new tracks
     * while resources are being disposed.
     */
    private AtomicBoolean isCleanUpRtcInProgress = new AtomicBoolean();
    /**
     * A count of 0 means no setup is under way. createPeerConnection replaces it with a count of 1
     * and releases it once the connection and local stream exist. hangUpCall, callEnded,
     * cleanUpRtc, onRtcOffer and onRtcAnswer wait on it so they never act on a half-built
     * connection.
     */
    private CountDownLatch initLatch = new CountDownLatch(0);
    /**
     * hangUpCall arms it with 1 and callEnded releases it; quit waits on it before disconnecting.
     * With its initial count of 0, quit goes straight on when no hangup was issued.
     */
    private CountDownLatch quitLatch = new CountDownLatch(0);

    /**
     * Concurrent queues hold candidates that arrive before completedHandshake; the two drain
     * methods empty them once it is set.
     */
    private ConcurrentLinkedQueue<IceCandidate> queuedOutboundIceCandidates = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<IceCandidate> queuedInboundIceCandidates = new ConcurrentLinkedQueue<>();
    /**
     * Pending 30-second authentication retry, kept so that a new attempt or quit can cancel it.
     */
    private Runnable authenticateRunnable;
    /**
     * A single map that every stats poll clears and refills, then hands to onStatsChanged; keys
     * are report ids or derived media ids, values are the kept fields.
     */
    private Map<String, Map<String, String>> stats = new HashMap<>();
    private Timer timer;
    /**
     * One worker, or two when the device has at least two cores, for work that blocks on latches
     * or disposes native resources. quit shuts it down.
     */
    private ExecutorService threadPool;
    private CustomDataListener customDataListener;

    /**
     * The name() of a constant is the text sent to the server in signalClient.hangUpCall.
     */
    enum HangupDetail {
        CONNECTION_LOST,
        NORMAL_CLEARING,
        SIGNAL_CLIENT_CONNECTION_LOST,
        ICE_CONNECTION_LOST,
        ORIGINATOR_CANCEL,
        PROGRESS_TIMEOUT,
        USER_BUSY,
        UNAVAILABLE
    }

    /**
     * A single instance, so that stopDelayedEndCall can remove it by identity. It runs on the
     * handler and hangs up only if a call is still marked active, passing whichever hangupDetail
     * the latest delayedEndCall stored.
     */
    private Runnable endCall = new Runnable() {
        @Override
        public void run() {
            if (callStatus.isInCall()) {
                Log.d(TAG, "delayedEndCall() runnable executed!");
                hangUpCall(hangupDetail);
            }
        }
    };

    /**
     * ICE restart: only the call initiator sends a new offer with the restart constraints, and
     * only if the connection is still DISCONNECTED when this runs. An ICE CONNECTED event removes
     * it.
     */
    Runnable reconnect_ice = new Runnable() {
        @Override
        public void run() {
            if (callStatus.isCallInitiator()) {
                if (peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.DISCONNECTED) {
                    Log.d(TAG, "onIceConnectionChange(): createOffer");
                    peerConnection.createOffer(RtcClient.this, RtcSettings.SDP_RESTART_CONSTRAINTS);
                }
            }
        }
    };

    /**
     * Passes a null contact listener, so contact updates are only logged.
     */
    public RtcClient(Context context, Region region, String platform, CallUser user, Handler handler, RtcClientListener listener) {
        this(context, region, platform, user, handler, listener, null);
    }

    /**
     * Builds the per-call status with the user and region, then sizes the pool (4 cores gives 2
     * threads, 1 core gives 1). It registers this object with SignalClient.getInstance and
     * connects to the region; authentication starts later, when the connection reports CONNECTED.
     */
    public RtcClient(Context ctx, Region region, String platform, CallUser user, Handler handler,
                     RtcClientListener listener,
                     ContactUpdateListener contactUpdateListener) {
        callStatus = new CallStatus(user);
        callStatus.setRegion(region);
        this.ctx = ctx;
        this.platform = platform;
        this.handler = handler;
        this.listener = listener;
        this.contactUpdateListener = contactUpdateListener;

        callStatus.setVideoEnabled(IS_VIDEO_ENABLED_BY_DEFAULT);

        int cores = Runtime.getRuntime().availableProcessors();
        threadPool = Executors.newFixedThreadPool(cores >= 2 ? 2 : 1);
        signalClient = SignalClient.getInstance(this).connect(ctx, region);
    }

    public CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCustomDataListener(CustomDataListener customDataListener) {
        this.customDataListener = customDataListener;
    }

    /**
     * The client itself passes 60000 (60*1000) once a call connects and 600000 (10*60*1000) after
     * it ends; the value is forwarded unchanged.
     */
    public void setPingInterval(int pingInterval) {
        signalClient.setPingInterval(pingInterval);
    }

    void enableHdVideo(boolean isHDEnabled) {
        this.hdVideoEnabled = isHDEnabled;
    }

    public void placeCall(String endpoint, boolean enableVideo) {
        placeCall(endpoint, null, enableVideo, null);
    }

    /**
     * Debounces repeated dialling: if the last start was at 10000 ms and now is 11500 ms, then
     * 10000 > 9500 and the call is ignored. The call flags are set before dialling. If a caller is
     * still recorded, that call is hung up and the new one is dialled 5 s later. Finally the
     * caller and endpoint are recorded and the listener is told the call started.
     */
    public void placeCall(final String endpoint, CallUser caller, final boolean enableVideo, final String customData) {
        if (callStatus.getLastCallStartTime() > System.currentTimeMillis() - 2000L) {
            return;
        }
        callStatus.setLastCallStartTime(System.currentTimeMillis());
        callStatus.setEndedIntentionally(false);

        callStatus.setCallInitiator(true);
        callStatus.setInCall(true);
        callStatus.setVideoEnabled(enableVideo);

        Log.d(TAG, "placeCall(" + endpoint + ")");

        // Leftover state from an earlier call; clearing it here and delaying the redial gives the
        // hangup posted to the pool time to finish first.
        if (callStatus.getCurrentCaller() != null) {
            Log.w(TAG, "Call is going on already! shouldn't happen but just in case lets hangup this one to make room for new one.");
            hangUpCall(null);
            callStatus.setCurrentCaller(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Dialling " + endpoint);
                    requestCall(endpoint, enableVideo, customData);
                }
            }, 5000L);
        } else {
            requestCall(endpoint, enableVideo, customData);
        }
        // The two-argument overload passes a null caller, so the next line needs
        // setCurrentCallerOrUnknown to leave a non-null caller behind.
        callStatus.setCurrentCallerOrUnknown(caller);
        callStatus.getCurrentCaller().setEndpoint(endpoint);
        listener.onCallStarted();
    }

    /**
     * The second argument to signalClient.requestCall is the audio-only flag, hence !enableVideo.
     * Success starts the 70 s no-answer timeout. A user-unavailable failure ends the call with
     * USER_UNAVAILABLE and any other failure with HUNG_UP.
     */
    private void requestCall(final String endpoint, final boolean enableVideo, final String customData) {
        Log.d(TAG, "Dialling " + endpoint);
        signalClient.requestCall(endpoint, !enableVideo, customData, new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object value) {
                Log.d(TAG, "Calling " + endpoint + "...");
                delayedEndCall(TIMEOUT, HangupDetail.PROGRESS_TIMEOUT);
            }

            @Override
            public void onFailure(SignalException ex) {
                if (ex.getCode() == SignalException.Code.E_USER_UNAVAILABLE) {
                    callEnded(new CallResolution(CallResolution.Code.USER_UNAVAILABLE, "User unavailable"));
                } else {
                    Log.d(TAG, "requestCall.onFailure({})", ex);
                    callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
                }
            }
        });
    }

    /**
     * Arms quitLatch before doing anything asynchronous so that quit waits for this hangup. The
     * work runs on the pool because it may block on initLatch. An incoming call still ringing is
     * declined; otherwise a hangup is sent with the detail, and callEnded is then posted to the
     * handler without waiting for the server's reply.
     */
    public void hangUpCall(final HangupDetail hangupDetail) {
        quitLatch = new CountDownLatch(1);
        callStatus.setEndedIntentionally(true);
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Hanging up");
                ResponseListener<Object> responseListener = getHangUpResponseListener();
                if (callStatus.isCallRinging()) {
                    signalClient.declineCall(responseListener);
                    callStatus.setCallRinging(false);
                    Log.d(TAG, "call declined");
                } else {
                    try {
                        Log.d(TAG, "hangUpCall() - initLatch size: " + initLatch.getCount());
                        // Blocks until any createPeerConnection under way has finished, so the
                        // hangup and the cleanup after it never meet a half-built connection.
                        initLatch.await();
                        // When no detail is given the reason depends on setup: for example a null
                        // detail with rtcEstablished false sends ORIGINATOR_CANCEL, and with it
                        // true sends NORMAL_CLEARING.
                        signalClient.hangUpCall(hangupDetail != null
                                ? hangupDetail.name()
                                : rtcEstablished
                                        ? HangupDetail.NORMAL_CLEARING.name()
                                        : HangupDetail.ORIGINATOR_CANCEL.name(),
                                responseListener);
                        Log.d(TAG, "call hangUp");
                    } catch (InterruptedException ex) {
                        Log.e(TAG, "hangUpCall(): " + ex);
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
                    }
                });
            }
        });
    }

    /**
     * Successes need no action. If the server answers that the call was already accepted, a hangup
     * without a detail is sent as a second attempt.
     */
    private ResponseListener<Object> getHangUpResponseListener() {
        return new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {

            }

            @Override
            public void onFailure(SignalException ex) {
                Log.e(TAG, "hangUpCall.onFailure({})", ex);
                if (SignalException.Code.E_CALL_ALREADY_ACCEPTED.equals(ex.getCode())) {
                    signalClient.hangUpCall();
                }
            }
        };
    }

    /**
     * Local teardown for every ending, whether hangup, server end, failure or lost connection. It
     * clears the call flags, cancels the pending timeout, starts cleanUpRtc, drops the view,
     * releases quitLatch, informs the listener, slows the ping and clears the current caller.
     * While setup is under way it also queues another pass on the pool that runs once initLatch
     * opens.
     */
    private void callEnded(final CallResolution callResolution) {
        Log.i(TAG, "callEnded(): " + callResolution.getCode() + ", " + callResolution.getDescription());
        if (initLatch.getCount() > 0) {
            Log.i(TAG, "callEnded(): initLatch count was bigger than 0");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        initLatch.await();
                        callEnded(callResolution);
                    } catch (InterruptedException ex) {
                    }
                }
            });
        }
        callStatus.setInCall(false);
        callStatus.setOnHold(false);
        rtcEstablished = false;
        showVideoAfterSetView = false;
        stopDelayedEndCall();
        cleanUpRtc();
        if (videoView != null) {
            Log.d(TAG, "videoView.hideVideoView()");
            videoView.onPause();
            setViewForVideo(null);
            Log.d(TAG, "videoview disposed!");
        }
        // Releases a quit that is waiting for this hangup to finish.
        quitLatch.countDown();
        listener.onCallEnded(callResolution);
        setPingInterval(10 * 60 * 1000);
        // Cleared last; with no current caller, onCallRequest accepts new calls again and
        // placeCall takes its direct path.
        callStatus.setCurrentCaller(null);
    }

    /**
     * Callee side: reports the call as connected and raises the ping rate, then starts media
     * setup, which sends acceptCall from onEglContextReady.
     */
    public void answerCall() {
        listener.onCallConnected(callStatus.isVideoEnabled());
        setPingInterval(60 * 1000);
        showVideoViewInMainThread();
    }

    /**
     * Swaps the 70 s ringing timeout for a 20 s limit on media coming up; ICE CONNECTED or a
     * remote stream cancels it. For a video call, setup is left to the view, which has this client
     * as its listener (onEglContextReady belongs to that interface); an audio-only call starts
     * setup directly.
     */
    private void showVideoViewInMainThread() {
        callStatus.setEndedIntentionally(true);
        stopDelayedEndCall();
        delayedEndCall(RECONNECT_TIMEOUT, HangupDetail.PROGRESS_TIMEOUT);
        if (callStatus.isVideoEnabled()) {
            if (videoView != null) {
                videoView.showVideoView();
                showVideoAfterSetView = false;
            } else {
                showVideoAfterSetView = true;
            }
        } else {
            this.onEglContextReady();
        }
    }

    /**
     * Runs on the handler. A null container tears down the current view. The first non-null
     * container creates the view with a fresh EGL base and shows it at once if a show was
     * requested earlier. Later containers only move the existing view.
     */
    public void setViewForVideo(final ViewGroup container) {
        Log.d(TAG, "setViewForVideo()");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    Log.w(TAG, "setViewForVideo(): view was null");
                    if (videoView != null) {
                        videoView.clear();
                        videoView = null;
                    }
                } else if (videoView == null) {
                    rootEglBase = EglHelper.create();
                    videoView = new CallVideoView(ctx, container, rootEglBase);
                    videoView.setPreviewGravity(callStatus.getSelfPreviewGravity());
                    videoView.setListener(RtcClient.this);
                    if (showVideoAfterSetView) {
                        videoView.showVideoView();
                    }
                } else {
                    videoView.setContainer(container, isIceConnected);
                }
            }
        });
    }

    /**
     * Everything runs on the pool. It cancels a pending authentication retry, then hangs up if a
     * call is active, which arms quitLatch, or otherwise only cleans up. It waits for that hangup
     * to end before detaching from and disconnecting the signal client and shutting the pool down.
     */
    public void quit() {
        Log.d(TAG, "quiting rtcClient");

        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (authenticateRunnable != null) {
                    handler.removeCallbacks(authenticateRunnable);
                }

                if (callStatus.isInCall() && signalClient != null) {
                    hangUpCall(null);
                } else {
                    cleanUpRtc();
                }

                try {
                    quitLatch.await();
                } catch (InterruptedException ex) {
                }

                if (signalClient != null) {
                    signalClient.removeListener(RtcClient.this);
                    signalClient.disconnect();
                    signalClient = null;
                }

                // shutdown lets tasks already queued, such as the cleanup submitted just above,
                // run to completion while refusing new ones.
                if (threadPool != null && !threadPool.isShutdown()) {
                    threadPool.shutdown();
                    threadPool = null;
                }

                customDataListener = null;

                Log.d(TAG, "quitted rtcClient");

                contactUpdateListener = null;
            }
        });

    }

    /**
     * Creates the connection only once per call, since peerConnection stays non-null until
     * cleanUpRtc. The initiator then creates its offer. The callee tells the server it accepts and
     * waits for the remote offer in onRtcOffer; if the accept fails the call ends.
     */
    @Override
    public void onEglContextReady() {
        Log.d(TAG, "onEglContextReady()");
        if (peerConnection == null) {

            createPeerConnection();

            if (callStatus.isCallInitiator()) {
                if (peerConnection != null) {
                    peerConnection.createOffer(this, RtcSettings.SDP_CONSTRAINTS);
                }
            } else {
                signalClient.acceptCall(new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object value) {

                    }

                    @Override
                    public void onFailure(SignalException ex) {
                        Log.e(TAG, "acceptCall().onFailure({})", ex);
                        callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
                    }
                });
            }

        }
    }


    /**
     * Holds initLatch at 1 until the connection and local stream exist. It initializes the global
     * factory options, builds an EGL base if no view supplied one, and creates codec factories on
     * that context. The connection is created with this object as observer, and the local stream
     * gets video only for video calls with a view, and audio only if the mic is enabled. A
     * one-second stats poll starts last.
     */
    private void createPeerConnection() {
        Log.d(TAG, "createPeerConnection()");
        initLatch = new CountDownLatch(1);
        callStatus.setCallRinging(false);
        rtcEstablished = true;
        PeerConnectionFactory.InitializationOptions initializationOptions
                = PeerConnectionFactory.InitializationOptions
                .builder(ctx)
                .setFieldTrials("")
                .createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);

        if (rootEglBase == null) {
            rootEglBase = EglHelper.create();
        }

        // The two false arguments turn off the Intel VP8 encoder and H.264 High Profile in the
        // default encoder factory.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(
            rootEglBase.getEglBaseContext(),
            false,
            false);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setVideoEncoderFactory(defaultVideoEncoderFactory)
            .setVideoDecoderFactory(defaultVideoDecoderFactory)
            .createPeerConnectionFactory();

        Log.d(TAG, "createPeerConnection() PeerConnectionFactory created");

        peerConnection = peerConnectionFactory.createPeerConnection(RtcSettings.ICE_SERVERS, RtcSettings.PEER_CONSTRAINTS, this);

        localMediaStream = peerConnectionFactory.createLocalMediaStream(UUID.randomUUID().toString());
        if (callStatus.isVideoEnabled() && videoView != null) {
            addLocalVideoToStream();
        }
        if (callStatus.isLocalAudioEnabled()) {
            enableLocalAudioTrack();
        }
        // Local tracks are added before the stream, so a later offer or answer describes them.
        peerConnection.addStream(localMediaStream);

        initLatch.countDown();

        // The no-argument Handler binds to the looper of the thread running this method, so each
        // stats request runs on that thread rather than on the Timer thread.
        final Handler handler = new Handler();
        timer = new Timer();

        // No initial delay and a 1000 ms period: the first poll starts at once, then one follows
        // every second until cleanUpRtc cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // a poll posted just before cleanUpRtc cancelled the timer runs after the connection is gone
                        if (peerConnection == null) return;
                        peerConnection.getStats(new StatsObserver() {
                            @Override
                            public void onComplete(StatsReport[] reports) {
                                stats.clear();
                                for (StatsReport report : reports) {
                                    // Keeps only the report with id bweforvideo and the reports
                                    // whose id starts with ssrc_; every other report is skipped.
                                    if (report.id.equals("bweforvideo") || report.id.startsWith("ssrc_")) {
                                        Map<String, String> reportValues = new HashMap<>();
                                        String id = report.id;
                                        String mediaType = "unknown";
                                        StatsReport.Value[] values = report.values;
                                        for (StatsReport.Value value : values) {
                                            // The media type becomes part of the key rather than a
                                            // stored value.
                                            if (value.name.equals("mediaType")) {
                                                mediaType = value.value;
                                            } else {
                                                reportValues.put(value.name, value.value);
                                            }

                                        }

                                        // For example an id ssrc_1234567890_send with media type
                                        // video becomes the key video_send.
                                        if (id.startsWith("ssrc_")) {
                                            // key ssrc reports by media type plus the last five characters of the id
                                            id = mediaType + id.substring(id.length() - 5);
                                        }

                                        Map<String, String> stat = new HashMap<>();

                                        // Every value of the bweforvideo report is kept; for ssrc
                                        // reports, only the names listed in RtcSettings.STATS_KEYS
                                        // under the derived key are kept.
                                        for (String key : reportValues.keySet()) {
                                            if (report.id.equals("bweforvideo")
                                                || RtcSettings.STATS_KEYS.get(id).contains(key)) {
                                                stat.put(key, reportValues.get(key));
                                            }
                                        }
                                        stats.put(id, stat);
                                    }
                                }
                                // Runs once per poll, even when no report passed the filter.
                                listener.onStatsChanged(stats);
                            }
                        }, null);
                    }
                });
            }
        }, 0, 1000);

        Log.d(TAG, "createPeerConnection() done");
    }

    /**
     * Does nothing during cleanup or before the factory and stream exist; in that case the stored
     * audio flag lets createPeerConnection add audio later. The first call creates the source and
     * track; later calls re-enable the first track rather than adding another.
     */
    private void enableLocalAudioTrack() {
        if (!isCleanUpRtcInProgress.get()) {
            if (peerConnectionFactory != null && localMediaStream != null) {
                if (localMediaStream.audioTracks.size() == 0) {
                    // Create audio track and add it to the localMediaStream
                    localAudioSource = peerConnectionFactory.createAudioSource(RtcSettings.AUDIO_CONSTRAINTS);
                    AudioTrack localAudioTrack = peerConnectionFactory.createAudioTrack(UUID.randomUUID().toString(), localAudioSource);
                    localMediaStream.addTrack(localAudioTrack);
                } else {
                    // Enable audio track
                    localMediaStream.audioTracks.get(0).setEnabled(true);
                }
            }
        }
    }

    /**
     * Only disables the first audio track and keeps it in the stream, so unmuting can enable it
     * again without renegotiation.
     */
    private void disableLocalAudioTrack() {
        if (peerConnectionFactory != null && localMediaStream != null) {
            if (localMediaStream.audioTracks.size() > 0) {
                localMediaStream.audioTracks.get(0).setEnabled(false);
            }
        }
    }

    /**
     * Needs the peer connection factory, rootEglBase and videoView to be in place, which
     * createPeerConnection checks before calling. Any camera failure shows a toast through the
     * handler and leaves the call running without local video.
     */
    public void addLocalVideoToStream() {
        if (!callStatus.isInCall()) {
            return;
        }

        String cameraName = getCameraName();
        if (cameraName != null) {
            try {
                videoCapturer = new Camera1Enumerator().createCapturer(cameraName, null);
            } catch (Exception ex) {
                Log.e(TAG, "Camera creation failure", ex);
                videoCapturer = null;
            }

            if (videoCapturer != null) {
                // The capture texture helper shares the root EGL context, so frames can reach the
                // encoder and the local renderer.
                surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());

                localVideoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
                videoCapturer.initialize(surfaceTextureHelper, ctx, localVideoSource.getCapturerObserver());
                // The HD flag selects both dimensions together; the frame rate is always
                // RtcSettings.VIDEO_FPS.
                int width = hdVideoEnabled ? RtcSettings.VIDEO_HD_WIDTH : RtcSettings.VIDEO_WIDTH;
                int height = hdVideoEnabled ? RtcSettings.VIDEO_HD_HEIGHT : RtcSettings.VIDEO_HEIGHT;
                int frameRate = RtcSettings.VIDEO_FPS;

                // The source is asked to output the same size and rate that capture starts with.
                localVideoSource.adaptOutputFormat(width, height, frameRate);

                try {
                    videoCapturer.startCapture(width, height, frameRate);

                    VideoTrack localVideoTrack = peerConnectionFactory.createVideoTrack(UUID.randomUUID().toString(), localVideoSource);
                    // Feeds the self-preview renderer before the track joins the stream.
                    localVideoTrack.addSink(videoView.getLocalRenderer());
                    localMediaStream.addTrack(localVideoTrack);

                    Log.d(TAG, "Local camera stream added to media");
                } catch (Exception ex) {
                    Log.e(TAG, "Camera creation failure at start capture", ex);
                    videoCapturer = null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ctx, "Camera Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                Log.e(TAG, "Camera error - null VideoCaptureAndroid was returned");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ctx, "Camera Error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Log.w(TAG, "No camera found");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, "No Camera Found", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns the first device whose facing matches the preferred camera. Otherwise it returns the
     * first device listed if the preference allows fallback, else null; no devices also gives
     * null. For example, with FRONT preferred and only a back camera, fallback returns that back
     * camera.
     */
    private String getCameraName() {
        if (callStatus == null) {
            return null;
        }
        CameraName preferedCamera = callStatus.getDefaultCameraName();
        CameraEnumerator enumerator = new Camera1Enumerator();
        String[] deviceNames = enumerator.getDeviceNames();

        if (deviceNames == null || deviceNames.length == 0) {
            return null;
        } else {
            for (String deviceName : deviceNames) {
                if (preferedCamera == CameraName.FRONT && enumerator.isFrontFacing(deviceName)
                        || preferedCamera == CameraName.BACK && enumerator.isBackFacing(deviceName)) {
                    return deviceName;
                }
            }
            if (preferedCamera.allowFallback()) {
                return deviceNames[0];
            }
        }
        return null;
    }

    /**
     * Uses the same selection rules as capture, so a camera that exists but fails the facing and
     * fallback rules counts as absent.
     */
    public boolean isCameraPresent() {
        return getCameraName() != null;
    }

    /**
     * Works only while a capturer runs and is a CameraVideoCapturer, as capturers from
     * Camera1Enumerator are; in an audio-only call there is none and false is returned.
     */
    public boolean toggleCamera() {
        if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
            Log.d(TAG, "toggleCamera()");
            final CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
            cameraVideoCapturer.switchCamera(null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the flag first, so a connection created afterwards starts with the matching audio
     * state.
     */
    public void muteMic(boolean isMicOff) {
        callStatus.setLocalAudioEnabled(!isMicOff);
        if (isMicOff) {
            disableLocalAudioTrack();
        } else {
            enableLocalAudioTrack();
        }
    }

    /**
     * Changes only the local flag and tells the listener; nothing is sent to the server. Setting
     * the value it already has is ignored.
     */
    public void setOnHold(boolean onHold) {
        if (callStatus.isOnHold() == onHold) {
            return;
        }
        Log.d(TAG, "set on hold: " + onHold);
        callStatus.setOnHold(onHold);
        listener.onCallOnHold(onHold);
    }

    /**
     * getAndSet lets one cleanup run at a time; a call made while one runs returns at once. The
     * disposal runs on the pool. The timer is cancelled first so no further stats polls start. The
     * latch wait and pause let a setup under way finish. Then come the capturer, sources, texture
     * helper, connection (its stream removed first), stream, factory and EGL base. The flag is
     * always cleared in finally, even after an exception.
     */
    public void cleanUpRtc() {
        if (isCleanUpRtcInProgress.getAndSet(true)) {
            return;
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "cleanUpRtc()");

                try {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (initLatch.getCount() > 0) {
                        Log.d(TAG, "cleanUpRtc() - initLatch size: " + initLatch.getCount());
                        initLatch.await();
                        // An extra 2000 ms pause, only when a setup was under way, before anything
                        // from that setup is disposed.
                        Thread.sleep(2000);
                    }
                    if (videoCapturer != null) {
                        videoCapturer.dispose();
                        videoCapturer = null;
                        Log.d(TAG, "cleanUpRtc() - video capturer cleaned");
                    }

                    if (localAudioSource != null) {
                        localAudioSource.dispose();
                        localAudioSource = null;
                        Log.d(TAG, "cleanUpRtc() - local audio source cleaned");
                    }

                    if (localVideoSource != null) {
                        localVideoSource.dispose();
                        localVideoSource = null;
                        Log.d(TAG, "cleanUpRtc() - local video source cleaned");
                    }

                    if (surfaceTextureHelper != null) {
                        surfaceTextureHelper.dispose();
                        surfaceTextureHelper = null;
                    }

                    if (peerConnection != null) {
                        // The local stream is removed before dispose, while the connection can
                        // still accept calls.
                        peerConnection.removeStream(localMediaStream);
                        peerConnection.dispose();
                        peerConnection = null;
                        Log.d(TAG, "cleanUpRtc() - peerConnection cleaned");
                    }

                    if (localMediaStream != null) {
                        localMediaStream = null;
                        Log.d(TAG, "cleanUpRtc() - local media stream cleaned");
                    }

                    if (peerConnectionFactory != null) {
                        peerConnectionFactory.dispose();
                        peerConnectionFactory = null;
                        Log.d(TAG, "cleanUpRtc() - peerConnectionFactory cleaned");
                    }

                    // Releases the EGL base whether createPeerConnection or setViewForVideo
                    // created it.
                    if (rootEglBase != null) {
                        rootEglBase.release();
                        rootEglBase = null;
                    }

                } catch (Exception ex) {
                    Log.e(TAG, "cleanUpRtc()", ex);
                } finally {
                    isCleanUpRtcInProgress.set(false);
                }
            }
        });
    }

    /**
     * The delay is in seconds: 20 posts endCall for 20000 ms. An earlier pending post is not
     * removed, so callers that replace a timeout call stopDelayedEndCall first, and any post that
     * fires reads the shared hangupDetail.
     */
    private void delayedEndCall(int delay, HangupDetail hangupDetail) {
        Log.d(TAG, "delayedEndCall(" + delay + ")");
        this.hangupDetail = hangupDetail;
        handler.postDelayed(endCall, delay * 1000);
    }

    private void stopDelayedEndCall() {
        Log.d(TAG, "stopDelayedEndCall()");
        handler.removeCallbacks(endCall);
    }

    /**
     * Cancels any pending retry and stops if quit has run. When the signal client already reports
     * a user it only logs; otherwise it logs in with the stored id and password. Success tells the
     * listener the client is online; failure schedules another attempt in 30000 ms through
     * authenticateRunnable, which quit can cancel.
     */
    private void authenticate() {
        if (authenticateRunnable != null) {
            handler.removeCallbacks(authenticateRunnable);
            authenticateRunnable = null;
        }

        if (signalClient == null) {
            Log.w(TAG, "authenticate(): this instance of RtcClient has been quited already, init new one to authenticate");
            return;
        }

        CallUser callUser = signalClient.getCallUser();
        if (callUser == null) {
            String userId = String.valueOf(callStatus.getCallUser().getUserId());
            String userPassword = callStatus.getCallUser().getPassword();
            Log.d(TAG, "Trying to authenticate with user id: " + userId + ". " + callStatus.getRegion().name());
            signalClient.authenticate(platform, callStatus.getRegion(), userId, userPassword, new ResponseListener<CallUser>() {
                @Override
                public void onSuccess(CallUser callUser) {
                    listener.onOnline();
                    Log.d(TAG, "Logged in as " + callUser.getFirstName() + " " + callUser.getLastName() + " (" + callUser.getEndpoint() + ").");
                }

                @Override
                public void onFailure(SignalException ex) {
                    Log.w(TAG, "authenticate.onFailure({})", ex);
                    Log.d(TAG, "trying to authenticate again after 30 secs");
                    authenticateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            authenticate();
                        }
                    };
                    handler.postDelayed(authenticateRunnable, 30 * 1000);
                }
            });
        } else {
            Log.d(TAG, "Logged in as " + callUser.getFirstName() + " " + callUser.getLastName() + " (" + callUser.getEndpoint() + "). " + callStatus.getRegion().name());
        }
    }

    public void sendRtcCustomData(String customKey, Object customData) {
        signalClient.sendRtcCustom(customKey, customData);
    }

    public void sendPing() {
        if (signalClient != null) {
            signalClient.sendPing();
        }
    }

    /**
     * A no-op until the handshake is complete. Candidates taken from the queue while no peer
     * connection exists are dropped rather than put back.
     */
    private void drainInboundIceQueue() {
        if (completedHandshake) {
            IceCandidate candidate;
            while (!queuedInboundIceCandidates.isEmpty()) {
                candidate = queuedInboundIceCandidates.poll();
                if (candidate != null && peerConnection != null) {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        }
    }

    /**
     * Sends queued local candidates over signaling once the handshake is complete; before that
     * they stay queued.
     */
    private void drainOutboundIceQueue() {
        if (completedHandshake) {
            IceCandidate candidate;
            while (!queuedOutboundIceCandidates.isEmpty()) {
                candidate = queuedOutboundIceCandidates.poll();
                if (candidate != null) {
                    signalClient.sendRtcIceCandidate(candidate);
                }
            }
        }
    }

    /**
     * The callee accepted our call. This mirrors answerCall, and removing the 70 s ringing timeout
     * here makes sure only the 20 s media limit is left.
     */
    @Override
    public void onCallAccept() {
        listener.onCallConnected(callStatus.isVideoEnabled());
        setPingInterval(60 * 1000);
        stopDelayedEndCall();
        showVideoViewInMainThread();
        callStatus.setInCall(true);
        callStatus.setCallRinging(false);
    }

    /**
     * An enabled ONHOLD hides the video, while an enabled VIDEO shows it. AUDIO and any unknown
     * type change nothing.
     */
    @Override
    public synchronized void onMediaStateChange(String mediaType, boolean enabled) {
        switch (mediaType.toUpperCase()) {
            case "ONHOLD":
                if (videoView != null) {
                    videoView.setInvisible(enabled);
                }
                break;
            case "VIDEO":
                if (videoView != null) {
                    videoView.setInvisible(!enabled);
                }
                break;
            case "AUDIO":
                break;
        }
    }

    /**
     * The server ended the call, so only local teardown is needed and no hangup is sent back.
     */
    @Override
    public void onCallEnd(CallResolution callResolution) {
        Log.i(TAG, "onCallEnd() - call ended from server side");
        callEnded(callResolution);
    }

    /**
     * Callee side: the initiator's offer. It is ignored when no connection exists yet. Otherwise
     * it waits for setup and then sets the offer, and onSetSuccess goes on to create the answer.
     */
    @Override
    public void onRtcOffer(SessionDescription sessionDescription) {
        Log.i(TAG, "onRtcOffer()");
        if (peerConnection == null) {
            return;
        }
        try {
            initLatch.await();
            peerConnection.setRemoteDescription(this, sessionDescription);
        } catch (InterruptedException ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * Initiator side: once the answer is set, onSetSuccess finds a remote description and
     * completes the handshake.
     */
    @Override
    public void onRtcAnswer(SessionDescription sessionDescription) {
        Log.i(TAG, "onRtcAnswer()");
        if (peerConnection == null) {
            return;
        }
        try {
            initLatch.await();
            peerConnection.setRemoteDescription(this, sessionDescription);
        } catch (InterruptedException ex) {
            Log.w(TAG, ex);
        }
    }

    /**
     * Every candidate is queued first, so candidates arriving before the handshake wait and later
     * ones are applied at once by the same drain.
     */
    @Override
    public void onRtcIceCandidate(IceCandidate candidate) {
        queuedInboundIceCandidates.add(candidate);
        drainInboundIceQueue();
    }

    /**
     * Each top-level key goes to the listener as a separate call, in iterator order. A JSON error
     * is logged and the remaining keys are skipped.
     */
    @Override
    public void onRtcCustom(JSONObject customData) {
        if (customDataListener == null) {
            return;
        }
        try {
            Iterator<String> ketIterator = customData.keys();
            while(ketIterator.hasNext()) {
                String key = ketIterator.next();
                Object object = customData.get(key);
                customDataListener.onCustomDataReceived(key, object);
            }
        } catch (JSONException ex) {
            Log.e(TAG, "onRtcCustom()", ex);
        }
    }

    /**
     * Rewrites the SDP before setting it locally. A b=AS:1000 line is added after each m=video
     * line, VP8 is moved to the front of the video payload list, and ISAC to the front of the
     * audio list. For example "m=video 9 UDP/TLS/RTP/SAVPF 96 97" followed by CRLF gains a
     * following line "b=AS:1000".
     */
    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(TAG, "onCreateSuccess()");
        Log.d(TAG, "setLocalDescription IN: " + sessionDescription.description);
        String sdp = sessionDescription.description;
        sdp = sdp.replaceAll("(m=video.*\\r\\n)", "$1" + "b=AS:" + 1000 + "\r\n");
        sdp = preferCodec(sdp, "VP8", false);
        sdp = preferCodec(sdp, "ISAC", true);

        Log.d(TAG, "setLocalDescription OUT: " + sdp);

        peerConnection.setLocalDescription(this, new SessionDescription(sessionDescription.type, sdp));
    }

    /**
     * Scans lines, stopping once it knows the index of the first m-line for the media and a
     * payload number for the codec, and returns the input unchanged if either is missing. The
     * m-line keeps its first three fields, then the codec payload, then the other payloads in
     * their order. Example: "m=audio 9 UDP/TLS/RTP/SAVPF 111 103 104" with ISAC on 103 becomes
     * "m=audio 9 UDP/TLS/RTP/SAVPF 103 111 104".
     */
    private String preferCodec(String sdp, String codec, boolean isAudio) {
        String[] lines = sdp.split("\r\n");
        int mLineIndex = -1;
        String codecRtpMap = null;
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecPattern = Pattern.compile(regex);
        String mediaDescription = "m=video ";
        if (isAudio) {
            mediaDescription = "m=audio ";
        }
        for (int i = 0; (i < lines.length) && (mLineIndex == -1 || codecRtpMap == null); i++) {
            if (lines[i].startsWith(mediaDescription)) {
                mLineIndex = i;
                continue;
            }
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                codecRtpMap = codecMatcher.group(1);
            }
        }
        if (mLineIndex == -1) {
            Log.w(TAG, "No " + mediaDescription + " line, so can't prefer " + codec);
            return sdp;
        }
        if (codecRtpMap == null) {
            Log.w(TAG, "No rtpmap for " + codec);
            return sdp;
        }
        Log.d(TAG, "Found " + codec + " rtpmap " + codecRtpMap + ", prefer at "
                + lines[mLineIndex]);
        String[] origLineParts = lines[mLineIndex].split(" ");
        // More than three fields means at least one payload follows the protocol; a shorter line
        // is logged and left as it is.
        if (origLineParts.length > 3) {
            StringBuilder newMLine = new StringBuilder();
            int origPartIndex = 0;
            // Format is: m=<media> <port> <proto> <fmt> ...
            newMLine.append(origLineParts[origPartIndex++]).append(" ");
            newMLine.append(origLineParts[origPartIndex++]).append(" ");
            newMLine.append(origLineParts[origPartIndex++]).append(" ");
            newMLine.append(codecRtpMap);
            for (; origPartIndex < origLineParts.length; origPartIndex++) {
                if (!origLineParts[origPartIndex].equals(codecRtpMap)) {
                    newMLine.append(" ").append(origLineParts[origPartIndex]);
                }
            }
            lines[mLineIndex] = newMLine.toString();
            Log.d(TAG, "Change media description: " + lines[mLineIndex]);
        } else {
            Log.e(TAG, "Wrong SDP media description format: " + lines[mLineIndex]);
        }
        // Every line, the last included, is rejoined with CRLF, so the result always ends in one.
        StringBuilder newSdpDescription = new StringBuilder();
        for (String line : lines) {
            newSdpDescription.append(line).append("\r\n");
        }
        return newSdpDescription.toString();
    }

    /**
     * Runs after both local and remote descriptions are set. For the initiator, if gathering
     * already finished while the local offer is pending, the offer is sent now; otherwise
     * onIceGatheringChange sends it. A remote answer completes the handshake. For the callee, a
     * set remote offer with no local description yet leads to createAnswer; the answer's own later
     * success finds a local description and does nothing.
     */
    @Override
    public void onSetSuccess() {
        Log.d(TAG, "onSetSuccess()");

        SessionDescription localDescription = peerConnection.getLocalDescription();
        SessionDescription remoteDescription = peerConnection.getRemoteDescription();

        if (callStatus.isCallInitiator()) {
            Log.d(TAG, "onSetSuccess() - iceConnectionState: " + peerConnection.iceConnectionState().name());
            Log.d(TAG, "onSetSuccess() - iceGatheringState: " + peerConnection.iceGatheringState().name());
            Log.d(TAG, "onSetSuccess() - signalingState: " + peerConnection.signalingState());
            if (peerConnection.iceGatheringState() == PeerConnection.IceGatheringState.COMPLETE
                    && peerConnection.signalingState() == PeerConnection.SignalingState.HAVE_LOCAL_OFFER) {
                signalClient.sendRtcOffer(localDescription, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object value) {

                    }

                    @Override
                    public void onFailure(SignalException ex) {
                        Log.e(TAG, ex.getCode().toString());
                        callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
                    }
                });
            }

            if (remoteDescription == null) {
                Log.d(TAG, "onSetSuccess() - remoteDescription is null");
            } else {
                completedHandshake = true;
                drainOutboundIceQueue();
                drainInboundIceQueue();
            }
        } else {
            if (localDescription == null) {
                peerConnection.createAnswer(this, RtcSettings.SDP_CONSTRAINTS);
            }
        }
    }

    /**
     * SDP failures arrive on a WebRTC thread, so the ending is posted to the handler like the
     * other teardown steps.
     */
    @Override
    public void onCreateFailure(String error) {
        Log.e(TAG, "sdp: onCreateFailure({}) - " + error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
            }
        });
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(TAG, "sdp: onSetFailure({}) - " + error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
            }
        });
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {

    }

    /**
     * Every state is handled on the handler. CLOSED ends an active call and FAILED always hangs
     * up. DISCONNECTED gives 20 s to recover before hanging up, and CONNECTED cancels that timeout
     * and any pending ICE restart. Only COMPLETED marks ICE as connected.
     */
    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(TAG, "onIceConnectionChange(): " + iceConnectionState.name());
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (iceConnectionState) {
                    case CLOSED:
                        if (callStatus.isInCall()) {
                            hangUpCall(HangupDetail.ICE_CONNECTION_LOST);
                        }
                        break;
                    case CONNECTED:
                        handler.removeCallbacks(reconnect_ice);
                        stopDelayedEndCall();
                        Log.d(TAG, "onIceConnectionChange(): Call Connected");
                        listener.onStreamStarted();
                        break;
                    case DISCONNECTED:
                        isIceConnected = false;
                        Log.d(TAG, "onIceConnectionChange(): Call Disconnected");
                        // If ICE reaches CONNECTED within these 20 s, the pending endCall is
                        // removed and the call continues.
                        delayedEndCall(RECONNECT_TIMEOUT, HangupDetail.ICE_CONNECTION_LOST);
                        break;
                    case FAILED:
                        isIceConnected = false;
                        Log.d(TAG, "onIceConnectionChange(): Call Failed");
                        hangUpCall(HangupDetail.ICE_CONNECTION_LOST);
                        break;
                    case COMPLETED:
                        isIceConnected = true;
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d(TAG, "onIceConnectionReceivingChange()");
    }

    /**
     * Only a finished gathering matters: the full local description, with its candidates, is then
     * sent as the offer or the answer. It is skipped if the call is over or no local description
     * is set yet.
     */
    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            final SessionDescription localDescription = peerConnection.getLocalDescription();
            Log.d(TAG, "onIceGatheringChange() - localDescription is null: " + (localDescription == null));
            if (!callStatus.isInCall() || localDescription == null) {
                return;
            }
            if (callStatus.isCallInitiator()) {
                signalClient.sendRtcOffer(localDescription, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                    }

                    @Override
                    public void onFailure(SignalException ex) {
                        Log.e(TAG, ex.getCode().toString());
                        callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
                    }
                });
            } else {
                signalClient.sendRtcAnswer(localDescription, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        // The callee's handshake counts as complete only once the server has taken
                        // the answer; queued candidates flow in both directions after that.
                        completedHandshake = true;
                        drainOutboundIceQueue();
                        drainInboundIceQueue();
                    }

                    @Override
                    public void onFailure(SignalException ex) {
                        Log.e(TAG, ex.getCode().toString());
                        callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
                    }
                });
            }
        }
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        Log.d(TAG, "onIceCandidatesRemoved()");

    }

    /**
     * A remote stream proves media arrived, so the media timeout is cancelled. Its first video
     * track feeds the remote renderer, and a stream without video hides the view.
     */
    @Override
    public void onAddStream(final MediaStream mediaStream) {
        Log.d(TAG, "onAddStream({})");

        handler.post(new Runnable() {
            @Override
            public void run() {
                stopDelayedEndCall();

                if (videoView != null) {
                    if (!mediaStream.videoTracks.isEmpty()) {
                        mediaStream.videoTracks.get(0).addSink(videoView.getRemoteRenderer());
                    } else {
                        videoView.setInvisible(true);
                    }
                }
            }
        });
    }

    /**
     * Unlike onAddStream this runs directly on the WebRTC thread and only detaches the remote
     * renderer.
     */
    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        Log.d(TAG, "onRemoveStream({})" + mediaStream.getId());
        if (!mediaStream.videoTracks.isEmpty() && videoView != null) {
            mediaStream.videoTracks.get(0).removeSink(videoView.getRemoteRenderer());
        }
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(TAG, "onDataChannel({})" + dataChannel.label());

    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(TAG, "onRenegotiationNeeded()");

    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        Log.d(TAG, "onAddTrack()");

    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        Log.d(TAG, "onTrack()");
    }

    /**
     * Losing the server while a call is active ends that call locally. On DISCONNECTED a reconnect
     * is also posted 5000 ms later. CONNECTED, including after each reconnect, triggers
     * authentication.
     */
    @Override
    public void onConnectionStateChange(ConnectionState connectionState) {
        switch (connectionState) {
            case TRYING_TO_CONNECT:
                Log.d(TAG, "Trying to connect... inCall = " + callStatus.isInCall());
                listener.onOffline();
                connectionInterrupted();
                break;
            case DISCONNECTED:
                Log.d(TAG, "No connection to server. inCall = " + callStatus.isInCall());
                listener.onOffline();
                connectionInterrupted();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        signalClient.connect(ctx, callStatus.getRegion());
                    }
                }, 5000);
                break;
            case CONNECTED:
                authenticate();
                break;
        }
    }

    /**
     * Local teardown only; no hangup is sent, since the server connection is down.
     */
    private void connectionInterrupted() {
        if (callStatus.isInCall()) {
            callEnded(new CallResolution(CallResolution.Code.HUNG_UP, "Call ended"));
        }
    }

    /**
     * Stamps the start time, so placeCall ignores dialling for the next 2 s. Video comes from the
     * audio-only flag. The ringing flag makes a hangup decline the call, and the 70 s timeout ends
     * an unanswered call.
     */
    @Override
    public void onCallRequest(CallUser callUser, boolean audioOnly) {
        Log.d(TAG, "Call from " + callUser.getFirstName() + " " + callUser.getLastName() + " (" + callUser.getEndpoint() + ")... (audioOnly: " + audioOnly + ")");
        // A second incoming call while one is active is ignored, before it can change the status
        // flags of the current call.
        if (callStatus.getCurrentCaller() != null) {
            Log.w(TAG, "Second caller!?!? What the heck!! Do something with him!?!? or lets hope he fades away?");
            return;
        }
        callStatus.setLastCallStartTime(System.currentTimeMillis());
        callStatus.setVideoEnabled(!audioOnly);
        callStatus.setCallInitiator(false);
        callStatus.setInCall(true);

        callStatus.setCurrentCaller(callUser);
        callStatus.setEndedIntentionally(false);
        listener.onCallRinging(callUser, !audioOnly);
        callStatus.setCallRinging(true);
        delayedEndCall(TIMEOUT, HangupDetail.PROGRESS_TIMEOUT);
    }

    /**
     * Every contact is logged; the listener is called only when one was given to the constructor.
     */
    @Override
    public void onContactUpdates(List<CallUser> list, boolean isFullList) {
        Log.d(TAG, "onContactUpdates(): got update for " + list.size() + "; fullUpdate=" + isFullList);
        for (CallUser callUser : list) {
            Log.d(TAG, callUser.toString());
        }
        if (contactUpdateListener != null) {
            contactUpdateListener.onContactUpdates(list, isFullList);
        }
    }

    /**
     * No single thread is guaranteed. onCallEnded arrives on the handler after a hangup, but on
     * the signaling callback's thread for a failure or a server-side end. onStatsChanged arrives
     * on the thread that created the peer connection.
     */
    public interface RtcClientListener {
        void onCallStarted();

        void onCallEnded(CallResolution callResolution);

        void onCallRinging(CallUser callUser, boolean isVideoCall);

        void onCallConnected(boolean videoEnabled);

        void onStreamStarted();

        void onOnline();

        void onOffline();

        void onCallOnHold(boolean onHold);

        /**
         * The same map instance comes every second and is cleared and refilled at the next poll,
         * so a listener that keeps it sees it change.
         */
        void onStatsChanged(Map<String, Map<String, String>> stats);
    }

    /**
     * Called once per top-level key of each custom data message, with the raw JSON value.
     */
    public interface CustomDataListener {
        void onCustomDataReceived(String key, Object data);
    }
}
