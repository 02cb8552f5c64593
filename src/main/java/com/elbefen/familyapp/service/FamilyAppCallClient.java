/*
 * Ties the shared CallClient engine to this app. The constructor injects fields from the app
 * object and checks the calls setting and the camera, microphone and phone-state permissions. It
 * then loads the user session, trying the cache first and then the network, and calls init with a
 * SIP user and a region. Engine callbacks set currentCallState to RINGING, RINGING_AT_RECIPIENT,
 * STARTED or CONNECTED, and back to READY when a call ends. They also forward each change to the
 * optional listener and switch the owning CallService's foreground notification on or off. A
 * one-second Handler timer counts call seconds for the timer listener and for the call record
 * posted on the Otto bus at call end, and a phone-state receiver puts the app call on hold during
 * a regular phone call.
 */
package com.elbefen.familyapp.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.elbefen.callclientcommon.receiver.PhoneStateReceiver;
import com.elbefen.callclientcommon.service.CallClient;
import com.elbefen.common.enums.CallClientPlatform;
import com.elbefen.common.enums.HangupCause;
import com.elbefen.common.model.CallDataRecord;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.Config;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.db.UserDao;
import com.elbefen.familyapp.data.events.CallEndEvent;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.model.push.IncomingCallPushMessage;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode;
import com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled;
import com.elbefen.familyapp.data.rx.SimpleEndlessObserver;
import com.elbefen.familyapp.ui.callclient.CallClientActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.rtc.signal.type.CallResolution;
import com.elbefen.rtc.signal.type.CallUser;
import com.elbefen.rtc.signal.type.Region;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Endpoint;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamilyAppCallClient extends CallClient implements PhoneStateReceiver.OnPhoneCallStateListener {


    protected final static String TAG = "FamilyAppCallClient";

    /**
     * Values returned by getCurrentCallState; READY is both the starting value and the value
     * restored when a call ends.
     */
    public static final int CALL_STATE_READY = 1;
    public static final int CALL_STATE_RINGING = 2;
    public static final int CALL_STATE_RINGING_AT_RECIPIENT = 3;
    public static final int CALL_STATE_STARTED = 4;
    public static final int CALL_STATE_CONNECTED = 5;
    /**
     * Intent extra keys read by CallService.onStartCommand to build the in-call notification; the
     * presence of CALLER_ENDPOINT decides whether the service goes foreground there.
     */
    public static final String CALLER_NAME = "callerName";
    public static final String CALLER_ENDPOINT = "callerEndpoint";

    @Inject
    protected Bus eventBus;

    @Inject
    protected UserController userController;

    @Inject
    protected LogUtil logUtil;

    @Inject
    protected NotificationUtil notificationUtil;

    @Inject
    @CallLastEndReasonCode
    protected StringPreference reasonCode;

    @Inject
    @CallsEnabled
    protected BooleanPreference isCallsEnabled;

    @Inject
    @Named("signal")
    protected Endpoint signalApiEndpoint;

    @Inject
    protected DbHelper dbHelper;

    /**
     * Bound to the looper of the thread that builds the client; it runs the per-second call timer.
     */
    private Handler handler = new Handler();

    /**
     * Guards startCallTimer, so a repeated onStreamStarted does not post a second tick loop.
     */
    private boolean isCallTimerRunning;

    private int currentCallState = CALL_STATE_READY;

    private FamilyAppCallClientListener listener;
    private CallClientTimerListener timerListener;

    private Service service;

    /**
     * Main-looper handler used to post call-end events to the bus, whichever thread reports the
     * end.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    private PhoneStateReceiver phoneStateReceiver;

    private int timeCounterInSec;

    /**
     * Reposts itself before counting, so it keeps firing every second until stopCallTimer removes
     * it; after three ticks timeCounterInSec is 3.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            timeCounterInSec++;

            if (timerListener != null) {
                timerListener.onTimeChange(timeCounterInSec);
            }
        }
    };

    public int getTimeCounterInSec() {
        return timeCounterInSec;
    }

    public FamilyAppCallClient(CallService callService) {
        super(callService.getApplication());

        // Injection must happen before the checks below, because isCallsEnabled and logUtil are
        // injected fields; the application is tried first and the application context second.
        if (callService.getApplication() instanceof FamilyApp) {
            ((FamilyApp) callService.getApplication()).inject(this);
        } else if (callService.getApplicationContext() instanceof FamilyApp) {
            ((FamilyApp) callService.getApplicationContext()).inject(this);
        }

        if (eventBus != null) {
            eventBus.register(this);
        }

        // Stopping here leaves service null, so later setServiceToForeground calls return early;
        // the setting is also written as false.
        if (!isCallsEnabled.get() || !AppUtil.checkIfPermissionsGranted(callService, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)) {
            isCallsEnabled.set(false);
            logUtil.logSystemError(TAG, "Not going to start callclient cause it's disabled from settings");
            callService.stopSelf();
            return;
        }

        service = callService;
        initCallClientWithUser();
    }

    /**
     * Reads the cached session on an IO thread and handles it on the main thread. Only when
     * initUser rejects it does a second lookup go to the network, and a second rejection stops the
     * service.
     */
    private void initCallClientWithUser() {
        ((UserDao) userController.getDao())
            .getUserSessionAsync()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleEndlessObserver<UserSession>(userSession -> {
                if (!initUser(userSession)) {
                    logUtil.logSystemError(TAG, "couldn't load user for call client from cache.. trying from server");
                    userController.loadUserSessionFromNetwork()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleEndlessObserver<UserSession>(userSession1 -> {
                            if (!initUser(userSession1)) {
                                logUtil.logSystemError(TAG, "couldn't load user for call client. going to shut down call service");
                                service.stopSelf();
                            }
                        }));
                }
            }));
    }

    /**
     * Picks the region by substring of the signal endpoint URL, checked in the order test, stage,
     * live. For example, a URL containing -stage gives Region.stage, while a URL matching none of
     * them, or a missing endpoint, falls back to Config.REGION.
     */
    public Region getRegion() {
        if (signalApiEndpoint != null) {
            if (signalApiEndpoint.getUrl().contains("-test")) {
                return Region.test;
            } else if (signalApiEndpoint.getUrl().contains("-stage")) {
                return Region.stage;
            } else if (signalApiEndpoint.getUrl().contains("-live")) {
                return Region.live;
            } else {
                return Config.REGION;
            }
        } else {
            return Config.REGION;
        }
    }

    /**
     * Returns false with no side effects when the SIP password is null or empty, so the caller can
     * retry from the network. A null session or user instead stops the service right away and also
     * returns false.
     */
    private boolean initUser(UserSession user) {
        if (user != null && user.getUser() != null) {
            if (user.getUser().getSipPassword() == null || user.getUser().getSipPassword().isEmpty()) {
                return false;
            }
            userController.setAndValidateUserSession(user);
            CallUser callUser = convertUserToSipUser(user.getUser());
            // A live build always uses the configured region and ignores the endpoint; other
            // builds follow getRegion.
            if (Config.REGION == Region.live) {
                init(Config.REGION, CallClientPlatform.PHONE_ANDROID.name(), callUser);
            } else {
                init(getRegion(), CallClientPlatform.PHONE_ANDROID.name(), callUser);
            }
            return true;
        } else {
            logUtil.logSystemWarning(TAG, "tried to init callclient without user.. gonna self destruct.. call service..");
            service.stopSelf();
            return false;
        }
    }

    private CallUser convertUserToSipUser(User user) {
        return new CallUser(user.getId(), user.getFirstname(), user.getLastname(), user.getPhoneNumber(), null, user.getFileUrl(), user.getSipPassword());
    }

    @Override
    protected void startReceivers() {
        super.startReceivers();
        // Registered after the engine's own receivers; this client is the listener that gets phone
        // answer and end events.
        phoneStateReceiver = new PhoneStateReceiver(getContext(), this);
        phoneStateReceiver.startReceiver();
    }

    @Override
    public void quit() {
        if (phoneStateReceiver != null) {
            phoneStateReceiver.stopReceiver();
            phoneStateReceiver = null;
        }
        if (eventBus != null) {
            eventBus.unregister(this);
            eventBus = null;
        }
        setServiceToForeground(false);
        super.quit();
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent event) {
        UserActionEvent.UserActionEventType eventType = event.getActionEventType();
        switch (eventType) {
            case USER_SESSION_ACTIVITY_UPDATED:
                logUtil.logSystemDebug(TAG, "onUserActionEvent()");
                UserSession session = (UserSession) event.getData();
                if (!session.isUserActive()) {
                    CallService.stopCallService(getContext());
                }
                break;
        }
    }

    /*
    Waiting call:
    Sets call onHold
     */
    @Override
    public void onPhoneCallAnswer() {
        logUtil.logSystemDebug(TAG, "onPhoneCallAnswer()");

        // Hold is only applied while an app call is in progress; in READY there is nothing to
        // hold.
        if (currentCallState != CALL_STATE_READY) {
            setOnHold(true);
        }
    }

    @Override
    public void onPhoneCallEnd() {
        logUtil.logSystemDebug(TAG, "onPhoneCallEnd()");

        // Clears hold unconditionally, even when no app call was held.
        setOnHold(false);
    }

    @Override
    public void onCallConnected(boolean isConnected) {
        super.onCallConnected(isConnected);
        if (listener != null) {
            listener.onCallConnected(isConnected);
        }
        // The state is set after the listener runs, so a listener that calls getCurrentCallState
        // still sees the previous state.
        currentCallState = CALL_STATE_CONNECTED;
    }

    @Override
    public void onStreamStarted() {
        super.onStreamStarted();
        // The timer starts on the first media stream rather than on answer, so the counted seconds
        // leave out ringing and setup.
        startCallTimer();
    }

    @Override
    public void onCallStarted() {
        logUtil.logSystemDebug(TAG, "onCallStarted");
        super.onCallStarted();
        // Resets the counter so this call's record does not include time from the previous call.
        timeCounterInSec = 0;
        setServiceToForeground(true);
        if (listener != null) {
            listener.onCallStarted();
        }
        currentCallState = CALL_STATE_STARTED;
    }

    /*
       Receiving call
        */
    @Override
    public void onCallRinging(CallUser callUser, boolean isVideoEnabled) {
        timeCounterInSec = 0;
        setServiceToForeground(true);
        logUtil.logSystemDebug(TAG, "onCallRinging: " + callUser.getEndpoint());

        currentCallState = CALL_STATE_RINGING;
        // A regular phone call in progress takes priority: the incoming app call is hung up before
        // any activity or listener sees it, although the state was already set to RINGING above.
        if (!phoneStateReceiver.isPhoneIdle()) {
            logUtil.logSystemDebug(TAG, "onCallRinging: phone call going on. Lets hang up incoming Brightline call");
            hangUpCall();
            return;
        }

        // The activity receives an audio-only flag, which is the inverse of isVideoEnabled.
        CallClientActivity.startActivityWithIncomingCall(getContext(), callUser.getEndpoint(), !isVideoEnabled);
        if (listener != null) {
            listener.onCallRinging(callUser);
        }

        handleIncomingCall();
    }

    @Override
    protected void onCallRingingAtRecipient() {
        currentCallState = CALL_STATE_RINGING_AT_RECIPIENT;
        if (listener != null) {
            listener.onCallRingingAtRecipient();
        }
    }

    @Override
    public void onCallEnded(CallResolution resolution) {
        super.onCallEnded(resolution);

        logUtil.logSystemDebug(TAG, "onCallEnded: listener=" + (listener != null));

        // Stores the resolution code name in preferences as the last end reason.
        reasonCode.set(resolution.getCode().name());

        currentCallState = CALL_STATE_READY;
        if (listener != null) {
            listener.onCallEnded(resolution.getCode().name(), resolution.getDescription());
        }

        // The record reads timeCounterInSec, which keeps its value after the timer stops and is
        // only reset when the next call starts or rings.
        saveCallDataRecord(resolution.getCode().name());

        stopCallTimer();
        setServiceToForeground(false);
    }

    @Override
    public void onCallOnHold(boolean onHold) {
        if (listener != null) {
            listener.onCallHold(onHold);
        }

        // Hold changes are only passed on to the listener; the app call stays up.
    }

    @Override
    public void onStatsChanged(Map<String, Map<String, String>> stats) {
    }

    /**
     * Does nothing when the constructor stopped early and service was never set; true shows the
     * in-call notification and false removes it.
     */
    public void setServiceToForeground(boolean isceb) {
        logUtil.logSystemDebug(TAG, "setServiceToForeground: " + isceb);
        if (service == null) {
            return;
        }
        if (isceb) {
            startServiceInForeground();
        } else {
            service.stopForeground(true);
        }
    }

    /**
     * The intent carries no caller extras, so onStartCommand skips its own notification; on API 26
     * and later the service must then reach startForeground another way, such as through
     * setServiceToForeground.
     */
    public static void startCallServiceFromNotification(Context context, IncomingCallPushMessage callPushMessage) {
        Intent serviceIntent = new Intent(context, CallService.class);
        ContextCompat.startForegroundService(context, serviceIntent);
    }

    public void startForeground(String channelId) {
        // Uses the same notification id as CallService, so it replaces any notification shown
        // there; the third argument is true for incoming calls.
        service.startForeground(2147483644, notificationUtil.getInCallNotification(getCurrentCaller().getFullName(), getCurrentCaller().getEndpoint(), !isOutgoingCall(), channelId));
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startServiceInForeground() {
        // The package name serves as the channel id, matching the id CallService passes to
        // buildInCallNotification.
        String channelId = service.getApplicationContext().getPackageName();
        // The channel is created from API 26 on, before startForeground uses it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = service.getApplicationContext().getString(R.string.notification_in_call_title);
            // High importance lets the in-call notification interrupt the user; creating a channel
            // again with the same id does not duplicate it.
            NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) service.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);
            startForeground(channelId);
        } else {
            startForeground(channelId);
        }
    }

    public int getCurrentCallState() {
        return currentCallState;
    }

    private void saveCallDataRecord(String reasonCode) {
        // Skips the record when injection failed or no caller is known.
        if (dbHelper == null || getCurrentCaller() == null) {
            logUtil.logSystemDebug(TAG, "Couldn't save cdr locally cause dbHelper or currentCaller was null!");
            return;
        }
        logUtil.logSystemDebug(TAG, "saveCallDataRecord with reasoncode: " + reasonCode);
        Date startTime = new Date();
        CallDataRecord newCallDataRecord = new CallDataRecord();
        // For an outgoing call, the call-status user is recorded as caller and the current caller
        // as destination; an incoming call swaps the two.
        newCallDataRecord.setCallerIdNumber((isOutgoingCall() ? getCallStatus().getCallUser() : getCurrentCaller()).getEndpoint());
        newCallDataRecord.setDestinationNumber((isOutgoingCall() ? getCurrentCaller() : getCallStatus().getCallUser()).getEndpoint());
        // The start time is worked out backwards from now; for example, 90 counted seconds give a
        // start 90000 ms before the end time.
        newCallDataRecord.setStartTime(new Date(startTime.getTime() - (getTimeCounterInSec() * 1000)));
        newCallDataRecord.setEndTime(startTime);
        newCallDataRecord.setBillsec(getTimeCounterInSec());

        // Only the HUNG_UP resolution maps to a hangup cause; every other code leaves it null.
        newCallDataRecord.setHangupCause(CallResolution.Code.HUNG_UP.name().equals(reasonCode) ? HangupCause.HUNG_UP : null);
        sendCallEndEvent(newCallDataRecord);
    }

    private void sendCallEndEvent(CallDataRecord newCallDataRecord) {
        // Posted on the main looper, so subscribers receive the event on the main thread whichever
        // thread ended the call.
        mainHandler.post(() -> eventBus.post(new CallEndEvent(newCallDataRecord)));
    }

    public void setListener(FamilyAppCallClientListener listener) {
        logUtil.logSystemDebug(TAG, "setListener: " + (listener != null));
        this.listener = listener;
    }

    public void setTimerListener(CallClientTimerListener listener) {
        logUtil.logSystemDebug(TAG, "setTimerListener: " + (listener != null));
        this.timerListener = listener;
    }

    private void startCallTimer() {
        if (isCallTimerRunning) {
            return;
        }
        handler.postDelayed(timer, 1000);
        isCallTimerRunning = true;
    }

    private void stopCallTimer() {
        // Removing the callback cancels the pending tick, but the count is kept for the call
        // record.
        handler.removeCallbacks(timer);
        isCallTimerRunning = false;
    }

    /**
     * Installed through CallService.setClientListener; every call site here checks for null first,
     * so a UI may detach at any time.
     */
    public interface FamilyAppCallClientListener {

        void onCallConnected(boolean isConnected);

        void onStatsChanged(Map<String, Map<String, String>> interestedStats);

        void onCallRinging(CallUser callUser);

        void onCallRingingAtRecipient();

        void onCallStarted();

        void onCallEnded(String reason, String description);

        void onCallHold(boolean onHold);
    }

    /**
     * Receives the elapsed seconds once per timer tick, starting at 1.
     */
    public interface CallClientTimerListener {

        void onTimeChange(int seconds);
    }
}
