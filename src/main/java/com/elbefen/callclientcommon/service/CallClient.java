/*
 * Drives one call session for the app. init builds an RtcClient that reports call events back to
 * this object. In response, this class plays ring and ringback tones, takes and releases audio
 * focus, and keeps the mic flag in step. Placing, answering and hanging up are passed on to the
 * RtcClient, and the status getters read its CallStatus. init must run before setOnHold, setMic,
 * enableHdVideo or any status getter, and quit sets the client to null again. Subclasses supply
 * onCallRingingAtRecipient and may override startReceivers.
 */
package com.elbefen.callclientcommon.service;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.elbefen.callclientcommon.model.CallStatus;
import com.elbefen.callclientcommon.model.CameraName;
import com.elbefen.callclientcommon.util.SoundUtil;
import com.elbefen.rtc.signal.event.ContactUpdateListener;
import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.Region;

import java.util.List;

public abstract class CallClient implements RtcClient.RtcClientListener, ContactUpdateListener {
    protected static final String TAG = CallClient.class.getSimpleName();
    /**
     * The mic state this class last set; it starts on and is reset to on when a call ends.
     */
    private boolean isMicOn = true;

    private Context context;

    /**
     * Bound to the context's main looper and handed to the RtcClient in init.
     */
    private final Handler handler;
    // Listeners
    private RtcClient rtcClient;
    private AudioManager.OnAudioFocusChangeListener afChangeListener;


    public CallClient(Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }

    public RtcClient getRtcClient() {
        return rtcClient;
    }

    public Context getContext() {
        return context;
    }

    public void init(Region region, String accessToken, CallUser user) {
        Log.d(TAG, "starting callclient");

        // Receivers start before the RtcClient exists; the base hook does nothing.
        startReceivers();

        // A new listener is made on each init; the same instance is used both to request and to
        // abandon focus.
        afChangeListener = new AudioFocusListener();

        // Start the RTC client
        rtcClient = new RtcClient(context, region, accessToken, user, handler, this, this);
    }

    @Override
    public void onStreamStarted() {
    }

    /**
     * Call has finally started.
     */
    @Override
    public void onCallConnected(boolean videoEnabled) {
        Log.d(TAG, "isAudioEnabled = true,isVideoEnabled = " + videoEnabled);
        SoundUtil.stopRingTone();
    }

    @Override
    public void onCallStarted() {
        // Outgoing call: takes audio focus and plays the ringback tone before telling the subclass
        // that the other side is ringing.
        SoundUtil.requestAudioFocus(context, afChangeListener);
        SoundUtil.startRingbackTone(context);
        onCallRingingAtRecipient();
    }

    @Override
    public void onCallRinging(CallUser fromUser, boolean isVideoCall) {
        handleIncomingCall();
    }

    /**
     * Call has been ended.
     */
    @Override
    public void onCallEnded(CallResolution callEndReason) {
        Log.d(TAG, "callEnded: Call end reason:" + (callEndReason != null ? callEndReason.getCode() : "null") + " - " + (callEndReason != null ? callEndReason.getDescription() : "null"));
        SoundUtil.stopRingTone();
        // Resets the mic to on so the next call starts unmuted; setMic calls the RtcClient, so
        // this needs the client to exist.
        setMic(true);
        SoundUtil.abandonAudioFocus(context, afChangeListener);
    }


    /**
     * Starts ringing for an incoming call. Returns false if the caller is already gone.
     */
    public boolean handleIncomingCall() {

        Log.d(TAG, "handleIncomingCall");

        // Returns false only when the client exists and has no current caller; with no client it
        // goes on and rings.
        if (rtcClient != null && rtcClient.getCallStatus().getCurrentCaller() == null) {
            Log.d(TAG, "currentCaller was null. lets not go on with initializing incoming call(call endend in the meanwhile)");
            return false;
        }

        SoundUtil.requestAudioFocus(context, afChangeListener);
        SoundUtil.startRingTone(context);
        return true;
    }

    public void answerCall() {
        Log.d(TAG, "Picking up");
        // Returns before stopping the ring tone, so the tone keeps playing.
        if (rtcClient == null) {
            Log.e(TAG, "rtcClient not initialized yet!? not gonna answer that call");
            return;
        }
        SoundUtil.stopRingTone();
        rtcClient.answerCall();
    }

    public void answerCall(ViewGroup videoView) {
        if (rtcClient != null && videoView != null) {
            rtcClient.setViewForVideo(videoView);
        }

        answerCall();
    }

    public void makeVoiceCall(String contactRtcId, ViewGroup videoView, CallUser contact) {

        // A non-null view makes this a video call, and the view is attached before the call is
        // placed.
        boolean isVideoCall = (videoView != null);

        if (rtcClient != null && isVideoCall) {
            rtcClient.setViewForVideo(videoView);
        }

        makeVoiceCall(contactRtcId, isVideoCall, contact, null);
    }

    public void makeVoiceCall(String endpoint, boolean isVideoCall, CallUser contact) {
        makeVoiceCall(endpoint, isVideoCall, contact, null);
    }

    public void makeVoiceCall(String endpoint, boolean isVideoCall, CallUser contact, String webchatRoom) {
        Log.d(TAG, "makeVoiceCall with video: " + isVideoCall);
        if (rtcClient == null) {
            Log.e(TAG, "rtcClient not initialized yet!? not gonna make that call");
            return;
        }

        rtcClient.placeCall(endpoint, contact, isVideoCall, webchatRoom);
    }


    public void hangUpCall() {
        Log.d(TAG, "Hanging up");
        // The ring tone stops even when there is no client; a null end reason is passed on.
        SoundUtil.stopRingTone();
        if (rtcClient == null) {
            Log.e(TAG, "rtcClient not initialized yet!? not gonna hangup that call");
            return;
        }
        rtcClient.hangUpCall(null);
    }

    /**
     * Fill this method in sub classes, it will be called when the other participant starts ringing
     */
    protected abstract void onCallRingingAtRecipient();

    public void setOnHold(boolean onHold) {
        rtcClient.setOnHold(onHold);
    }

    @Override
    public void onCallOnHold(boolean isOnHold) {
    }

    @Override
    public void onContactUpdates(List<CallUser> contacts, boolean isFullList) {
    }

    @Override
    public void onOffline() {
    }

    @Override
    public void onOnline() {
    }

    /**
     * Returns the new state: if the mic was on, it returns false and the RtcClient is muted.
     */
    public boolean toggleMic() {
        setMic(!isMicOn);
        return isMicOn;
    }

    public void setDefaultCamera(CameraName defaultCameraName) {
        setDefaultCamera(defaultCameraName, false);
    }

    public void setDefaultCamera(CameraName defaultCameraName, boolean noFallback) {
        if (rtcClient == null) {
            // Throws rather than ignoring the call, because the camera choice is stored in the
            // client's CallStatus.
            throw new IllegalStateException("init CallClient first then setDefaultCamera(...)");
        }
        // Passing noFallback as true gives allowFallback false.
        defaultCameraName.setAllowFallback(!noFallback);
        getCallStatus().setDefaultCameraName(defaultCameraName);
    }

    public void setMic(boolean value) {
        // The system mic setting, the local flag and the RtcClient mute are set together; mute is
        // always the inverse of isMicOn.
        SoundUtil.setMicrophone(context, value);
        isMicOn = value;
        rtcClient.muteMic(!isMicOn);
    }

    public boolean isCameraPresent() {
        if (rtcClient != null) {
            return rtcClient.isCameraPresent();
        }
        return false;
    }

    public void setSelfPreviewGravity(int gravity) {
        getCallStatus().setSelfPreviewGravity(gravity);
    }

    public boolean isOutgoingCall() {
        return getCallStatus().isCallInitiator();
    }

    public CallUser getCurrentCaller() {
        return getCallStatus().getCurrentCaller();
    }

    public boolean isVideoEnabled() {
        return getCallStatus().isVideoEnabled();
    }

    public boolean isEndedIntentionally() {
        return getCallStatus().isEndedIntentionally();
    }

    /**
     * Throws NullPointerException if called before init or after quit, since rtcClient is then
     * null.
     */
    public CallStatus getCallStatus() {
        return rtcClient.getCallStatus();
    }


    public void quit() {
        Log.d(TAG, "quiting callclient");
        // Turn speakerphone off.
        SoundUtil.setSpeakerphone(context, false);

        if (rtcClient != null) {
            rtcClient.quit();
            rtcClient = null;
        }
    }



    public void enableHdVideo(boolean state) {
        rtcClient.enableHdVideo(state);
    }

    /**
     * Start the receivers etc.
     */
    protected void startReceivers() {
    }

    // Audio focus changes are currently ignored
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Both focus-loss cases do nothing, and any other change is ignored as well.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    break;
            }

        }
    }

}
