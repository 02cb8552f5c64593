/*
 * Drives the app's voice and video calls end to end under Robolectric against an in-process family
 * server and signaling server, with a second signaling client (OtherParty) acting as the friend on
 * the far side. The servers start once for the class. Before each test the user signs in through
 * AppDriver, the call service the app asked the system to start is built and bound by hand, and
 * the friend connects. Each test then drives screens while OtherParty records what reached it.
 * Waits run the main looper alongside real time and follow any activity the app starts, so
 * driver.current() stays on the newest screen. After each test any live call is hung up by the
 * friend and both parties go offline before the next sign-in.
 */
package com.elbefen.familyapp.calls;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.elbefen.callclientcommon.util.SoundUtil;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.chat.ChatTest;
import com.elbefen.familyapp.service.CallService;
import com.elbefen.familyapp.service.FamilyAppCallClient;
import com.elbefen.familyapp.ui.callclient.CallClientActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import familyserver.AppDriver;
import familyserver.FamilyServer;
import familyserver.SignalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    /**
     * Shared by every test of the class and never restarted between them, so state a test leaves
     * in the server's store carries over.
     */
    private static FamilyServer server;
    private static SignalServer signal;

    /**
     * Created anew with each test instance, as JUnit builds one instance per test method.
     */
    private final AppDriver driver = new AppDriver();
    private final Application app = RuntimeEnvironment.getApplication();
    private User anna;
    private User mart;
    private OtherParty other;
    /**
     * Set in signIn; signOut reads its call state and then destroys it.
     */
    private ServiceController<CallService> callService;

    /** Before the application is created: FamilyApp calls the server as it starts. */
    @BeforeClass
    public static void startServers() throws Exception {
        // Runs before the Application is created, since the app contacts the server while starting
        // up.
        server = AppDriver.startServer();
        signal = SignalServer.start(server);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        signal.stop();
        server.stop();
    }

    /**
     * Anna, who has allowed calls, signs in; the system starts the call service the app asks for,
     * which signs her in on the signaling server. Her friend Mart is signed in there too.
     */
    @Before
    public void signIn() throws Exception {
        // the host plays the app's sounds (ring, ringback) as one-second clips
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        anna = server.users.get(1L);
        mart = server.users.get(2L);
        server.store.befriend(anna.getId(), mart.getId());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        driver.signIn(anna.getEmail(), "anna-pass-1");
        // The sign-in makes the app ask for CallService; Robolectric records that start instead of
        // running it, so the recorded intent is taken and the service is created and started with
        // it here.
        Intent started = AppDriver.nextStartedService(CallService.class);
        callService = Robolectric.buildService(CallService.class, started).create().startCommand(0, 1);
        // Registers the service's binder so that later bindService calls from the app connect to
        // this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallService.class),
                callService.get().onBind(started));
        other = OtherParty.signIn(app, mart);
        // Both sides must be registered online before a test places or receives a call.
        waitFor(() -> signal.isOnline(anna.getId()) && other.events().contains("online"));
    }

    @After
    public void signOut() throws Exception {
        // A test may end mid-call or while ringing; the friend hangs up with a normal reason and
        // the wait lets the service return to ready, so destroying it below doesn't cut a live
        // call.
        if (callService.get().getCurrentCallState() != FamilyAppCallClient.CALL_STATE_READY) {
            other.hangUp("NORMAL_CLEARING");
            waitFor(() -> callService.get().getCurrentCallState() == FamilyAppCallClient.CALL_STATE_READY);
        }
        driver.settle();
        other.disconnect();
        callService.destroy();
        // Both users must drop off the signaling server here, because the next test's sign-in
        // waits for a fresh online state.
        waitFor(() -> !signal.isOnline(anna.getId()) && !signal.isOnline(mart.getId()));
    }

    @Test
    public void callFriendWhoAccepts() throws Exception {
        // callFromProfile returns once the request has reached the friend, so the screen is still
        // in its calling state here.
        callFromProfile(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Calling…", status());
        // The wait that follows uses a pattern matching the call timer at one to nine seconds, so
        // it holds only once the call is connected and its clock has started.
        other.accept();
        // the offer and answer pass through the signaling server, and the call time runs
        waitFor(() -> other.events().contains("rtcOffer") && status().matches("0:0[1-9]"));
        assertEquals("Mart Tamm", text(R.id.tvCallee));
    }

    /** An accepted call whose media is never set up is hung up after 20 s. */
    @Test
    public void acceptedCallWithoutMediaEndsAfter20s() throws Exception {
        // Set before calling so the friend's side never answers the app's offer.
        other.stopAnsweringOffers();
        callFromProfile(DialogInterface.BUTTON_NEGATIVE);
        other.accept();
        waitFor(() -> other.events().contains("rtcOffer"));
        // Moves the looper clock 21 s at once, one second past the limit, so the timer fires
        // without a real 20 s wait.
        shadowOf(Looper.getMainLooper()).idleFor(21, TimeUnit.SECONDS);
        waitFor(() -> other.events().contains("callEnded HUNG_UP"));
    }

    @Test
    public void callsTurnedOffShowWarning() throws Exception {
        // With this preference false, the call menu item shows the warning dialog instead of
        // placing a call.
        app.getSharedPreferences("familyapp", Context.MODE_PRIVATE).edit().putBoolean("sip_calls_enabled", false).commit();
        shadowOf(openProfile(mart)).clickMenuItem(R.id.action_call);
        driver.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Calls are off", shadowOf(dialog).getTitle().toString());
        // The events are the failure message, so a failing run shows what the friend received.
        assertTrue(other.events().toString(), !other.events().toString().contains("requestCall"));
    }

    /** Calls from the chat list before calls are allowed: once allowed, the call type is asked for that friend. */
    @Test
    public void callFromChatListAsksCallTypeOnceAllowed() throws Exception {
        String[] callPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE};
        // While these are denied, the call button first asks for them instead of calling.
        shadowOf(app).denyPermissions(callPermissions);
        driver.current().findViewById(R.id.nav_chat).performClick();
        driver.settle();
        ChatTest.rowView(driver, "Mart Tamm", R.id.list_item_call).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(driver.current()).getLastRequestedPermission();
        // Compares order as well as contents: the same three permissions in the same sequence.
        assertEquals(Arrays.asList(callPermissions), Arrays.asList(asked.requestedPermissions));

        shadowOf(app).grantPermissions(callPermissions);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Robolectric shows no permission prompt, so the activity's result callback is invoked
        // here with all three granted.
        driver.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no call-type dialog", dialog != null && dialog.isShowing());
        assertEquals("Call Mart Tamm", shadowOf((AlertDialog) dialog).getTitle().toString());
    }

    @Test
    public void friendDeclines() throws Exception {
        callFromProfile(DialogInterface.BUTTON_NEGATIVE);
        other.decline();
        waitFor(() -> status().equals("Call ended"));
    }

    @Test
    public void incomingCallRingsAndIsAnswered() throws Exception {
        // The friend calls the user's number as an audio-only call, which is what the status text
        // asserted below reflects.
        other.call(anna.getPhoneNumber(), true);
        waitFor(() -> driver.current() instanceof CallClientActivity && text(R.id.tvCallee).equals("Mart Tamm"));
        assertEquals("Incoming audio call", status());
        assertTrue(ringing());

        // Answered from its notification: the system hands the answer to the ringing screen
        // when the call screen is single-top, instead of opening a second one over it.
        Activity ringingScreen = driver.current();
        // Fires the notification's answer action; the activity start it triggers is recorded, not
        // performed.
        notificationAction(app.getString(R.string.call_btn_answer_call)).send();
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Either the manifest declares the call screen single-top or the intent carries the
        // single-top flag; either one lets the system reuse the existing screen.
        assertTrue(app.getPackageManager().getActivityInfo(answer.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (answer.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // Robolectric doesn't route the intent to the running screen itself, so it is delivered
        // here as the system would for a single-top activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(ringingScreen, answer);
        waitFor(() -> other.events().contains("callAccepted") && other.events().contains("rtcAnswer")
                && status().matches("0:0[1-9]"));
        assertTrue(!ringing());
        // The answer must not have opened a second call screen.
        assertSame(ringingScreen, driver.current());
    }

    @Test
    public void incomingCallDeclined() throws Exception {
        other.call(anna.getPhoneNumber(), true);
        waitFor(() -> driver.current() instanceof CallClientActivity && ringing());
        click(R.id.llHangUp);
        waitFor(() -> other.events().contains("callEnded DECLINED"));
    }

    @Test
    public void inCallControlsThenHangUp() throws Exception {
        // Video calls start with the speaker on, as the first assertion checks.
        callFromProfile(DialogInterface.BUTTON_POSITIVE);
        other.accept();
        waitFor(() -> status().matches("0:0[1-9]"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());

        // Each click idles the looper 100 ms, enough for the change to reach AudioManager before
        // the assertion.
        click(R.id.btnMuteMic);
        assertTrue(audio.isMicrophoneMute());
        click(R.id.btnSpeaker);
        assertTrue(!audio.isSpeakerphoneOn());
        click(R.id.btnToggleCamera);
        // Switching the camera animates the preview; one second of looper time lets the flip
        // finish at 180 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(180f, driver.current().findViewById(R.id.ivCamera).getRotationY(), 0f);

        click(R.id.llHangUp);
        // After hang-up the status shows the end text with the call length on a second line, still
        // under ten seconds here.
        waitFor(() -> other.events().contains("callEnded HUNG_UP") && status().startsWith("Call ended\n0:0"));
    }

    @Test
    public void cellularCallPutsCallOnHoldUntilItEnds() throws Exception {
        callFromProfile(DialogInterface.BUTTON_NEGATIVE);
        other.accept();
        waitFor(() -> status().matches("0:0[1-9]"));
        // A phone-state broadcast in the ringing state must put the call on hold, and the idle
        // state afterwards must resume it with the timer showing again.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        waitFor(() -> status().equals("On hold"));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        waitFor(() -> status().matches("0:\\d\\d"));
        // Holding must not end the call on the friend's side.
        assertFalse(other.events().toString().contains("callEnded"));
    }

    @Test
    public void unansweredCallLeavesMissedCallNotice() throws Exception {
        other.call(anna.getPhoneNumber(), true);
        waitFor(() -> driver.current() instanceof CallClientActivity && ringing());
        // Mart gives up after ringing, as his app does after 70 s
        other.hangUp("PROGRESS_TIMEOUT");
        waitFor(() -> status().equals("Call ended") && missedCallNotice() != null);
        assertEquals("Missed call from Mart Tamm", missedCallNotice());
    }

    /** Anna calls Mart from his profile, choosing audio (negative) or video (positive). */
    private void callFromProfile(int callType) throws Exception {
        shadowOf(openProfile(mart)).clickMenuItem(R.id.action_call);
        driver.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(callType).performClick();
        // follow moves the driver onto the activity the click started, which must be the call
        // screen.
        assertEquals(CallClientActivity.class, driver.follow().getClass());
        // The request carries the caller's phone number, which is how the friend's side reports
        // it.
        waitFor(() -> other.events().contains("requestCall " + anna.getPhoneNumber()));
    }

    private Activity openProfile(User user) {
        ProfileViewActivity.startActivity(driver.current(), user);
        return driver.follow();
    }

    private void click(int id) {
        driver.current().findViewById(id).performClick();
        // Lets work posted by the click run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
    }

    /** Whether the call sound plays (on an incoming call: the ring tone). */
    private static boolean ringing() {
        try {
            // Reads SoundUtil's static player field by reflection; get(null) works because the
            // field is static, and a missing field fails the test through IllegalStateException.
            Field player = SoundUtil.class.getDeclaredField("player");
            player.setAccessible(true);
            MediaPlayer sound = (MediaPlayer) player.get(null);
            return sound != null && sound.isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The action with that title of the in-call notification. */
    private PendingIntent notificationAction(String title) {
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            // A notification without actions has a null array; substituting an empty one lets the
            // loop handle it the same way.
            for (Notification.Action action : notification.actions != null ? notification.actions : new Notification.Action[0]) {
                if (title.equals(action.title.toString())) {
                    return action.actionIntent;
                }
            }
        }
        // Fails the test when no notification offers that action.
        throw new AssertionError("no " + title);
    }

    /** The title of the missed-call notification, or null. */
    private String missedCallNotice() {
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            // String.valueOf turns a missing title into "null", which doesn't match the prefix, so
            // notifications without a title are skipped instead of throwing.
            if (String.valueOf(notification.extras.get(Notification.EXTRA_TITLE)).startsWith("Missed call from")) {
                return String.valueOf(notification.extras.get(Notification.EXTRA_TITLE));
            }
        }
        return null;
    }

    private String status() {
        return text(R.id.tvStatus);
    }

    private String text(int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (at most 20 s), following started activities. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time; each pass takes at least 100 ms of it (50 ms of
        // idling plus 50 ms of sleep) while moving the looper clock 50 ms, so at most about 200
        // passes run.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; other party: " + other.events() + "; " + driver.screen(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // Following any started activity keeps driver.current() on the newest screen, such as
            // the call screen an incoming call opens.
            if (shadowOf(app).peekNextStartedActivity() != null) {
                driver.follow();
            }
            // The sleep gives real time to the network traffic with the servers between looper
            // passes.
            Thread.sleep(50);
        }
    }
}
