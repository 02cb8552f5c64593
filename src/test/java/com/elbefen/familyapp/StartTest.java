/*
 * Runs the app's start path under Robolectric against a FamilyServer that AppDriver starts. Each
 * test may set the versions the server publishes or sign in first, then launches and checks which
 * activity the app routes to and what that activity shows. One server serves the whole class: it
 * is started before the first test and stopped after the last. Because of that, the versions a
 * test publishes carry over unless @After resets them.
 */
package com.elbefen.familyapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewActivity;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.main.MainActivity;
import com.elbefen.familyapp.ui.main.VersionForcingActivity;
import com.elbefen.familyapp.ui.main.VersionWarningDialog;
import com.elbefen.familyapp.ui.main.userguide.UserGuideActivity;
import com.elbefen.familyapp.util.AppUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and route, the first-run guide, the version check at start. The application is created
 * when a test first starts the app (LazyApplication), so that a test can publish versions first.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    /**
     * Static, so every test uses this one server and changes its public version fields directly.
     */
    private static FamilyServer server;

    /** Before the application is created: FamilyApp calls the server as it starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after each test and publishes the build's own version as both current and minimum, so
     * the app counts as up to date. The two version tests change these fields.
     */
    @After
    public void publishAppVersion() {
        server.currentVersion = BuildConfig.VERSION_NAME;
        server.minimumSupportedVersion = BuildConfig.VERSION_NAME;
    }

    @Test
    public void firstRunShowsUserGuideThenLogin() {
        // Under LazyApplication this first access creates the application. The check requires its
        // object graph to be built by then.
        assertNotNull(((FamilyApp) RuntimeEnvironment.getApplication()).getObjectGraph());

        assertEquals(UserGuideActivity.class, driver.launch().getClass());
        // The app is current: no update notice.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The slides page with their indicator; the last slide's start button ends the guide.
        ViewPager pager = driver.current().findViewById(R.id.user_guide_pager);
        // Five slides, so the last has index 4.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(driver.current().findViewById(R.id.user_guide_indicator).isShown());
        // Jumps straight to index count - 1, here 4; false skips the smooth-scroll animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        driver.settle();
        driver.current().findViewById(R.id.user_guide_start_btn).performClick();

        assertEquals(LoginActivity.class, driver.follow().getClass());
        // The default false means a missing flag fails the check, just as a stored false would.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("familyapp", Context.MODE_PRIVATE)
                .getBoolean("user_guide_completion_status", false));
    }

    @Test
    public void signedInStartShowsMainWithTabs() throws Exception {
        // Signs in before launch; with a session the test expects MainActivity rather than the
        // guide.
        driver.signIn("anna@family.example", "anna-pass-1");

        Activity main = driver.launch();

        assertEquals(MainActivity.class, main.getClass());
        assertTrue(main.findViewById(R.id.feed_content).isShown());
        // Each of the four bottom tabs must be shown.
        for (int tab : new int[] {R.id.nav_feed, R.id.nav_chat, R.id.nav_groups, R.id.nav_profile}) {
            assertTrue(main.findViewById(tab).isShown());
        }
    }

    @Test
    public void notificationSelectsTabOrOpensChat() throws Exception {
        driver.signIn("anna@family.example", "anna-pass-1");

        // A group notification's intent: the groups tab.
        RuntimeEnvironment.getApplication().startActivity(AppUtil.getLaunchMainActivityIntent(
                RuntimeEnvironment.getApplication(), ContentSelection.GROUPS, null));
        // follow returns the activity the intent started. groups_content being shown confirms that
        // the GROUPS selection reached it.
        assertEquals(MainActivity.class, driver.follow().getClass());
        assertTrue(driver.current().findViewById(R.id.groups_content).isShown());

        // A chat notification's intent: the chat with her friend Mart (id 2). The start screen
        // opens MainActivity as well; which of the two comes last depends on timing.
        server.store.befriend(1, 2);
        // Every activity created after registration lands here, so the chat screen can be found
        // whatever follow returns.
        List<Activity> created = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated(created));
        RuntimeEnvironment.getApplication().startActivity(AppUtil.getLaunchMainActivityIntent(
                RuntimeEnvironment.getApplication(), ContentSelection.CHAT, 2L));
        driver.follow();
        Activity chat = null;
        // Keeps the last ChatDetailedViewActivity in the list. If none was created, chat stays
        // null and the next assertion fails.
        for (Activity activity : created) {
            chat = activity instanceof ChatDetailedViewActivity ? activity : chat;
        }
        assertNotNull(chat);
        // The id 2 passed in the intent must resolve to the friend named Mart in the chat's action
        // bar.
        assertEquals("Mart", ((ChatDetailedViewActivity) chat).getSupportActionBar().getSubtitle());
    }

    @Test
    public void unsupportedVersionForcesUpdate() {
        // Both versions differ from the build's, and the test expects the app to rank its own
        // below the minimum.
        server.currentVersion = "1.21.0.00";
        server.minimumSupportedVersion = "1.21.0.00";

        Activity forcing = driver.launch();

        assertEquals(VersionForcingActivity.class, forcing.getClass());
        forcing.findViewById(R.id.version_forcing_update_btn).performClick();
        driver.settle();
        // getNextStartedActivity takes the next intent the shadow application recorded. It must be
        // a market: URI for the app's package.
        assertEquals("market://details?id=com.elbefen.familyapp",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void newerVersionShowsWarning() {
        // Only currentVersion moves, and the minimum stays at the build's version. The app is
        // still supported, so a warning appears over the guide instead of the forcing screen.
        server.currentVersion = "1.21.0.00";

        Activity guide = driver.launch();

        assertEquals(UserGuideActivity.class, guide.getClass());
        // The warning is a framework (not support-library) dialog fragment, found by its tag.
        assertNotNull(guide.getFragmentManager().findFragmentByTag(VersionWarningDialog.DIALOG_ID));
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.version_warning_message),
                shadowOf(warning).getMessage().toString());
        // The positive button must lead to the same market URI as the forcing screen.
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.elbefen.familyapp", market.getDataString());
    }

    /** Collects the activities the app creates. */
    private static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        /**
         * The same list the test holds, so the test sees every append.
         */
        final List<Activity> created;

        ActivityCreated(List<Activity> created) {
            this.created = created;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appends in creation order; nothing is removed. The callback stays registered for the
            // rest of the test.
            created.add(activity);
        }

        /**
         * The other lifecycle callbacks are empty; only creation is recorded.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
