/*
 * Checks that the app registers its push token and topic subscriptions with the server. Signing in
 * stores the current FirebaseInstanceId token under the user and this device, a token refresh
 * replaces that token, and logging out drops the topics. setDeviceId fixes ANDROID_ID before every
 * test, so server.store.devices is read by user id, then DEVICE_ID, then the token. The server is
 * shared by the whole class, while each test builds its own AppDriver and signs in a different
 * user.
 */
package com.elbefen.familyapp.push;

import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.data.services.FcmInstanceIDListenerService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /**
     * Written as ANDROID_ID before each test and used as the inner key of server.store.devices.
     */
    private static final String DEVICE_ID = "9774d56d682e549c";

    private static FamilyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** The device's id, as the device would have it. */
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @Test
    public void signInRegistersDeviceAndSubscribesActiveTopics() throws Exception {
        // Group 21 is active and group 22 is not, so only "live-g21" may become a topic; both
        // entries exist before sign-in.
        subscriptions(2L).put(21L, true);
        subscriptions(2L).put(22L, false);

        AppDriver driver = new AppDriver();
        driver.signIn("mart@family.example", "mart-pass-2");
        driver.waitFor(10000, () -> topics().contains("live-g21"));

        // The token the server holds for user 2 on this device must equal the one
        // FirebaseInstanceId gives now.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.store.devices.get(2L).get(DEVICE_ID).getFcmToken());
        assertTrue(topics().contains("live-g21"));
        assertFalse(topics().contains("live-g22"));
    }

    @Test
    public void tokenRefreshRegistersNewToken() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("liis@family.example", "liis-pass-3");
        // Waits for user 3's entry to exist, because before the app registers, get(3L) is null and
        // the next line would throw.
        driver.waitFor(10000, () -> server.store.devices.containsKey(3L));
        String oldToken = server.store.devices.get(3L).get(DEVICE_ID).getFcmToken();

        // The device gets a new token and tells the app, as FCM does.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        Robolectric.buildService(FcmInstanceIDListenerService.class).create().startCommand(0, 1);
        // oldToken is captured once, before the refresh, and the wait polls until the stored token
        // differs from it.
        driver.waitFor(10000, () -> !oldToken.equals(server.store.devices.get(3L).get(DEVICE_ID).getFcmToken()));

        String newToken = server.store.devices.get(3L).get(DEVICE_ID).getFcmToken();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), newToken);
        assertNotEquals(oldToken, newToken);
    }

    @Test
    public void logoutUnsubscribesTopics() throws Exception {
        subscriptions(4L).put(41L, true);
        AppDriver driver = new AppDriver();
        driver.signIn("peeter@family.example", "peeter-pass-4");
        driver.waitFor(10000, () -> topics().contains("live-g41"));
        assertTrue(topics().contains("live-g41"));

        // Own profile, its menu, "Log out", and yes.
        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        driver.current().findViewById(R.id.menu_button).performClick();
        String logout = RuntimeEnvironment.getApplication().getString(R.string.logout);
        // find returns null when no shown view reads the logout text, and performClick then
        // throws.
        find(driver.current().getWindow().getDecorView(), logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(LoginActivity.class, driver.follow().getClass());
        driver.waitFor(10000, () -> !topics().contains("live-g41"));
        assertFalse(topics().contains("live-g41"));
    }

    /** Lets the app work until the condition holds, for at most 10 seconds. */

    private static Set<String> topics() {
        return FirebaseMessaging.getInstance().getSubscribedTopics();
    }

    /**
     * Searches depth-first, parent before children, for the first shown TextView whose text
     * matches exactly. Buttons are TextViews, so a labelled button matches too, and null means no
     * view matched.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<Long, Boolean> subscriptions(long userId) {
        // computeIfAbsent returns the map already stored for the user, so repeated calls all add
        // to one map on the shared server.
        return server.store.notificationSubscriptions.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }
}
