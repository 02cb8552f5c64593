/*
 * Exercises the group and event screens end to end. Each test signs in through AppDriver and moves
 * between activities by clicking views, menu items and dialog buttons. It then checks either the
 * visible texts or the FamilyServer's store directly. The server is started once for the class and
 * keeps every group, member and post the tests add, so the tests give their new groups distinct
 * names. The helpers at the bottom find views by their shown text and click the nearest clickable
 * ancestor; most of them settle the driver after a click so requests and screen changes complete
 * before the next step.
 */
package com.elbefen.familyapp.groups;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elbefen.common.enums.PostSubType;
import com.elbefen.common.enums.UserGroupLimitation;
import com.elbefen.common.enums.UserGroupMemberStatus;
import com.elbefen.common.enums.UserGroupType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.UserGroupMember;
import com.elbefen.common.model.UserGroupSettings;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.contacts.selection.UserSelectionActivity;
import com.elbefen.familyapp.ui.events.detailed.EventDetailedViewActivity;
import com.elbefen.familyapp.ui.events.edit.EventEditActivity;
import com.elbefen.familyapp.ui.events.invites.EventInvitesActivity;
import com.elbefen.familyapp.ui.groups.UserGroupsActivity;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.elbefen.familyapp.ui.groups.edit.UserGroupEditActivity;
import com.elbefen.familyapp.ui.groups.invites.GroupInvitesActivity;
import com.elbefen.familyapp.ui.groups.members.UserGroupMembersActivity;
import com.elbefen.familyapp.ui.upload.UploadActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import familyserver.AppDriver;
import familyserver.DeviceMedia;
import familyserver.FamilyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifier sets a tall 360×1600 dp screen, so lists lay out more rows at once; find searches
 * only views that exist, not rows still off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupsTest {

    private static FamilyServer server;
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh driver, while the
     * static server is shared.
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

    @Test
    public void browseAndSearchOwnGroups() throws Exception {
        // The lowercase query still matches "Garden club", while "Tamm family" drops out.
        openGroups("anna@family.example", "anna-pass-1");
        assertTrue(driver.visibleTexts().contains("Tamm family"));
        assertTrue(driver.visibleTexts().contains("Garden club"));

        search("garden");
        assertTrue(driver.visibleTexts().contains("Garden club"));
        assertFalse(driver.visibleTexts().contains("Tamm family"));
    }

    @Test
    public void searchWithNoMatchShowsEmptyState() throws Exception {
        openGroups("anna@family.example", "anna-pass-1");
        search("no such group");
        assertFalse(driver.visibleTexts().contains("Tamm family"));
        // When nothing matches, the empty-state image is shown.
        assertTrue(driver.current().findViewById(R.id.no_content_image).isShown());
    }

    @Test
    public void viewGroupShowsHeaderAndFeed() throws Exception {
        // A status post by user 2 is stored in the group before the groups screen opens, so the
        // group's feed has it on its first load.
        UserGroup family = groupNamed("Tamm family");
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setType("STATUS");
        post.setContent("Sauna on Saturday");
        post.setUser(server.users.get(2L));
        post.setUserGroup(family);
        post.setCreated(new Date());
        server.store.posts.put(post.getId(), post);

        openGroups("anna@family.example", "anna-pass-1");
        tap("Tamm family");
        assertEquals(UserGroupDetailedViewActivity.class, driver.follow().getClass());
        assertTrue(driver.visibleTexts().contains("News and pictures of the Tamms."));
        assertTrue(driver.visibleTexts().contains("Sauna on Saturday"));
    }

    @Test
    public void createGroup() throws Exception {
        openGroups("liis@family.example", "liis-pass-3");
        // The new-group entry sits in the more button's menu and is tapped by its text.
        driver.current().findViewById(R.id.more_button).performClick();
        tap("New group");
        Activity edit = driver.follow();
        assertEquals(UserGroupEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.user_group_edit_name)).setText("Knitting circle");
        ((EditText) edit.findViewById(R.id.user_group_edit_description)).setText("Wool and tea");
        edit.findViewById(R.id.user_group_discovery_only_members).performClick();
        // Saving through the toolbar menu item and then settling lets the create request reach the
        // server before the store is searched by name.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        driver.settle();

        UserGroup created = groupNamed("Knitting circle");
        assertEquals("Wool and tea", created.getDescription());
        assertEquals(UserGroupLimitation.ONLY_MEMBERS, created.getSettings().getDiscoveryLimitation());
        // The signed-in user, id 3, becomes an admin member of the new group, and the edit screen
        // finishes.
        assertTrue(member(created, 3L).getAdminUser());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editGroup() throws Exception {
        // An open group with user 1 as its admin, so the signing-in user administers it.
        UserGroup cousins = newGroup("Cousins", UserGroupLimitation.PUBLIC, 1L);
        openGroup("anna@family.example", "anna-pass-1", "Cousins");
        shadowOf(driver.current()).clickMenuItem(R.id.action_edit_group);
        Activity edit = driver.follow();
        // The edit screen opens filled with the group's current name.
        assertEquals("Cousins", ((EditText) edit.findViewById(R.id.user_group_edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.user_group_edit_description)).setText("All the cousins");
        edit.findViewById(R.id.user_group_edit_who_can_post_to_group_only_admin).performClick();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        driver.settle();

        assertEquals("All the cousins", cousins.getDescription());
        // The only-admin posting option is stored as ONLY_ADMIN in the group's settings.
        assertEquals(UserGroupLimitation.ONLY_ADMIN, cousins.getSettings().getPostingLimitation());
    }

    @Test
    public void groupPictureIsUploadedFromTheGroupPage() throws Exception {
        // The device picture that uploadFirstMedia sends; at the end its bytes are compared with
        // the file the server stored.
        File picture = DeviceMedia.picture("IMG_0300.jpg");
        UserGroup garden = newGroup("Garden club", UserGroupLimitation.PUBLIC, 1L);
        openGroup("anna@family.example", "anna-pass-1", "Garden club");
        driver.current().findViewById(R.id.profile_picture_thumbnail).performClick();
        assertEquals(UploadActivity.class, driver.follow().getClass());
        driver.uploadFirstMedia();

        Post profile = null;
        // Keeps the last post, in store order, that belongs to this group and has the
        // PROFILE_PICTURE subtype; group ids are compared with equals.
        for (Post post : server.store.posts.values()) {
            if (post.getUserGroup() != null && garden.getId().equals(post.getUserGroup().getId())
                    && PostSubType.PROFILE_PICTURE.name().equals(post.getSubType())) {
                profile = post;
            }
        }
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.store.files.get(profile.getFileUrl()));
    }

    @Test
    public void joinOpenGroup() throws Exception {
        // newGroup gives a PUBLIC join PUBLIC discovery too, so user 1, not yet a member, can find
        // the group by search; user 4 is its admin.
        UserGroup club = newGroup("Book club", UserGroupLimitation.PUBLIC, 4L);
        openGroup("anna@family.example", "anna-pass-1", "Book club");
        tap("Join");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Joined at once: the group page opens again for the member.
        assertEquals(UserGroupDetailedViewActivity.class, driver.follow().getClass());
        assertEquals(UserGroupMemberStatus.ACTIVE, member(club, 1L).getStatus());
        assertTrue(driver.visibleTexts().contains("Write a post"));
    }

    @Test
    public void requestToJoinAndWithdraw() throws Exception {
        UserGroup choir = newGroup("Youth choir", UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 3L);
        // newGroup gives groups that need admin acceptance ONLY_MEMBERS discovery, so discovery is
        // opened here to let user 1 find the group by search.
        choir.getSettings().setDiscoveryLimitation(UserGroupLimitation.PUBLIC);
        openGroup("anna@family.example", "anna-pass-1", "Youth choir");
        tap("Join");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Asking to join this group leaves a PENDING member record, not an ACTIVE one.
        assertEquals(UserGroupMemberStatus.PENDING, member(choir, 1L).getStatus());

        // The button now reads "Pending"; confirming withdraws the request and deletes the record,
        // so member() returns null.
        tap("Pending");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(member(choir, 1L));
    }

    @Test
    public void leaveGroup() throws Exception {
        UserGroup running = newGroup("Running club", UserGroupLimitation.PUBLIC, 5L);
        // User 1 is a plain active member here; user 5 is the admin.
        addMember(running, 1L, UserGroupMemberStatus.ACTIVE, false, 1L);
        openGroup("anna@family.example", "anna-pass-1", "Running club");
        shadowOf(driver.current()).clickMenuItem(R.id.action_leave);
        // Settling after the menu click lets the confirm dialog appear before answer() takes the
        // latest one.
        driver.settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(member(running, 1L));
        assertTrue(driver.current().isFinishing());
    }

    @Test
    public void declineInvitationOnGroupPage() throws Exception {
        UserGroup bridge = newGroup("Bridge players", UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 4L);
        // An invitation from user 4 shows as a Join button on the group page; the negative answer
        // declines it and deletes the record.
        addMember(bridge, 1L, UserGroupMemberStatus.INVITED, false, 4L);
        openGroup("anna@family.example", "anna-pass-1", "Bridge players");
        tap("Join");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(member(bridge, 1L));
    }

    @Test
    public void answerInvitationAndJoinRequests() throws Exception {
        // User 1 is invited to one group and administers another that has join requests from users
        // 2 and 5, so the invites screen lists both kinds.
        UserGroup quiz = newGroup("Quiz night", UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 4L);
        addMember(quiz, 1L, UserGroupMemberStatus.INVITED, false, 4L);
        UserGroup chess = newGroup("Chess club", UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 1L);
        addMember(chess, 2L, UserGroupMemberStatus.PENDING, false, 2L);
        addMember(chess, 5L, UserGroupMemberStatus.PENDING, false, 5L);
        openGroups("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.pending_invites).performClick();
        assertEquals(GroupInvitesActivity.class, driver.follow().getClass());
        assertTrue(driver.visibleTexts().contains("Group invite from Peeter Saar"));

        // Each tapIn clicks accept or decline inside the row that holds the text; accepting turns
        // INVITED or PENDING into ACTIVE, and declining deletes the record.
        tapIn("Quiz night", R.id.group_req_acc);
        assertEquals(UserGroupMemberStatus.ACTIVE, member(quiz, 1L).getStatus());
        tapIn("Mart Tamm", R.id.group_req_acc);
        assertEquals(UserGroupMemberStatus.ACTIVE, member(chess, 2L).getStatus());
        tapIn("Kati Mets", R.id.group_req_dec);
        assertNull(member(chess, 5L));
    }

    @Test
    public void makeMemberAdmin() throws Exception {
        // Each members test builds its own group through neighbours under a distinct name, since
        // the server keeps groups from earlier tests.
        UserGroup neighbours = neighbours("Neighbours");
        openMembers("Neighbours");
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("Members", "Mart Tamm", "Liis Kask")));
        // Set admin opens a member selection screen; the chosen member is ticked in its row, and
        // the completion menu item applies the choice.
        shadowOf(driver.current()).clickMenuItem(R.id.action_user_group_set_admin);
        driver.follow();
        tapIn("Mart Tamm", R.id.member_selection);
        shadowOf(driver.current()).clickMenuItem(R.id.action_complete_user_group_member);
        driver.settle();
        assertTrue(member(neighbours, 2L).getAdminUser());
    }

    @Test
    public void removeMember() throws Exception {
        UserGroup neighbours = neighbours("Street party");
        openMembers("Street party");
        shadowOf(driver.current()).clickMenuItem(R.id.action_user_group_remove_user);
        driver.follow();
        tapIn("Liis Kask", R.id.member_selection);
        shadowOf(driver.current()).clickMenuItem(R.id.action_complete_user_group_member);
        driver.settle();
        assertNull(member(neighbours, 3L));
        // User 2 stays ACTIVE, so only the ticked member was removed.
        assertEquals(UserGroupMemberStatus.ACTIVE, member(neighbours, 2L).getStatus());
    }

    @Test
    public void removeInvitation() throws Exception {
        UserGroup neighbours = neighbours("Yard sale");
        openMembers("Yard sale");
        shadowOf(driver.current()).clickMenuItem(R.id.action_user_group_remove_invites);
        driver.follow();
        tapIn("Peeter Saar", R.id.member_selection);
        shadowOf(driver.current()).clickMenuItem(R.id.action_complete_user_group_member);
        driver.settle();
        // Removing an invitation deletes the INVITED record of user 4.
        assertNull(member(neighbours, 4L));
    }

    @Test
    public void inviteFriends() throws Exception {
        // User 1 gets friends 3 and 5, both offered on the selection screen; only user 3 is
        // picked.
        server.store.befriend(1L, 3L);
        server.store.befriend(1L, 5L);
        UserGroup reunion = newGroup("Family reunion", UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 1L);
        openGroup("anna@family.example", "anna-pass-1", "Family reunion");
        shadowOf(driver.current()).clickMenuItem(R.id.action_invite_friend);
        assertEquals(UserSelectionActivity.class, driver.follow().getClass());
        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("Liis Kask", "Kati Mets")));
        tapIn("Liis Kask", R.id.user_selection);
        shadowOf(driver.current()).clickMenuItem(R.id.action_complete_user_selection);
        driver.settle();

        UserGroupMember invitation = member(reunion, 3L);
        assertEquals(UserGroupMemberStatus.INVITED, invitation.getStatus());
        // The invitation records user 1 as its creator, and the friend who was not picked gets no
        // record.
        assertEquals(Long.valueOf(1L), invitation.getCreatedBy().getId());
        assertNull(member(reunion, 5L));
    }

    @Test
    public void subscribeAndUnsubscribeNotifications() throws Exception {
        UserGroup tennis = newGroup("Tennis", UserGroupLimitation.PUBLIC, 1L);
        openGroup("anna@family.example", "anna-pass-1", "Tennis");
        shadowOf(driver.current()).clickMenuItem(R.id.action_notifications);
        driver.settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Subscriptions are kept per user id, then per group id; the same menu item toggles, so
        // the first confirm stores true and the second stores false.
        assertTrue(server.store.notificationSubscriptions.get(1L).get(tennis.getId()));

        shadowOf(driver.current()).clickMenuItem(R.id.action_notifications);
        driver.settle();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(server.store.notificationSubscriptions.get(1L).get(tennis.getId()));
    }

    @Test
    public void browseAnotherUsersGroups() throws Exception {
        // From a group's member list this opens the member's page, then that user's group list
        // through the group count.
        openMembers("Tamm family");
        tap("Mart Tamm");
        driver.follow();
        driver.current().findViewById(R.id.group_count_container).performClick();
        assertEquals(UserGroupsActivity.class, driver.follow().getClass());
        assertTrue(driver.visibleTexts().contains("Tamm family"));
        // The list shows the other user's groups, so "Garden club" must not be in it.
        assertFalse(driver.visibleTexts().contains("Garden club"));
    }

    @Test
    public void browseEvents() throws Exception {
        openEvents("anna@family.example", "anna-pass-1");
        assertTrue(driver.visibleTexts().contains("Grandma's 80th birthday"));
        assertTrue(driver.visibleTexts().contains("Summer picnic"));
        // The events tab lists events and leaves out generic groups such as "Tamm family".
        assertFalse(driver.visibleTexts().contains("Tamm family"));
    }

    @Test
    public void createEvent() throws Exception {
        openEvents("mart@family.example", "mart-pass-2");
        driver.current().findViewById(R.id.more_button).performClick();
        tap("New event");
        Activity edit = driver.follow();
        assertEquals(EventEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.user_group_edit_name)).setText("Cinema night");
        ((EditText) edit.findViewById(R.id.user_group_event_location)).setText("Apollo");
        // The month passed to the date picker is zero-based, so 2 is March; only the year and the
        // day are checked below.
        pickStartDateAndSave(edit, 2031, 2, 15);

        UserGroup event = groupNamed("Cinema night");
        assertEquals(UserGroupType.EVENT, event.getType());
        assertEquals("Apollo", event.getLocation());
        Calendar start = Calendar.getInstance();
        start.setTime(event.getStartTime());
        assertEquals(2031, start.get(Calendar.YEAR));
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
        // The creating user, id 2, becomes the event's admin.
        assertTrue(member(event, 2L).getAdminUser());
    }

    @Test
    public void newStartDateKeepsTheStartTime() throws Exception {
        UserGroup concert = newGroup("Concert", UserGroupLimitation.PUBLIC, 1L);
        // The group becomes an event with its start and end set directly; Calendar months are
        // zero-based, so month 4 is May, with a start at 10:30 on the 10th and an end at 16:45 on
        // the 20th.
        concert.setType(UserGroupType.EVENT);
        Calendar time = Calendar.getInstance();
        time.set(2031, 4, 10, 10, 30, 0);
        concert.setStartTime(time.getTime());
        time.set(2031, 4, 20, 16, 45, 0);
        concert.setEndTime(time.getTime());
        openEvents("anna@family.example", "anna-pass-1");
        tap("Concert");
        shadowOf(driver.follow()).clickMenuItem(R.id.action_event_edit);
        Activity edit = driver.follow();
        // Only the date changes, to the 12th; the checks read the stored start back through the
        // same Calendar and require 10:30 to be kept.
        pickStartDateAndSave(edit, 2031, 4, 12);

        time.setTime(concert.getStartTime());
        assertEquals(12, time.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
    }

    @Test
    public void viewEvent() throws Exception {
        openEvents("anna@family.example", "anna-pass-1");
        tap("Grandma's 80th birthday");
        assertEquals(EventDetailedViewActivity.class, driver.follow().getClass());
        assertTrue(driver.visibleTexts().contains("Lunch at the farm."));
        assertTrue(driver.visibleTexts().contains("Tartu"));
    }

    @Test
    public void acceptEventInvitation() throws Exception {
        UserGroup boat = newGroup("Boat trip", UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 5L);
        boat.setType(UserGroupType.EVENT);
        // The start is set 86,400,000 ms, one day, after now.
        boat.setStartTime(new Date(System.currentTimeMillis() + 86400000L));
        addMember(boat, 1L, UserGroupMemberStatus.INVITED, false, 5L);
        openEvents("anna@family.example", "anna-pass-1");
        // The pending event invites view opens EventInvitesActivity, where the boat trip row is
        // accepted.
        driver.current().findViewById(R.id.pending_event_invites).performClick();
        assertEquals(EventInvitesActivity.class, driver.follow().getClass());
        tapIn("Boat trip", R.id.group_req_acc);
        assertEquals(UserGroupMemberStatus.ACTIVE, member(boat, 1L).getStatus());
    }

    // ---- helpers ----

    private void openGroups(String email, String password) throws Exception {
        // signIn returns the activity whose groups navigation item is clicked; follow moves to the
        // screen that click starts.
        driver.signIn(email, password).findViewById(R.id.nav_groups).performClick();
        driver.follow();
    }

    /** Finds the group by its name in the groups tab and opens it. */
    private void openGroup(String email, String password, String name) throws Exception {
        openGroups(email, password);
        // Searching first narrows the list to the named group, so its row is on screen when tap
        // looks for it.
        search(name);
        tap(name);
        driver.follow();
    }

    /** A group of Anna's (admin) with Mart and Liis as members and Peeter invited. */
    private static UserGroup neighbours(String name) {
        // User 1 creates every record here as the admin.
        UserGroup group = newGroup(name, UserGroupLimitation.ADMIN_MEMBER_ACCEPT_REQUIRED, 1L);
        addMember(group, 2L, UserGroupMemberStatus.ACTIVE, false, 1L);
        addMember(group, 3L, UserGroupMemberStatus.ACTIVE, false, 1L);
        addMember(group, 4L, UserGroupMemberStatus.INVITED, false, 1L);
        return group;
    }

    /** Anna's members list of the group. */
    private void openMembers(String name) throws Exception {
        openGroup("anna@family.example", "anna-pass-1", name);
        shadowOf(driver.current()).clickMenuItem(R.id.action_manage_group_members);
        assertEquals(UserGroupMembersActivity.class, driver.follow().getClass());
    }

    /** Clicks the view with the id in the row that shows the text. */
    private void tapIn(String text, int id) {
        // Starts from the first shown TextView with exactly this text and climbs its parents until
        // an ancestor contains a view with the id, which is then clicked as part of that row.
        View view = find(driver.current().getWindow().getDecorView(), text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        view.findViewById(id).performClick();
        driver.settle();
    }

    private void openEvents(String email, String password) throws Exception {
        openGroups(email, password);
        driver.current().findViewById(R.id.events_tab_group).performClick();
        driver.settle();
    }

    private void search(String text) {
        ((EditText) driver.current().findViewById(R.id.search_edit_text)).setText(text);
        driver.settle();
    }

    /** Clicks the nearest clickable view around the shown text. */
    private void tap(String text) {
        // Climbs from the matching text view to the first ancestor with a click listener, so a tap
        // on a label reaches the container that handles it.
        View view = find(driver.current().getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.settle();
    }

    /**
     * Depth-first search for a shown TextView whose text equals the string exactly; returns null
     * when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the given button of the most recently shown AlertDialog, then settles so the answer
     * reaches the store before any check.
     */
    private void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        driver.settle();
    }

    private static UserGroup groupNamed(String name) {
        // Returns the first group in the store with exactly this name; Optional.get throws
        // NoSuchElementException when there is none.
        return server.store.groups.values().stream().filter(group -> group.getName().equals(name)).findFirst().get();
    }

    /**
     * Returns the member record of this user in this group, or null when there is none, which
     * tests use to check that a record was deleted.
     */
    private static UserGroupMember member(UserGroup group, long userId) {
        return server.store.groupMembers.values().stream()
                .filter(m -> m.getUserGroup().getId().equals(group.getId()) && m.getUser().getId() == userId)
                .findFirst().orElse(null);
    }

    /** A group with the given join limitation and its admin; only an open group is found by others. */
    /** Picks the event's start date in its date dialog, then saves the event. */
    private void pickStartDateAndSave(Activity edit, int year, int month, int day) {
        // The start date field opens a DatePickerDialog; updateDate takes a zero-based month, and
        // the positive button applies the date before the menu save.
        edit.findViewById(R.id.user_group_event_start_date).performClick();
        driver.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        driver.settle();
    }

    /**
     * Creates a GENERIC group with public content and member info, posting and inviting by any
     * member, and the given join rule; discovery is PUBLIC only for a PUBLIC join and ONLY_MEMBERS
     * otherwise. The group is stored, then its admin is added as an ACTIVE admin member who
     * created their own record.
     */
    private static UserGroup newGroup(String name, UserGroupLimitation join, long adminId) {
        UserGroup group = new UserGroup(server.store.nextId());
        group.setName(name);
        group.setType(UserGroupType.GENERIC);
        UserGroupSettings settings = new UserGroupSettings();
        settings.setContentVisibilityLimitation(UserGroupLimitation.PUBLIC);
        settings.setMemberInfoLimitation(UserGroupLimitation.PUBLIC);
        settings.setPostingLimitation(UserGroupLimitation.ANY_MEMBER);
        settings.setJoinLimitation(join);
        settings.setDiscoveryLimitation(join == UserGroupLimitation.PUBLIC ? UserGroupLimitation.PUBLIC : UserGroupLimitation.ONLY_MEMBERS);
        settings.setInviteLimitation(UserGroupLimitation.ANY_MEMBER);
        group.setSettings(settings);
        server.store.groups.put(group.getId(), group);
        addMember(group, adminId, UserGroupMemberStatus.ACTIVE, true, adminId);
        return group;
    }

    /**
     * Stores one member record under a new store id, linking the group, user, status, admin flag
     * and creating user, each user looked up in server.users.
     */
    private static UserGroupMember addMember(UserGroup group, long userId, UserGroupMemberStatus status, boolean admin, long createdById) {
        UserGroupMember member = new UserGroupMember();
        member.setId(server.store.nextId());
        member.setUserGroup(group);
        member.setUser(server.users.get(userId));
        member.setStatus(status);
        member.setAdminUser(admin);
        member.setCreatedBy(server.users.get(createdById));
        server.store.groupMembers.put(member.getId(), member);
        return member;
    }
}
