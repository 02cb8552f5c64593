/*
 * Drives the contacts screens end to end against a shared FamilyServer. The server holds the users
 * and a store of friendships, friend requests, posts and invitations. Each test seeds that store,
 * signs in through AppDriver, clicks through the screens, then checks both the UI and the store.
 * @Before empties the relation collections so no test sees another's data, but users are not
 * reset, so a test that edits a user must restore it. The helpers find views by type in the
 * window's view tree and read or click RecyclerView rows by their list_item_title text.
 */
package com.elbefen.familyapp.contacts;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elbefen.common.enums.FriendRequestStatus;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.FamilyInvitation;
import com.elbefen.common.model.FriendRequest;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.contacts.ContactsActivity;
import com.elbefen.familyapp.ui.contacts.friendrequest.FriendRequestsActivity;
import com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity;
import com.elbefen.familyapp.ui.contacts.search.ContactSearchActivity;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search people and send or cancel a friend request, answer friend requests, view a
 * profile and unfriend, a user's contacts list, invite by e-mail. People (stubs/server/people.json):
 * Anna 1, Mart 2, Liis 3, Peeter 4, Kati 5; each test sets up its friendships and requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ContactsTest {

    /**
     * Kept as long so they compare with getId() casts and can be passed to users.get and
     * friendsOf.
     */
    private static final long ANNA = 1, MART = 2, LIIS = 3, PEETER = 4, KATI = 5;

    /**
     * Static, so one server and its store are shared by every test in the class.
     */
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

    /**
     * Clears only relations. server.users keeps its state between tests, which is why
     * friendWithEmptyLastNameIsListed restores Mart's last name itself.
     */
    @Before
    public void noRelations() {
        server.store.posts.clear();
        server.store.friends.clear();
        server.store.friendRequests.clear();
        server.store.invitations.clear();
    }

    @Test
    public void searchByEmailThenSendAndCancelFriendRequest() throws Exception {
        driver.signIn("anna@family.example", "anna-pass-1");
        openSearch();
        // Part of an e-mail address is enough to find Mart, and exactly one row is expected.
        search("mart@family");
        assertEquals(Arrays.asList("Mart Tamm"), rowTitles());

        clickRow("Mart Tamm");
        assertEquals(ProfileViewActivity.class, driver.follow().getClass());
        // With no friendship or request yet, the profile offers Add contact.
        assertEquals("Add contact", actionButton().getText().toString());

        actionButton().performClick();
        driver.settle();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // The store was emptied in @Before, so its first value is the request just sent.
        FriendRequest sent = server.store.friendRequests.values().iterator().next();
        assertEquals(ANNA, (long) sent.getRequestingUser().getId());
        assertEquals(MART, (long) sent.getRequestedUser().getId());
        assertEquals(FriendRequestStatus.PENDING, sent.getStatus());
        assertTrue(toast("Friend request sent"));
        // With a request pending, the same button now reads Cancel.
        assertEquals("Cancel", actionButton().getText().toString());

        actionButton().performClick();
        driver.settle();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Cancelling deletes the request from the store. Declining, as tested below, keeps it with
        // status REJECTED.
        assertTrue(server.store.friendRequests.isEmpty());
        assertTrue(toast("Friend request cancelled"));
        assertEquals("Add contact", actionButton().getText().toString());
    }

    @Test
    public void acceptAndDeclineFriendRequestsFromChatListBanner() throws Exception {
        // Two pending requests to Kati, from Liis and from Peeter. Only Peeter's request object is
        // kept for the later status check.
        request(LIIS, KATI);
        FriendRequest fromPeeter = request(PEETER, KATI);
        driver.signIn("kati@family.example", "kati-pass-5");
        driver.current().findViewById(R.id.nav_chat).performClick();
        driver.settle();
        // The chat tab's banner counts both pending requests.
        assertTrue(driver.visibleTexts().contains("You have 2 pending friend requests"));

        driver.current().findViewById(R.id.pending_friend_requests).performClick();
        assertEquals(FriendRequestsActivity.class, driver.follow().getClass());
        // Both requesters are listed, Liis before Peeter.
        assertEquals(Arrays.asList("Liis Kask", "Peeter Saar"), rowTitles());

        clickRow("Liis Kask");
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        // Accepting makes the friendship two-way, so both directions are checked.
        assertTrue(server.store.friendsOf(KATI).contains(LIIS));
        assertTrue(server.store.friendsOf(LIIS).contains(KATI));
        // The accepted request drops out of the list.
        assertEquals(Arrays.asList("Peeter Saar"), rowTitles());

        clickRow("Peeter Saar");
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        // fromPeeter is the object that request() put in the store.
        assertEquals(FriendRequestStatus.REJECTED, fromPeeter.getStatus());
        assertFalse(server.store.friendsOf(KATI).contains(PEETER));
        // No rows are left once both requests are answered.
        assertEquals(new ArrayList<String>(), rowTitles());
    }

    @Test
    public void viewFriendsProfileAndUnfriend() throws Exception {
        // Peeter's friends are Anna and Liis, so his profile's contact count should read 2.
        server.store.befriend(ANNA, PEETER);
        server.store.befriend(PEETER, LIIS);
        // Stores one PICTURE post by Peeter, giving the profile's media carousel an item.
        Post picture = new Post();
        picture.setId(server.store.nextId());
        picture.setCreated(new Date());
        picture.setType(PostType.PICTURE.name());
        picture.setUser(server.users.get(PEETER));
        server.store.posts.put(picture.getId(), picture);
        driver.signIn("anna@family.example", "anna-pass-1");
        openSearch();
        search("peeter");
        // The search row marks Peeter as a friend.
        assertTrue(driver.visibleTexts().contains("Friend"));

        clickRow("Peeter Saar");
        assertEquals(ProfileViewActivity.class, driver.follow().getClass());
        List<String> profile = driver.visibleTexts();
        // The header with the contact count and the friend button; the media carousel with the picture.
        assertTrue(profile.containsAll(Arrays.asList("Peeter Saar", "2", "Contacts", "Friends", "View all")));

        actionButton().performClick();
        driver.settle();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE); // FriendStatusDialogFragment: Unfriend
        clickDialogButton(AlertDialog.BUTTON_POSITIVE); // RemoveFriendDialogFragment: Remove
        // FRIEND_REMOVED restarts the profile screen.
        assertEquals(ProfileViewActivity.class, driver.follow().getClass());
        // Unfriending removes both directions.
        assertFalse(server.store.friendsOf(ANNA).contains(PEETER));
        assertFalse(server.store.friendsOf(PEETER).contains(ANNA));
        // Once they are no longer friends, the button offers Add contact again.
        assertEquals("Add contact", actionButton().getText().toString());
    }

    @Test
    public void contactsListOfAnotherUserFilteredByName() throws Exception {
        // Mart gets three friends, none of them Anna. They are added as Liis, Peeter, Kati but
        // expected as Kati, Liis, Peeter, so the list is checked in name order.
        server.store.befriend(MART, LIIS);
        server.store.befriend(MART, PEETER);
        server.store.befriend(MART, KATI);
        driver.signIn("anna@family.example", "anna-pass-1");
        openSearch();
        search("mart");
        clickRow("Mart Tamm");
        driver.follow();

        // Tapping the contact count opens that user's contacts list.
        driver.current().findViewById(R.id.contact_count_container).performClick();
        assertEquals(ContactsActivity.class, driver.follow().getClass());
        assertEquals(Arrays.asList("Kati Mets", "Liis Kask", "Peeter Saar"), rowTitles());

        // Expanding the toolbar's search action puts its SearchView into the view tree, where
        // search() can find it.
        find(driver.current().getWindow().getDecorView(), Toolbar.class).getMenu()
                .findItem(R.id.action_search_using_actionbar).expandActionView();
        search("li");
        // "li" matches "Liis Kask" although the name starts with a capital L, so the filter
        // ignores case. Kati Mets and Peeter Saar do not contain "li".
        assertEquals(Arrays.asList("Liis Kask"), rowTitles());
    }

    @Test
    public void friendWithEmptyLastNameIsListed() throws Exception {
        server.store.befriend(ANNA, MART);
        // An empty last name, not a null one.
        server.users.get(MART).setLastname("");
        try {
            driver.signIn("anna@family.example", "anna-pass-1");
            driver.current().findViewById(R.id.nav_chat).performClick();
            driver.settle();
            // The expected text ends in a space: first name, space, then the empty last name.
            assertTrue(driver.visibleTexts().contains("Mart "));
        } finally {
            // users are not reset by @Before, and other tests expect "Mart Tamm".
            server.users.get(MART).setLastname("Tamm");
        }
    }

    @Test
    public void inviteFriendByEmail() throws Exception {
        // Signs in as Anna, so the invitation is filed under ANNA.
        openInviteScreen();
        fillInvitation("Eva Org", "eva@example.com");
        driver.current().findViewById(R.id.invite_btn).performClick();
        driver.settle();

        List<FamilyInvitation> sent = server.store.invitations.get(ANNA);
        // Exactly one invitation is stored, holding the name and e-mail address as entered.
        assertEquals(1, sent.size());
        assertEquals("Eva Org", sent.get(0).getName());
        assertEquals("eva@example.com", sent.get(0).getEmail());
        assertTrue(toast("Invites sent"));
        // The invite screen closes after a successful send.
        assertTrue(driver.current().isFinishing());
    }

    @Test
    public void invalidEmailShowsMessageAndSendsNothing() throws Exception {
        openInviteScreen();
        // "eva@" has nothing after the @.
        fillInvitation("Eva Org", "eva@");
        driver.current().findViewById(R.id.invite_btn).performClick();
        driver.settle();

        EditText email = driver.current().findViewById(R.id.user_data_email);
        // getError returns a CharSequence. String.valueOf turns a missing error into "null", so
        // the equality fails instead of throwing.
        assertEquals("Invalid email address", String.valueOf(email.getError()));
        assertTrue(server.store.invitations.isEmpty());
        // On a validation error the screen stays open.
        assertFalse(driver.current().isFinishing());
    }

    /**
     * Builds a PENDING request with a fresh id from the store, files it under that id and returns
     * the same instance. A test can then read its status later.
     */
    private FriendRequest request(long from, long to) {
        FriendRequest request = new FriendRequest();
        request.setId(server.store.nextId());
        request.setRequestingUser(server.users.get(from));
        request.setRequestedUser(server.users.get(to));
        request.setStatus(FriendRequestStatus.PENDING);
        server.store.friendRequests.put(request.getId(), request);
        return request;
    }

    /** The chat tab's "add contact" action. */
    private void openSearch() {
        driver.current().findViewById(R.id.nav_chat).performClick();
        driver.settle();
        // clickMenuItem on the activity's shadow fires the action_add_contact options item as if
        // it had been tapped.
        shadowOf(driver.current()).clickMenuItem(R.id.action_add_contact);
        assertEquals(ContactSearchActivity.class, driver.follow().getClass());
    }

    /** The chat tab's "more" menu, then its invite item. */
    private void openInviteScreen() throws Exception {
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_chat).performClick();
        driver.settle();
        driver.current().findViewById(R.id.simple_more_button).performClick();
        ViewGroup items = driver.current().findViewById(R.id.menu_item_container);
        // The invite item must be the first child of the menu container.
        assertEquals("Invite friends", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        assertEquals(InviteFriendsWithEmailActivity.class, driver.follow().getClass());
    }

    /**
     * Only fills the two fields; the caller clicks invite and settles.
     */
    private void fillInvitation(String name, String email) {
        ((EditText) driver.current().findViewById(R.id.user_data_name)).setText(name);
        ((EditText) driver.current().findViewById(R.id.user_data_email)).setText(email);
    }

    private void search(String text) {
        // Uses the first SearchView found depth-first. Passing true as the second argument submits
        // the query, not just types it.
        find(driver.current().getWindow().getDecorView(), SearchView.class).setQuery(text, true);
        driver.settle();
    }

    private Button actionButton() {
        return driver.current().findViewById(R.id.action_button);
    }

    /**
     * Acts on the most recently shown dialog, so each call must come before any other dialog
     * appears.
     */
    private void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        driver.settle();
    }

    /** The names in the current screen's list rows. */
    private List<String> rowTitles() {
        // Sees only rows the RecyclerView has laid out as children, and the Config qualifiers fix
        // the screen size that bounds them. Rows without a list_item_title view are skipped.
        List<String> titles = new ArrayList<>();
        RecyclerView list = find(driver.current().getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.list_item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private void clickRow(String title) {
        // Clicks the first laid-out row whose title matches exactly, then settles.
        RecyclerView list = find(driver.current().getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(R.id.list_item_title);
            if (rowTitle != null && rowTitle.getText().toString().equals(title)) {
                list.getChildAt(i).performClick();
                driver.settle();
                return;
            }
        }
        // Lists the titles that were present, to show what was there instead.
        throw new AssertionError("no row " + title + " in " + rowTitles());
    }

    /** Whether the app showed the message (Notifier shows it in a toast's toast_message). */
    private static boolean toast(String message) {
        // True only if a custom toast was shown whose toast_message view held exactly this text.
        return ShadowToast.showedCustomToast(message, R.id.toast_message);
    }

    /**
     * Searches depth-first in pre-order: the view itself if it matches, else the first match among
     * its children in order. Returns null when nothing matches.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
