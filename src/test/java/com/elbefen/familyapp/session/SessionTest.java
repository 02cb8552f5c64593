/*
 * Exercises the session lifecycle through the real screens, with AppDriver running against a
 * FamilyServer shared by the class. The app's side is read from the "familyapp" shared preferences
 * ("cookies") and from FamilyApp's user session. The server's side comes from server.sessions,
 * which maps a session id to a user id, and from server.users and server.store. Tests that lock a
 * user change the shared server, so unlockEveryone makes every user active again after each test.
 * Logging out is checked in one place, assertLoggedOut, with the session id read from the cookie
 * before the logout clears it.
 */
package com.elbefen.familyapp.session;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryActivity;
import com.elbefen.familyapp.ui.main.MainActivity;
import com.elbefen.familyapp.ui.main.UserLockedActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, recover password, log out (by hand and forced), locked account. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static FamilyServer server;
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** The device's id, which the app names when it logs out. */
    @Before
    public void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "session-test-device");
    }

    @After
    public void unlockEveryone() {
        // Needed because the locked-account tests call setActive(false) on the static server,
        // which would otherwise leave users 4 and 5 locked for later tests.
        server.users.values().forEach(user -> user.setActive(true));
    }

    @Test
    public void logIn() throws Exception {
        assertEquals(MainActivity.class, driver.signIn("liis@family.example", "liis-pass-3").getClass());

        // The app keeps the server's session cookie and the session of Liis (id 3).
        assertEquals(Long.valueOf(3), server.sessions.get(cookies().substring("SID=".length())));
        assertEquals(Long.valueOf(3), app().getUserSession().getUserId());
    }

    @Test
    public void wrongPasswordShowsError() throws Exception {
        Activity login = driver.signIn("liis@family.example", "not-her-password");

        assertEquals(LoginActivity.class, login.getClass());
        // A refused login puts the message on the password field and stores no cookie, so
        // cookies() returns its default "".
        assertEquals(text(R.string.error_incorrect_login), error(login, R.id.password));
        assertEquals("", cookies());

        // The form is back, and the corrected password signs in.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        ((TextView) login.findViewById(R.id.password)).setText("liis-pass-3");
        login.findViewById(R.id.log_in_button).performClick();
        assertEquals(MainActivity.class, driver.follow().getClass());
    }

    @Test
    public void emptyEmailIsRequiredAndNothingIsSent() throws Exception {
        Activity login = driver.signIn("", "liis-pass-3");

        // The required-field error goes on the email field even though a password is filled in.
        assertEquals(text(R.string.error_field_required), error(login, R.id.email));
        // No answer came back: a sent login would have been refused for the empty name.
        assertNull(error(login, R.id.password));
    }

    @Test
    public void signUpLinkOpensBrowser() throws Exception {
        // loginScreen marks the user guide as seen, so launch reaches the login screen with its
        // sign-up button.
        loginScreen().findViewById(R.id.sign_up_button).performClick();
        driver.settle();

        // getNextStartedActivity takes the next intent the app started, which must be a VIEW
        // intent for the sign-up page.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.homeserver.example:80/signup", browser.getDataString());
    }

    @Test
    public void recoverPassword() throws Exception {
        Activity recovery = recoverPasswordFor("kati@family.example");

        assertTrue(driver.visibleTexts().contains("kati@family.example"));
        assertTrue(recovery.findViewById(R.id.recover_password_action_finish).isShown());
        // The newest recovery mail must be for this address; if none was sent, get(-1) throws
        // IndexOutOfBoundsException instead of failing an assertion.
        assertEquals("kati@family.example", server.store.recoveryMails.get(server.store.recoveryMails.size() - 1));
    }

    @Test
    public void recoverPasswordOfUnknownEmailShowsError() throws Exception {
        Activity recovery = recoverPasswordFor("nobody@family.example");

        // An unknown address shows the sending error on the input field and leaves no recovery
        // mail on the server.
        assertEquals(text(R.string.recover_password_sending_error), error(recovery, R.id.recovery_email_input));
        assertFalse(server.store.recoveryMails.contains("nobody@family.example"));
    }

    @Test
    public void logOutFromOwnProfile() throws Exception {
        driver.signIn("anna@family.example", "anna-pass-1");
        // The id is read before logging out, because the logout clears the cookies and
        // assertLoggedOut needs the id to check the server.
        String sid = cookies().substring("SID=".length());

        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        driver.current().findViewById(R.id.menu_button).performClick();
        clickText(text(R.string.logout));
        confirm();

        assertLoggedOut(sid);
    }

    @Test
    public void lockedUserSeesLockedScreenAndLogsOut() throws Exception {
        // User 5 is locked before signing in, so the sign-in itself must end on the locked screen.
        server.users.get(5L).setActive(false);

        assertEquals(UserLockedActivity.class, driver.signIn("kati@family.example", "kati-pass-5").getClass());
        // A locked sign-in still stores a session cookie (substring would throw on ""), and the
        // logout below must clear it.
        String sid = cookies().substring("SID=".length());
        // The next start leads there again.
        assertEquals(UserLockedActivity.class, driver.launch().getClass());

        driver.current().findViewById(R.id.locked_logout_action).performClick();
        confirm();

        assertLoggedOut(sid);
    }

    @Test
    public void accountLockedWhileSignedInShowsLockedScreen() throws Exception {
        driver.signIn("peeter@family.example", "peeter-pass-4");
        // User 4 is locked only after signing in, so the app can only notice it on a later server
        // call.
        server.users.get(4L).setActive(false);

        // The app's next call gets 403; the app reads its session again and finds itself locked.
        driver.current().findViewById(R.id.nav_chat).performClick();

        assertEquals(UserLockedActivity.class, driver.follow().getClass());
    }

    @Test
    public void sessionEndedByServerLeadsToLogin() throws Exception {
        driver.signIn("mart@family.example", "mart-pass-2");
        // Removes through the values view one session mapped to user 2, together with its key; if
        // user 2 had several sessions, only the first one found would go.
        server.sessions.values().remove(2L);

        // The app's next call gets 401.
        driver.current().findViewById(R.id.nav_chat).performClick();

        assertEquals(LoginActivity.class, driver.follow().getClass());
        // A 401 must also clear the stored cookies, not only lead back to the login screen.
        assertEquals("", cookies());
    }

    /** Login screen → password recovery → the e-mail sent → the screen it settles on. */
    private Activity recoverPasswordFor(String email) {
        loginScreen().findViewById(R.id.recover_password_button).performClick();
        Activity recovery = driver.follow();
        assertEquals(PasswordRecoveryActivity.class, recovery.getClass());
        ((TextView) recovery.findViewById(R.id.recovery_email_input)).setText(email);
        recovery.findViewById(R.id.recover_password_action_button).performClick();
        // Returns after settling without checking the outcome; each caller asserts success or an
        // error itself.
        driver.settle();
        return recovery;
    }

    /** The login screen as someone who has seen the user guide reaches it. */
    private Activity loginScreen() {
        // commit() writes synchronously, so the flag is stored before launch runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("familyapp", Context.MODE_PRIVATE).edit()
                .putBoolean("user_guide_completion_status", true).commit();
        return driver.launch();
    }

    /** The login screen shows, and the session is gone from the app and the server. */
    private void assertLoggedOut(String sid) {
        assertEquals(LoginActivity.class, driver.follow().getClass());
        assertEquals("", cookies());
        assertFalse(app().getUserSession().isValid());
        assertFalse(server.sessions.containsKey(sid));
    }

    /** Taps the shown text view that reads the given text. */
    private void clickText(String text) {
        View view = find(driver.current().getWindow().getDecorView(), text);
        if (view == null) {
            // Naming driver.screen() in the message shows which screen lacked the text when the
            // test fails.
            throw new AssertionError("no " + text + " on " + driver.screen());
        }
        view.performClick();
    }

    /**
     * The same depth-first search as in PushRegistrationTest: the first shown TextView with
     * exactly this text, or null.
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

    /** Answers the dialog shown last with its positive button. */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String error(Activity activity, int field) {
        // getError is null when no error is set, and error() passes that on as null, which
        // emptyEmailIsRequiredAndNothingIsSent asserts.
        CharSequence error = ((TextView) activity.findViewById(field)).getError();
        return error != null ? error.toString() : null;
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static FamilyApp app() {
        return (FamilyApp) RuntimeEnvironment.getApplication();
    }

    private static String cookies() {
        // "" when no cookies are stored, which the tests treat as the signed-out value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("familyapp", Context.MODE_PRIVATE)
                .getString("cookies", "");
    }
}
