/*
 * Robolectric tests for the profile tab, its edit-profile and change-password screens, and logout,
 * each run against a local FamilyServer started once for the class. Each test signs in a different
 * seeded user (ids 1 to 5), so changes made in one test don't alter another test's user. Tests act
 * through menu items, text fields and dialogs, call driver.settle so the server calls finish, then
 * check both the toasts the app showed and the user record on the server. The package-visible
 * helpers profileTab, reopenProfileTab and toasts are also used by other tests.
 */
package com.elbefen.familyapp.profile;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elbefen.common.enums.Gender;
import com.elbefen.common.model.User;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.login.LoginActivity;
import com.elbefen.familyapp.ui.main.MainActivity;
import com.elbefen.familyapp.ui.profile.ChangePasswordActivity;
import com.elbefen.familyapp.ui.profile.ProfileEditActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own profile, edit profile and change password, each from the profile tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Shared by every test; assigned in startServer before any test runs.
     */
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
    public void ownProfileShowsDataNumbersMediaAndPosts() throws Exception {
        // Makes Anna (1) and Kati (5) friends, so the contact count shown comes from the server's
        // friend list.
        server.store.befriend(1L, 5L);
        post(1L, "STATUS", "Tomatoes are ripe");
        // Of Anna's two posts, only this picture belongs in the media carousel; the status post
        // appears only in the posts list.
        Post picture = post(1L, "PICTURE", "Our garden");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        server.store.files.put("/files/garden.png", png.toByteArray());
        picture.setThumbnailUrl("/files/garden.png");
        AppDriver driver = profileTab("anna@family.example", "anna-pass-1");

        assertEquals("Anna Tamm", text(driver, R.id.user_name));
        assertEquals(String.valueOf(server.store.friendsOf(1L).size()), text(driver, R.id.contact_count));
        // "2" counts both the status and the picture.
        assertEquals("2", text(driver, R.id.post_count));
        // Below the header, the media carousel with the picture, then the posts.
        RecyclerView list = driver.current().findViewById(R.id.profile_recycler_view);
        // Row 1 is the media carousel; it has to be scrolled into view and settled before its
        // views exist.
        list.scrollToPosition(1);
        driver.settle();
        RecyclerView carousel = driver.current().findViewById(R.id.endless_horizontal_recycler_view);
        assertEquals(1, carousel.getAdapter().getItemCount());
        ImageView shown = carousel.getChildAt(0).findViewById(R.id.item_picture);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        // Scrolls further down to the posts, which lie below the carousel.
        list.scrollToPosition(3);
        driver.settle();
        assertTrue(driver.visibleTexts().contains("Tomatoes are ripe"));
    }

    @Test
    public void editProfileSavesThroughServerAndShowsAfter() throws Exception {
        // Mart is user 2.
        AppDriver driver = profileTab("mart@family.example", "mart-pass-2");
        shadowOf(driver.current()).clickMenuItem(R.id.action_edit_profile);
        Activity edit = driver.follow();
        assertEquals(ProfileEditActivity.class, edit.getClass());
        ((TextView) edit.findViewById(R.id.profile_edit_first_name)).setText("Martin");
        ((TextView) edit.findViewById(R.id.profile_edit_email)).setText("martin@family.example");
        ((TextView) edit.findViewById(R.id.profile_edit_phone)).setText("+1 555 0100");
        edit.findViewById(R.id.profile_edit_gender_male).performClick();
        // Tapping the birth-date field opens a date picker. Calendar.MARCH is the zero-based month
        // constant, so the chosen date shows later as "05 Mar 1980".
        edit.findViewById(R.id.profile_edit_birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1980, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Waits for the save request, so the server record can be checked next.
        driver.settle();

        assertTrue(toasts().contains("Saved"));
        assertTrue(edit.isFinishing());
        User mart = server.users.get(2L);
        assertEquals("Martin", mart.getFirstname());
        assertEquals("martin@family.example", mart.getEmail());
        assertEquals("+1 555 0100", mart.getPhone());
        assertEquals(Gender.M, mart.getGender());
        // Back on the profile, which the app loads again from the server.
        reopenProfileTab(driver);
        assertEquals("Martin Tamm", text(driver, R.id.user_name));
        assertEquals("05 Mar 1980", text(driver, R.id.user_birthday));
    }

    @Test
    public void editProfileRejectsInvalidEmailPhoneAndTakenEmail() throws Exception {
        // Kati is user 5.
        AppDriver driver = profileTab("kati@family.example", "kati-pass-5");
        shadowOf(driver.current()).clickMenuItem(R.id.action_edit_profile);
        Activity edit = driver.follow();
        ((TextView) edit.findViewById(R.id.profile_edit_first_name)).setText("Katrin");

        ((TextView) edit.findViewById(R.id.profile_edit_email)).setText("kati@");
        ((TextView) edit.findViewById(R.id.profile_edit_phone)).setText("call me");
        // One save reports both the bad email and the bad phone.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        driver.settle();
        assertTrue(toasts().contains("Invalid email address"));
        assertTrue(toasts().contains("Invalid phone number"));

        // Someone else's address fails the server's availability check.
        ((TextView) edit.findViewById(R.id.profile_edit_email)).setText("liis@family.example");
        ((TextView) edit.findViewById(R.id.profile_edit_phone)).setText("");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        driver.settle();
        assertTrue(toasts().contains("This email is already in use"));

        // After both rejected saves the server still holds Kati's first name and email, so neither
        // save wrote anything.
        assertEquals("Kati", server.users.get(5L).getFirstname());
        assertEquals("kati@family.example", server.users.get(5L).getEmail());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        // Liis is user 3.
        AppDriver driver = profileTab("liis@family.example", "liis-pass-3");
        Activity change = changePassword(driver, "liis-pass-3", "liis-new-pass", "liis-new-pass");
        assertTrue(toasts().contains("Saved"));
        assertTrue(change.isFinishing());

        assertEquals("liis-new-pass", server.users.get(3L).getPassword());

        // Logged out, the new password logs in.
        reopenProfileTab(driver);
        shadowOf(driver.current()).clickMenuItem(R.id.action_logout);
        // Logout asks for confirmation; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, driver.follow().getClass());
        // signIn is expected to return the activity reached, which here is the main screen.
        assertEquals(MainActivity.class, driver.signIn("liis@family.example", "liis-new-pass").getClass());
    }

    @Test
    public void changePasswordRejectsMismatchAndWrongCurrentPassword() throws Exception {
        // Peeter is user 4.
        AppDriver driver = profileTab("peeter@family.example", "peeter-pass-4");
        // Mismatched confirmation; the screen stays open, so the next call reuses it rather than
        // opening it again from the menu.
        changePassword(driver, "peeter-pass-4", "peeter-new-pass", "peeter-other-pass");
        assertTrue(toasts().contains("The new passwords do not match"));

        changePassword(driver, "wrong-pass", "peeter-new-pass", "peeter-new-pass");
        assertTrue(toasts().contains("Could not save"));
        // The wrong current password means the server keeps the old password.
        assertEquals("peeter-pass-4", server.users.get(4L).getPassword());
    }

    /** Signs in and opens the profile tab. */
    static AppDriver profileTab(String email, String password) throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn(email, password);
        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        return driver;
    }

    /** The app opened again (as after leaving a screen): its main screen, then the profile tab. */
    static void reopenProfileTab(AppDriver driver) {
        // launch brings up the app's main screen again, which loads the profile anew when the
        // profile tab is tapped.
        driver.launch();
        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
    }

    private static Activity changePassword(AppDriver driver, String current, String password, String confirmation) {
        // Opens the screen from the profile menu only when it isn't already showing, so repeated
        // calls fill in the same screen.
        if (!(driver.current() instanceof ChangePasswordActivity)) {
            shadowOf(driver.current()).clickMenuItem(R.id.action_change_password);
            driver.follow();
        }
        Activity change = driver.current();
        ((TextView) change.findViewById(R.id.change_password_old_password)).setText(current);
        ((TextView) change.findViewById(R.id.change_password_new_password)).setText(password);
        ((TextView) change.findViewById(R.id.change_password_password_confirmation)).setText(confirmation);
        shadowOf(change).clickMenuItem(R.id.action_save);
        driver.settle();
        return change;
    }

    /**
     * Stores a bare post for the user, with no thumbnail or file.
     */
    private static Post post(long userId, String type, String content) {
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setCreated(new Date());
        post.setType(type);
        post.setContent(content);
        post.setUser(server.users.get(userId));
        server.store.posts.put(post.getId(), post);
        return post;
    }

    private static String text(AppDriver driver, int id) {
        return ((TextView) driver.current().findViewById(id)).getText().toString();
    }

    /** The messages of the app's toasts so far (Notifier's own toast layout). */
    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
        }
        return texts;
    }
}
