/*
 * Drives the app's push handling end to end under Robolectric. push() starts FcmListenerService
 * with a push's key-value pairs as intent extras. The app's reaction is read back from the shadow
 * NotificationManager, and open() sends a notification's content intent and follows the app to the
 * activity it settles on. Most tests run push, then assertShown, then open or an intent check;
 * others look at the server store, the subscribed topics or a started service. One FamilyServer
 * serves the whole class, so data written into server.store stays for later tests, while each test
 * gets its own AppDriver, signed in before it runs.
 */
package com.elbefen.familyapp.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.services.FcmListenerService;
import com.elbefen.familyapp.service.CallService;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity;
import com.elbefen.familyapp.ui.main.LoadingActivity;
import com.elbefen.familyapp.ui.main.MainActivity;
import com.elbefen.familyapp.ui.main.UserLockedActivity;
import com.elbefen.familyapp.ui.post.PostDetailsActivity;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes reach the signed-in app (Anna) as the device delivers them; each shows its notification,
 * and tapping it opens the screen it is about.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Static because startServer and stopServer each run once per class; friendships,
     * subscriptions and endpoints written into server.store stay there for the tests that run
     * after.
     */
    private static FamilyServer server;
    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh driver, and
     * signIn runs on it first.
     */
    private final AppDriver driver = new AppDriver();

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        driver.signIn("anna@family.example", "anna-pass-1");
    }

    @Test
    public void friendRequestOpensContacts() {
        push("TYPE", "FRIEND_REQUEST_RECEIVED", "AUTHOR", "Mart Tamm", "USER_ID", "2", "PATIENT_ID", "2");
        assertShown("Family", "Mart Tamm sent you a friend request");
        // An accepted request replaces it: friend-request notifications collapse into one.
        push("TYPE", "FRIEND_REQUEST_ACCEPTED", "AUTHOR", "Mart Tamm", "USER_ID", "2", "PATIENT_ID", "2");
        // assertShown demands exactly one notification, so this passes only if the accepted
        // notification took the place of the request one rather than joining it.
        Notification notification = assertShown("Family", "Mart Tamm accepted your friend request");

        // getSavedIntent reads the intent wrapped in the PendingIntent without firing it, so its
        // target and extras can be checked before open() sends it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ContentSelection.CONTACTS, intent.getSerializableExtra("select_content"));
        // The saved intent targets LoadingActivity, but open() returns where the app ends up,
        // which must be MainActivity showing contacts.
        assertEquals(MainActivity.class, open(notification).getClass());
        assertTrue(driver.visibleTexts().contains("[Search contacts]"));
    }

    @Test
    public void newMessageOpensChat() {
        // Users 1 and 2 become friends on the shared server before the push, since the chat that
        // opens is with user 2, as the user_id and FRIEND_USER checks below show.
        server.store.befriend(1, 2);
        push("TYPE", "NEW_MESSAGE", "CONTENT_ID", "501", "CHAT_ID", "7", "PATIENT_ID", "2", "AUTHOR", "Mart Tamm",
                "MESSAGE", "Dinner at six?");
        Notification notification = assertShown("Mart Tamm", "1 new message");
        // The big text ends in a newline, so a single message gives "Dinner at six?\n", and the
        // comparison is exact.
        assertEquals("Dinner at six?\n", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ContentSelection.CHAT, intent.getSerializableExtra("select_content"));
        // getLongExtra falls back to 0 when the extra is missing, so a notification without
        // user_id fails this assertion rather than throwing.
        assertEquals(2L, intent.getLongExtra("user_id", 0));
        // LoadingActivity starts both MainActivity and the chat, in whichever order their
        // background work ends, so the chat is looked for among the screens opened.
        open(notification);
        // chat keeps the last ChatDetailedViewActivity seen in either stage; if there is none, it
        // stays null and the getIntent call below throws NullPointerException.
        Activity chat = null;
        for (Stage stage : EnumSet.of(Stage.RESUMED, Stage.STOPPED)) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                chat = activity instanceof ChatDetailedViewActivity ? activity : chat;
            }
        }
        assertEquals(Long.valueOf(2), ((User) chat.getIntent().getSerializableExtra("FRIEND_USER")).getId());
    }

    @Test
    public void groupInvitationOpensInvitesAndCancelRemovesIt() {
        push(group("NEW_USER_GROUP_INVITATION", "GENERIC"));
        Notification notification = assertShown("Family", "Mart Tamm invited you to the group Hikers");
        assertEquals(GroupInvitesActivity.class, open(notification).getClass());

        // A fresh invitation is pushed so there is one to cancel; the cancel names the same group
        // 61 and must leave no notification at all.
        push(group("NEW_USER_GROUP_INVITATION", "GENERIC"));
        push(group("CANCEL_USER_GROUP_INVITATION", "GENERIC"));
        // notifications() asks the shadow manager anew on each poll; the assertion after the wait
        // makes the test fail if the list is still not empty when the wait ends.
        driver.waitFor(10000, () -> notifications().isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void eventJoinRequestOpensMembers() {
        push(group("NEW_USER_GROUP_JOIN_REQUEST", "EVENT"));
        // GROUP_TYPE EVENT turns the wording into "the event", and the person asking is USER_NAME
        // (Liis Kask), not AUTHOR.
        Notification notification = assertShown("Family", "Liis Kask wants to join the event Hikers");

        Activity members = open(notification);
        assertEquals(UserGroupMembersActivity.class, members.getClass());
        // Group 61 is the GROUP_ID from group(); the members screen gets it as a serialized
        // UserGroup under USER_GROUP, while the group screen below reads SELECTED_GROUP.
        assertEquals(Long.valueOf(61), ((UserGroup) members.getIntent().getSerializableExtra("USER_GROUP")).getId());
    }

    @Test
    public void joinAcceptedOpensGroup() {
        push(group("USER_GROUP_JOIN_REQUEST_ACCEPTED", "GENERIC"));
        Notification notification = assertShown("Family", "You joined the group Hikers");

        Activity group = open(notification);
        assertEquals(UserGroupDetailedViewActivity.class, group.getClass());
        assertEquals(Long.valueOf(61), ((UserGroup) group.getIntent().getSerializableExtra("SELECTED_GROUP")).getId());
    }

    @Test
    public void groupPostOpensPostThenGroupForMore() {
        // The extra UPLOAD_COUNT of 2 is what makes the text read "added 2 new picture items".
        push(post("USER_GROUP_NEW_POST", "801", "UPLOAD_COUNT", "2"));
        Notification notification = assertShown("Family", "Mart Tamm added 2 new picture items to Hikers");
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PostDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(801L, intent.getLongExtra("POST_ID", 0));

        // A second post in the group turns it into one notification that opens the group.
        push(post("USER_GROUP_NEW_POST", "802"));
        // The only notification left carries the grouped text, so the notification for post 801
        // was replaced, not joined by a second one.
        notification = assertShown("Family", "New posts in Hikers");
        assertEquals(UserGroupDetailedViewActivity.class, open(notification).getClass());
    }

    @Test
    public void likeOpensLikesAndUnlikeRemovesIt() {
        push(post("POST_LIKE_ADDED", "901", "LIKE_ID", "5"));
        Notification notification = assertShown("Family", "Mart Tamm liked your picture");
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(901L, intent.getLongExtra("POST_ID", 0));
        assertEquals("LIKES", intent.getStringExtra("ACTIVE_LIST"));

        // The removal carries the same POST_ID 901 and LIKE_ID 5 as the like it must take away.
        push(post("POST_LIKE_REMOVED", "901", "LIKE_ID", "5"));
        driver.waitFor(10000, () -> notifications().isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void commentOpensCommentsAndRemovalRemovesIt() {
        // COMMENT_POST_ID 903 differs from POST_ID 902, and the intent must carry 902 as its
        // POST_ID.
        push(post("POST_COMMENT_ADDED", "902", "COMMENT_POST_ID", "903"));
        Notification notification = assertShown("Family", "Mart Tamm commented on your picture");
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(902L, intent.getLongExtra("POST_ID", 0));
        assertEquals("COMMENTS", intent.getStringExtra("ACTIVE_LIST"));

        push(post("POST_COMMENT_REMOVED", "902", "COMMENT_POST_ID", "903"));
        driver.waitFor(10000, () -> notifications().isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void statusChangeLocksTheAccount() {
        // PATIENT_ID 1 is the user that the other tests treat as signed in (befriend and the
        // subscriptions use 1), and IS_ACTIVE is false.
        push("TYPE", "USER_STATUS_CHANGED", "PATIENT_ID", "1", "IS_ACTIVE", "false");
        Notification notification = assertShown("Family", "A friend went offline");
        assertEquals(UserLockedActivity.class, open(notification).getClass());
    }

    @Test
    public void syncPushFollowsServerSubscriptions() {
        // Maps a group id to a flag; true groups are expected to show up as "live-g" topics and
        // false ones not.
        Map<Long, Boolean> subscriptions = new LinkedHashMap<>();
        server.store.notificationSubscriptions.put(1L, subscriptions);
        // Entries are added after the map is put into the store, and the server sees them through
        // the same reference.
        subscriptions.put(71L, true);
        // A sync push carries only its type; the topics come from the server's map, so group 71
        // gives "live-g71".
        push("TYPE", "SYNC_FIREBASE_TOPIC_SUBSCRIPTIONS");
        driver.waitFor(10000, () -> topics().contains("live-g71"));
        assertTrue(topics().contains("live-g71"));

        // 71 turns false and 72 is added, so the second sync must drop one topic and add another.
        subscriptions.put(71L, false);
        subscriptions.put(72L, true);
        push("TYPE", "SYNC_FIREBASE_TOPIC_SUBSCRIPTIONS");
        driver.waitFor(10000, () -> topics().contains("live-g72"));

        // Only the new topic was waited for; the old topic's removal is checked here, and the sync
        // must not have shown a notification.
        assertFalse(topics().contains("live-g71"));
        assertTrue(topics().contains("live-g72"));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pingAnswersSignalingServer() {
        // Clearing first means the endpoint found afterwards can only come from this PING.
        server.store.availableEndpoints.clear();
        push("TYPE", "PING");
        driver.waitFor(10000, () -> server.store.availableEndpoints.containsKey("+15550100001"));
        assertTrue(server.store.availableEndpoints.containsKey("+15550100001"));
    }

    @Test
    public void incomingCallStartsCallService() {
        push("TYPE", "INCOMING_CALL", "CALL_FIRSTNAME", "Mart", "CALL_LASTNAME", "Tamm",
                "CALL_ENDPOINT", "+15550100002", "CREATED", "2024-01-01T12:00:00Z");
        assertNotNull(AppDriver.nextStartedService(CallService.class));
    }

    @Test
    public void unknownTypeShowsNothing() {
        // There is no wait here: push() has already settled the app, and the unknown type must
        // leave the list empty at once.
        push("TYPE", "SOMETHING_NEW", "AUTHOR", "Mart Tamm", "USER_ID", "2");
        assertTrue(notifications().isEmpty());
    }

    /** A group push about group 61 "Hikers", from Mart (who invited) and Liis (who asks to join). */
    private static String[] group(String type, String groupType) {
        return new String[]{"TYPE", type, "AUTHOR", "Mart Tamm", "USER_NAME", "Liis Kask", "USER_ID", "3",
                "GROUP_ID", "61", "GROUP_NAME", "Hikers", "GROUP_TYPE", groupType, "PATIENT_ID", "3"};
    }

    /** A push about Mart's picture post in group 61 "Hikers", with extra key-value pairs. */
    private static String[] post(String type, String postId, String... extra) {
        // Sixteen fixed strings make eight pairs, and extra is appended after them, so
        // post("USER_GROUP_NEW_POST", "801", "UPLOAD_COUNT", "2") yields 18 strings, or nine
        // pairs.
        String[] pairs = {"TYPE", type, "USER_NAME", "Mart Tamm", "USER_ID", "2", "GROUP_ID", "61",
                "GROUP_NAME", "Hikers", "GROUP_TYPE", "GENERIC", "POST_TYPE", "PICTURE", "POST_ID", postId};
        String[] all = new String[pairs.length + extra.length];
        System.arraycopy(pairs, 0, all, 0, pairs.length);
        System.arraycopy(extra, 0, all, pairs.length, extra.length);
        return all;
    }

    /** Delivers a push as the device does: the FCM service is started with the data as extras. */
    private void push(String... keysAndValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FcmListenerService.class);
        // Reads the array two at a time, key then value; an odd length makes keysAndValues[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new service object is built for every push; create() and then startCommand(0, 1) run
        // onCreate and onStartCommand with no flags and start id 1.
        Robolectric.buildService(FcmListenerService.class, intent).create().startCommand(0, 1);
        driver.settle();
    }

    private static Set<String> topics() {
        return FirebaseMessaging.getInstance().getSubscribedTopics();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The one notification shown, with the given title and text. */
    private Notification assertShown(String title, String text) {
        // The wait needs exactly one notification with the matching text, so a leftover
        // notification keeps it unmet; the assertions then report the actual title, text and
        // count.
        driver.waitFor(10000, () -> notifications().size() == 1 && text.equals(
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString()));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    /** Lets the app work until the condition holds, for at most 10 seconds. */
    /** Taps the notification and follows the app to the screen it opens. */
    private Activity open(Notification notification) {
        try {
            // send() declares PendingIntent.CanceledException, and wrapping it in AssertionError
            // fails the test without a throws clause on every caller.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return driver.follow();
    }
}
