/*
 * A Robolectric test of the Settings screen, opened from Peeter's profile menu, against a local
 * FamilyServer started once for the class. It seeds uploads whose sizes drive the storage rows,
 * plus a news post, then grants permissions, opens Settings and reads the storage usage. It then
 * flips three switches and checks the effect of each where the app reads it: the stopped call
 * service, the shared preferences, and the feed, which now shows the news.
 */
package com.elbefen.familyapp.profile;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.service.CallService;
import com.elbefen.familyapp.ui.settings.SettingsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the profile tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * 1024 × 1024 = 1,048,576 bytes.
     */
    private static final long MB = 1024 * 1024;
    private static FamilyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void settingsShowStorageAndKeepSwitchesWhereTheAppReadsThem() throws Exception {
        // Peeter's uploads: 200 MB before today, 50 MB today.
        post(4L, "PICTURE", 200 * MB, new Date(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        // With the 200 MB upload from two days earlier, Peeter has 250 MB in all, of which 50 MB
        // is from today.
        post(4L, "VIDEO", 50 * MB, new Date());
        Post news = post(5L, "NEWS", null, new Date());
        // The news item has no user but a publishing group, whose title is what the feed should
        // show once news is turned on.
        news.setUser(null);
        news.setTitle("Harvest fair");
        news.setContent("Fair on Sunday");
        UserGroup publisher = new UserGroup();
        publisher.setName("Village News");
        news.setUserGroup(publisher);
        Application app = RuntimeEnvironment.getApplication();
        // Camera, microphone and phone-state permissions are granted before the app is opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);

        AppDriver driver = ProfileTest.profileTab("peeter@family.example", "peeter-pass-4");
        shadowOf(driver.current()).clickMenuItem(R.id.action_settings);
        PreferenceActivity settings = (PreferenceActivity) driver.follow();
        assertEquals(SettingsActivity.class, settings.getClass());
        // The storage rows, below the switches.
        settings.getListView().scrollListBy(400);
        driver.settle();
        // 250 MB of 1024 MB is about 24.4%, shown as 24%; today's 50 MB of 100 MB is 50%.
        assertTrue(driver.visibleTexts().contains("24% of 1.00GB used"));
        assertTrue(driver.visibleTexts().contains("50% of 100.00MB used"));

        // Calls off stops the call service; news and content sharing flip in the app's preferences.
        SharedPreferences prefs = AppDriver.preferences();
        // The default passed to getBoolean is true, so this only shows that calls are not off at
        // the start, whether or not the key is stored.
        assertTrue(prefs.getBoolean("sip_calls_enabled", true));
        // Each click flips one switch; settle then lets the app act on the changes.
        click(settings, "sip_calls_enabled");
        click(settings, "rss_news_disabled");
        click(settings, "content_sharing");
        driver.settle();
        assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("sip_calls_enabled", true));
        assertFalse(prefs.getBoolean("rss_news_disabled", true));
        assertFalse(prefs.getBoolean("content_sharing", true));

        // The feed now brings the news.
        driver.launch();
        driver.current().findViewById(R.id.nav_feed).performClick();
        driver.settle();
        assertTrue(driver.visibleTexts().contains("Harvest fair"));
    }

    /** Taps a preference's row in the settings list. */
    private static void click(PreferenceActivity settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /**
     * size may be null, as for the news post, which then counts toward no storage.
     */
    private static Post post(long userId, String type, Long size, Date created) {
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setCreated(created);
        post.setType(type);
        post.setSize(size);
        post.setUser(server.users.get(userId));
        server.store.posts.put(post.getId(), post);
        return post;
    }
}
