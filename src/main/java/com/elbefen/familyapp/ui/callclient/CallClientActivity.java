/*
 * Drives the call screen. The static starters launch it with an action and callee extras, onStart
 * binds CallService, and the connection callback picks a screen state from the service's numeric
 * call state and the intent action. The service then calls back through the listener interfaces,
 * moving the view between the incoming, outgoing, ongoing and ended states. The intent doubles as
 * shared state: its action is cleared or rewritten after use, and its video extra steers the
 * proximity sensor, the speaker and the video view. Callee details load asynchronously by phone
 * number, and any action that needs the callee is deferred through flags until the load finishes.
 */
package com.elbefen.familyapp.ui.callclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.elbefen.callclientcommon.util.SoundUtil;
import com.elbefen.common.model.SimpleUser;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.service.CallService;
import com.elbefen.familyapp.service.FamilyAppCallClient;
import com.elbefen.familyapp.service.ProximitySensorManager;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.DateUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;

import java.util.Map;

import javax.inject.Inject;

public class CallClientActivity extends BaseActivity implements CallClientView.CallClientViewListener,
        FamilyAppCallClient.FamilyAppCallClientListener, FamilyAppCallClient.CallClientTimerListener {
    private static final String TAG = CallClientActivity.class.getSimpleName();

    private CallClientView callClientView;
    private ViewGroup cvvVideoView;

    public static final String ACTION_MAKE_CALL = "ACTION_MAKE_CALL";
    public static final String ACTION_INCOMING_CALL = "ACTION_INCOMING_CALL";
    public static final String ACTION_END_CALL = "ACTION_END_CALL";
    public static final String ACTION_ANSWER_CALL = "ACTION_ANSWER_CALL";

    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    public static final String EXTRA_FULL_NAME = "EXTRA_FULL_NAME";
    public static final String EXTRA_IS_VIDEO_CALL = "EXTRA_IS_VIDEO_CALL";
    public static final String EXTRA_PROFILE_PIC_URL = "EXTRA_PROFILE_PIC_URL";

    private SimpleUser callee;

    @Inject
    protected UserController userController;
    @Inject
    protected NotificationUtil notificationUtil;
    @CallLastEndReasonCode
    @Inject protected StringPreference reasonCode;
    @Inject
    protected ProximitySensorManager psm;

    /**
     * Set in onServiceConnected and left in place after onStop unbinds, so callServiceBound, not a
     * null check, says whether the service is currently bound.
     */
    private CallService callservice;
    private boolean callServiceBound = false;

    private boolean isCallStarted = false;
    private boolean isLoadingCallee;
    /**
     * Set when the user asks for the chat or a missed-call notification while the callee lookup is
     * running, so onCalleeLoaded can perform the request once the callee is known.
     */
    private boolean showAfterLoadCalleeMessagesView;
    private boolean showAfterLoadCalleeMissedCallNotif;
    /**
     * Ensures finishActivityRunnable is posted only once, even though setStateEndCall can run both
     * from onServiceConnected and from onCallEnded.
     */
    private boolean isFinishing;
    private boolean isCallOnHold;

    /**
     * The last counter value reported by the service; the end screen formats it as the call
     * length.
     */
    private int callDurationInSec;

    /**
     * Created when the activity is constructed, so it posts to the main thread's looper; service
     * callbacks go through it before they touch the views.
     */
    private Handler handler = new Handler();

    /**
     * SINGLE_TOP sends the intent to a running instance through onNewIntent instead of stacking a
     * second screen. The audio flag is inverted into the video extra, so isAudioCall true stores
     * false.
     */
    public static void startActivity(Context context, String phoneNumber, String fullName,
            String profilePicUrl, boolean isAudioCall) {
        Intent intent = new Intent(context, CallClientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_MAKE_CALL);
        intent.putExtra(EXTRA_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_FULL_NAME, fullName);
        intent.putExtra(EXTRA_PROFILE_PIC_URL, profilePicUrl);
        intent.putExtra(EXTRA_IS_VIDEO_CALL, !isAudioCall);
        context.startActivity(intent);
    }

    /**
     * No name or picture is passed here, so the display name for an incoming call comes from the
     * phone-number lookup.
     */
    public static void startActivityWithIncomingCall(Context context, String callingPhoneNumber,
            boolean isAudioCall) {
        Intent intent = new Intent(context, CallClientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(ACTION_INCOMING_CALL);
        intent.putExtra(EXTRA_PHONE_NUMBER, callingPhoneNumber);
        intent.putExtra(EXTRA_IS_VIDEO_CALL, !isAudioCall);
        context.startActivity(intent);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_call_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on while the activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getIntent().getBooleanExtra(EXTRA_IS_VIDEO_CALL, true);

        callClientView = findViewById(R.id.llCallclientContainer);
        callClientView.setListener(this);

        cvvVideoView = findViewById(R.id.cvvVideoView);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_callclient;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The service is bound in onStart and unbound in onStop, so the service connection follows
        // the visible lifetime of the screen; BIND_AUTO_CREATE starts the service if it is not
        // running.
        Intent bindCallService = new Intent(CallClientActivity.this, CallService.class);
        bindService(bindCallService, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The listeners are cleared before unbinding so the service no longer calls back into a
        // stopped activity.
        if (callServiceBound) {
            callservice.setClientListener(null);
            callservice.setTimerListener(null);
            unbindService(connection);
            callServiceBound = false;
        }

        psm.disableProximitySensor();
    }

    @Override
    protected void onPause() {
        // Leaving the screen hangs up a connected video call; audio calls, and video calls that
        // are still ringing, keep going.
        if (callservice != null
                && callservice.getClient().isVideoEnabled()
                && callservice.getClient().getCallStatus().isInCall()
                && !callservice.getClient().getCallStatus().isCallRinging()) {
            callservice.hangUpCall();
        }

        super.onPause();
    }

    /**
     * ServiceConnection interface implementation
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast holds because CallService hands this in-process binder to bound clients.
            CallService.CallServiceBinder csBinder = (CallService.CallServiceBinder) binder;
            callservice = csBinder.getService();
            callservice.setClientListener(CallClientActivity.this);
            callservice.setTimerListener(CallClientActivity.this);
            callServiceBound = true;

            logUtil.logSystemDebug(TAG, "onServiceConnected");

            // Seeding the duration from the service's counter lets a rebound screen show the time
            // already elapsed instead of zero.
            callDurationInSec = callservice.getClient().getTimeCounterInSec();

            if (getIntent().getBooleanExtra(EXTRA_IS_VIDEO_CALL, true)) {
                callservice.getClient().getRtcClient().setViewForVideo(cvvVideoView);
            }
            logUtil.logSystemDebug(TAG, "onServiceConnected(); " +
                    "found cvvVideoView which wasnt null: " + (cvvVideoView != null));

            //State pre-processing
            if (callservice.getCurrentCallState() == 1) {
                // State 1 combined with an unused MAKE_CALL action means a new outgoing call.
                // Clearing the action afterwards keeps a later rebind, after onStop and onStart,
                // from dialing again.
                if (!isCallStarted && ACTION_MAKE_CALL.equals(getIntent().getAction())) {
                    callDurationInSec = 0;
                    setStateOutgoingCall();
                    callservice.makeCall(getIntent().getStringExtra(EXTRA_PHONE_NUMBER),
                            getIntent().getStringExtra(EXTRA_FULL_NAME),
                            getIntent().getBooleanExtra(EXTRA_IS_VIDEO_CALL, true));
                    getIntent().setAction("");
                    isCallStarted = true;
                } else {
                    //make sure to set callDurationInSec, otherwise it will always be 0 right now
                    onTimeChange(callservice.getClient().getTimeCounterInSec());
                    // Without the preference, the end screen falls back to the NO_ANSWER code
                    // name.
                    setStateEndCall(reasonCode != null
                            ? reasonCode.get() : CallResolution.Code.NO_ANSWER.name());
                }
            } else {
                // In state 5 the sensor and the hold text are restored before loadCallState
                // redraws the ongoing screen.
                if (callservice.getCurrentCallState() == 5) {
                    enableProximitySensorIfAudioCall();
                    boolean isOnHold = callservice.getClient().getCallStatus().isOnHold();
                    setOnHoldStatusText(isOnHold);
                }
                loadCallState(callservice.getCurrentCallState());
            }

            // Runs after the state has been restored, so an answer or end action carried by the
            // intent is applied on top of it.
            loadStateFromIntent(getIntent());

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this only when the service connection is lost unexpectedly, not after
            // unbindService.
            callservice.setClientListener(null);
            callServiceBound = false;

            logUtil.logSystemDebug(TAG, "onServiceDisconnected");
        }
    };

    /**
     * While on hold, the status shows the hold text instead of the timer; leaving hold redraws the
     * timer from the last stored seconds.
     */
    private void setOnHoldStatusText(boolean isOnHold) {
        isCallOnHold = isOnHold;
        if (isOnHold) {
            callClientView.setStatusText(getString(R.string.call_status_on_hold));
        } else {
            onTimeChange(callDurationInSec);
        }
    }

    /**
     * The counter is stored even while on hold, so the value shown after hold ends, and at the end
     * of the call, is current.
     */
    @Override public void onTimeChange(int timeCounterInSec) {
        this.callDurationInSec = timeCounterInSec;
        if (!isCallOnHold) {
            callClientView.setStatusText(DateUtil.formatToHMS(timeCounterInSec));
        }
    }

    @Override public void onStatsChanged(Map<String, Map<String, String>> stats) {
    }

    @Override
    public void onSendMsgButtonPressed() {
        // The call is hung up first; the chat then opens at once, or is deferred if the callee
        // lookup is still running.
        callservice.hangUpCall();
        if (!isLoadingCallee && callee != null) {
            openMessagesView(callee.getId());
        } else if (isLoadingCallee) {
            showAfterLoadCalleeMessagesView = true;
        }
    }

    @Override
    public void onToggleCameraPressed() {
        callservice.getClient().getRtcClient().toggleCamera();
    }

    private void showMissedCallNotification() {
        if (!isLoadingCallee && callee != null) {
            notificationUtil.showMissedCallNotification(callee.getUser());
        } else if (isLoadingCallee) {
            showAfterLoadCalleeMissedCallNotif = true;
        }
    }

    private void openMessagesView(long userId) {
        startActivity(AppUtil.getLaunchMainActivityIntent(CallClientActivity.this, ContentSelection.CHAT, userId));
    }

    @Override
    public void onAnswerButtonPressed() {
        callservice.answerCall();
        setStateOngoingCall();
    }

    @Override
    public void onHangUpButtonPressed() {
        callservice.hangUpCall();
    }

    @Override
    public boolean onToggleSpeakerButtonPressed() {
        return SoundUtil.toggleSpeakerphone(CallClientActivity.this);
    }

    @Override
    public boolean onToggleMicButtonPressed() {
        return callservice.getClient().toggleMic();
    }

    @Override
    public void onCallStarted() {
    }

    @Override
    public void onCallConnected(boolean isVideoCallEnabled) {
        if (getIntent().getBooleanExtra(EXTRA_IS_VIDEO_CALL, true) && setScreenOrientation(true)) {
            return;
        }
        enableProximitySensorIfAudioCall();
        // Posted to the main-thread handler so the view changes run on the UI thread, whatever
        // thread delivered the callback.
        handler.post(() -> {
            setStateOngoingCall();
        });
    }

    @Override
    public void onCallHold(boolean isHold) {
        handler.post(() -> {
            setOnHoldStatusText(isHold);
        });
    }

    @Override
    public void onCallRingingAtRecipient() {
    }

    @Override
    public void onCallRinging(CallUser recipient) {
    }

    @Override
    public void onCallEnded(String code, String reason) {
        logUtil.logSystemDebug(TAG, "onCallEnded");
        handler.post(() -> {
            setStateEndCall(code);
        });
    }

    private void setStateIncomingCall() {
        logUtil.logSystemDebug(TAG, "setStateIncomingCall");
        loadSelectedUser();
        showInCallNotification(true);
        // With the default of true, an incoming call counts as video when the service is unbound
        // and the intent has no video extra.
        boolean isVideoCall = isVideoCall(true);
        callClientView.setStateIncomingCall(isVideoCall);
    }

    private void setStateOutgoingCall() {
        logUtil.logSystemDebug(TAG, "setStateOutgoingCall");
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        enableProximitySensorIfAudioCall();

        loadSelectedUser();
        showInCallNotification(false);
        callClientView.setStateOutgoingCall();
    }

    private void setStateOngoingCall() {
        logUtil.logSystemDebug(TAG, "setStateOngoingCall");
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        enableProximitySensorIfAudioCall();

        boolean isVideoCall = isVideoCall(false);
        // A video call without a wired headset plays through the speakerphone; audio calls, or a
        // wired headset, keep the speakerphone off.
        if (isVideoCall && !SoundUtil.isWiredHeadsetOn(this)) {
            SoundUtil.setSpeakerphone(this, true);
        } else {
            SoundUtil.setSpeakerphone(this, false);
        }

        loadSelectedUser();
        showInCallNotification(false);
        callClientView.setStateOngoingCall(isVideoCall, isCallOnHold, getString(R.string.call_status_connecting));
    }

    private void setStateEndCall (String endReason) {
        logUtil.logSystemDebug(TAG, "setStateEndCall");
        if (setScreenOrientation(false)) {
            return;
        }
        // Integer.MIN_VALUE is AudioManager's USE_DEFAULT_STREAM_TYPE, which hands the volume keys
        // back to the default stream after the call.
        setVolumeControlStream(Integer.MIN_VALUE);

        loadSelectedUser();
        cvvVideoView.setVisibility(View.INVISIBLE);

        SoundUtil.setSpeakerphone(this, false);
        dismissInCallNotification();
        // A missed-call notice is shown only for an incoming call that the user did not end on
        // purpose.
        if (!callservice.getClient().isEndedIntentionally()
                && !callservice.getClient().isOutgoingCall()) {
            showMissedCallNotification();
        }
        callClientView.setStateEndCall(endReason, DateUtil.formatToHMS(callDurationInSec));

        if (!isFinishing) {
            // The one-second delay keeps the end screen, with its reason and duration, visible
            // before the activity finishes.
            handler.postDelayed(finishActivityRunnable, 1000);
            isFinishing = true;
        }
    }

    /**
     * The bound service's video flag takes precedence over the intent. defaultVal applies only
     * when the service is unbound and the extra is absent, so isVideoCall(false) then returns
     * false.
     */
    private boolean isVideoCall(boolean defaultVal) {
        boolean isVideoCall = getIntent().getBooleanExtra(EXTRA_IS_VIDEO_CALL, defaultVal);
        return callServiceBound ? callservice.getClient().isVideoEnabled() : isVideoCall;
    }

    private void enableProximitySensorIfAudioCall() {
        // The default here is false, so an intent without the video extra is treated as an audio
        // call and turns the sensor on.
        if (!getIntent().getBooleanExtra(EXTRA_IS_VIDEO_CALL, false)) {
            psm.enableProximitySensor();
        }
    }

    /**
     * Switches the requested orientation between user-chosen (video) and portrait
     */
    public boolean setScreenOrientation(boolean isVideoCall) {
        logUtil.logSystemDebug(TAG, "getRequestedOrientation(): " + getRequestedOrientation());
        //if true, follow the user's orientation preference, else lock to portrait
        final int toOrientation = isVideoCall
                ? ActivityInfo.SCREEN_ORIENTATION_USER
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The orientation is requested only when it differs, which avoids triggering a needless
        // configuration change.
        if (getRequestedOrientation() != toOrientation) {
            setRequestedOrientation(toOrientation);
            return false;
        }
        return false;
    }

    private void loadCallState(int callState) {
        // Maps the service's state number to a screen: 1 ends, 2 shows incoming, 3 and 4 show
        // outgoing, and 5 shows ongoing; any other value leaves the screen unchanged.
        switch (callState) {
            case 1 :
                setStateEndCall(reasonCode.get());
                break;
            case 2 :
                setStateIncomingCall();
                break;
            case 3 :
            case 4 :
                setStateOutgoingCall();
                break;
            case 5 :
                setStateOngoingCall();
                break;
            default :
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void loadSelectedUser() {
        // The lookup runs only while callee is null, and populateCallee right after it shows the
        // loading state until the result arrives.
        if (callee == null) {
            String phoneNumber = null;
            if (getIntent().hasExtra(EXTRA_PHONE_NUMBER)) {
                phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
            }
            if (phoneNumber != null) {
                loadUserByPhoneNumber(phoneNumber);
            }
            populateCallee();
        }
    }

    private void loadUserByPhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        // The flag stays true until onNext or onError. The chat and missed-call actions wait on it.
        isLoadingCallee = true;
        // A null user, like an error, clears the loading flag but leaves callee null, so
        // onCalleeLoaded then skips the deferred chat and missed-call actions.
        userController.getUserByPhoneNumber(phoneNumber, new EndlessObserver<User>() {
            @Override
            public void onNext(User user) {
                isLoadingCallee = false;
                if (user != null) {
                    callee = new SimpleUser(user);
                }
                onCalleeLoaded();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isLoadingCallee = false;
                onCalleeLoaded();
            }
        });
    }

    /**
     * Redraws the callee, performs any deferred requests, then reissues the in-call notification
     * so it carries the loaded name.
     */
    private void onCalleeLoaded() {
        populateCallee();

        if (showAfterLoadCalleeMissedCallNotif && callee != null) {
            notificationUtil.showMissedCallNotification(callee.getUser());
        }
        if (showAfterLoadCalleeMessagesView && callee != null) {
            openMessagesView(callee.getId());
        }

        if (callservice != null) {
            int currentState = callservice.getClient().getCurrentCallState();
            // Except in the ended state, the notification is marked incoming unless the call is
            // ongoing (state 5) or outgoing. For example, state 2 on a received call gives true.
            if (currentState != 1) {
                boolean isIncoming = true;
                if (currentState == 5
                        || callservice.getClient().isOutgoingCall()) {
                    isIncoming = false;
                }
                showInCallNotification(isIncoming);
            }
        }
    }

    private void populateCallee() {
        callClientView.populateCallee(callee, isLoadingCallee);
    }

    private void showInCallNotification(boolean isIncoming) {
        // Until the callee is loaded, the name comes from the intent, and an incoming-call intent
        // carries none.
        notificationUtil.showInCallNotification(callee != null
                        ? callee.getFullName() : getIntent().getStringExtra(EXTRA_FULL_NAME),
                getIntent().getStringExtra(EXTRA_PHONE_NUMBER), isIncoming, getPackageName());
    }

    private void dismissInCallNotification() {
        notificationUtil.dismissInCallNotification();
    }

    private void loadStateFromIntent(Intent intent) {
        //If answering the call
        if (ACTION_ANSWER_CALL.equals(intent.getAction())) {
            getIntent().putExtra(EXTRA_IS_VIDEO_CALL,
                    callservice.getClient().isVideoEnabled());
            callservice.answerCall();
            setStateOngoingCall();
            intent.setAction(ACTION_INCOMING_CALL);
        } else if (ACTION_END_CALL.equals(intent.getAction())) {
            callservice.hangUpCall();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadStateFromIntent(intent);
    }

    private Runnable finishActivityRunnable = new Runnable() {
        @Override public void run() {
            // callee is cleared before finish() so a later loadSelectedUser would look the user up
            // again.
            callee = null;
            finish();
        }
    };
}
