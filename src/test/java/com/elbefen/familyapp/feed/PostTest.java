/*
 * Drives the signed-in app against a test server under Robolectric to check a post's details
 * screen with its comments and likes, and the editing and deleting of the user's own posts and
 * videos. One server is started for the whole class and seeded with a question by MART that
 * carries one comment and one like. Every test signs in as ANNA and then reads the server's store
 * to see what the app sent. The tests share that store, so posts they create stay for later tests,
 * and the comment a test adds is deleted again before it ends.
 */
package com.elbefen.familyapp.feed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.post.PostDetailsActivity;
import com.elbefen.familyapp.ui.post.PostEditActivity;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static com.elbefen.familyapp.feed.Feeds.picture;
import static com.elbefen.familyapp.feed.Feeds.post;
import static com.elbefen.familyapp.feed.Feeds.row;
import static com.elbefen.familyapp.feed.Feeds.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's details with its comments and likes, and editing or deleting one's own posts. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /**
     * User ids as kept in the server's users map; the two are befriended before any test runs.
     */
    private static final long ANNA = 1, MART = 2;

    private static FamilyServer server;
    private static Post question;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
        server.store.befriend(ANNA, MART);
        question = post(server, MART, PostType.STATUS, "Who comes on Sunday?");
        Post answer = post(server, MART, PostType.COMMENT, "Dinner is at six.");
        answer.setParentPost(question);
        // The counts are set to match the one comment and one like seeded here; starting from 1,
        // the details screen is expected to read "2 comments" once ANNA has sent hers.
        question.setCommentCount(1L);
        // The like is built and stored directly, with an id drawn from the same nextId sequence
        // the posts use.
        PostLike like = new PostLike();
        like.setId(server.store.nextId());
        like.setPost(question);
        like.setUser(server.users.get(MART));
        server.store.likes.put(like.getId(), like);
        question.setLikeCount(1L);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Looks up the list on whatever activity the driver currently shows, so the screen holding
     * that id must already have been reached.
     */
    private static RecyclerView list(AppDriver driver, int id) {
        return driver.current().findViewById(id);
    }

    /**
     * Settles first so that a dialog opened by the preceding click is showing, then takes
     * Robolectric's most recent dialog; if the click opened none, an older dialog comes back.
     */
    private static AlertDialog dialog(AppDriver driver) {
        driver.settle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** A video of Anna's with its poster and file. */
    private static Post ownVideo(String content, String file) throws IOException {
        // The names are turned into paths, so "clip" gives the file URL "/files/clip.mp4" and a
        // poster made from "clip.png".
        Post video = post(server, ANNA, PostType.VIDEO, content);
        video.setThumbnailUrl(picture(server, file + ".png"));
        video.setFileUrl("/files/" + file + ".mp4");
        return video;
    }

    /** Anna signs in, opens the video from the feed and taps delete on its screen. */
    private static AppDriver tapDeleteOnItsScreen(Post video) throws IOException {
        // Fails at the class check if the row's image opens anything but the video player; the
        // driver comes back with delete already tapped, so the caller must answer the confirmation
        // dialog.
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        row(driver, list(driver, R.id.feed_recycler_view_container), video.getId()).findViewById(R.id.main_image).performClick();
        assertEquals(VideoDefaultPlayerDetailView.class, driver.follow().getClass());
        shadowOf(driver.current()).clickMenuItem(R.id.action_delete);
        return driver;
    }

    /**
     * Works on the current screen's comment box and send button, and settles afterwards so the
     * caller's checks of the store and list come after the send.
     */
    private static void send(AppDriver driver, String comment) {
        ((TextView) driver.current().findViewById(R.id.comment_text_content)).setText(comment);
        driver.current().findViewById(R.id.comment_action_btn).performClick();
        driver.settle();
    }

    /**
     * Scans every stored post for a COMMENT by the given user whose parent is the seeded question;
     * the parent ids are compared with equals because both are Long objects, and null means no
     * such comment.
     */
    private static Post commentOf(long userId) {
        for (Post post : server.store.posts.values()) {
            if (PostType.COMMENT.name().equals(post.getType()) && post.getUser().getId() == userId
                    && post.getParentPost().getId().equals(question.getId())) {
                return post;
            }
        }
        return null;
    }

    /**
     * Opens the question through the comment text on its feed row and returns the driver on
     * PostDetailsActivity.
     */
    private static AppDriver openComments() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        row(driver, list(driver, R.id.feed_recycler_view_container), question.getId())
                .findViewById(R.id.comment_text).performClick();
        assertEquals(PostDetailsActivity.class, driver.follow().getClass());
        return driver;
    }

    /**
     * Adapter position 0 holds the question and position 1 ANNA's just-sent comment. In the
     * long-press dialog the positive button edits, putting the old text back in the box, and the
     * negative button deletes.
     */
    @Test
    public void postDetailsShowCommentsAndLikesAndTakeOwnComments() throws Exception {
        AppDriver driver = openComments();
        RecyclerView details = list(driver, R.id.post_details_container);
        assertTrue(texts(details).containsAll(asList("Who comes on Sunday?", "Mart Tamm", "Dinner is at six.")));

        send(driver, "We come at five.");
        assertEquals("We come at five.", commentOf(ANNA).getContent());
        assertTrue(texts(details).containsAll(asList("Anna Tamm", "We come at five.", "2 comments")));

        // A long press on one's own comment: edit it, then delete it.
        details.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        dialog(driver).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertEquals("We come at five.", ((TextView) driver.current().findViewById(R.id.comment_text_content)).getText().toString());
        send(driver, "We come at half past five.");
        // Sending after the edit changes ANNA's stored comment to the new text.
        assertEquals("We come at half past five.", commentOf(ANNA).getContent());
        assertTrue(texts(details).contains("We come at half past five."));

        details.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        dialog(driver).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.settle();
        assertNull(commentOf(ANNA));
        assertFalse(texts(details).contains("We come at half past five."));

        // The likes list.
        details.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_text).performClick();
        // The tap on the question's like text is expected to fill the same container with who
        // liked it, here the seeded like by MART.
        driver.settle();
        assertTrue(texts(list(driver, R.id.post_details_container)).containsAll(asList("Liked by", "Mart Tamm")));
    }

    /**
     * Whitespace-only text must add neither a post to the store nor a row to the list; the 2 items
     * are the question and MART's comment, because the other details test deletes the one it adds.
     */
    @Test
    public void emptyCommentIsNotSent() throws Exception {
        AppDriver driver = openComments();
        int posts = server.store.posts.size();
        send(driver, "   ");
        assertEquals(posts, server.store.posts.size());
        assertEquals(2, list(driver, R.id.post_details_container).getAdapter().getItemCount());
    }

    /**
     * Deleting goes through the row's more button and a confirmation; afterwards row() must return
     * null. Saving in PostEditActivity must finish it and change the stored content.
     */
    @Test
    public void ownPostIsDeletedAndEditedFromTheFeed() throws Exception {
        Post mistake = post(server, ANNA, PostType.STATUS, "Anna's mistake");
        Post draft = post(server, ANNA, PostType.STATUS, "Anna's draft");
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        RecyclerView feed = list(driver, R.id.feed_recycler_view_container);

        View row = row(driver, feed, mistake.getId());
        row.findViewById(R.id.more_btn).performClick();
        row.findViewById(R.id.delete_post_button).performClick();
        dialog(driver).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(server.store.posts.containsKey(mistake.getId()));
        assertNull(row(driver, feed, mistake.getId()));

        row = row(driver, feed, draft.getId());
        row.findViewById(R.id.more_btn).performClick();
        row.findViewById(R.id.edit_post_button).performClick();
        assertEquals(PostEditActivity.class, driver.follow().getClass());
        ((TextView) driver.current().findViewById(R.id.post_description)).setText("Anna's final words");
        shadowOf(driver.current()).clickMenuItem(R.id.action_save);
        driver.settle();
        assertTrue(driver.current().isFinishing());
        assertEquals("Anna's final words", server.store.posts.get(draft.getId()).getContent());
        // The feed the edit screen returns to.
        assertTrue(texts(row(driver, feed, draft.getId())).contains("Anna's final words"));
    }

    @Test
    public void ownVideoIsDeletedFromItsScreen() throws Exception {
        Post video = ownVideo("Anna's clip", "clip");
        AppDriver driver = tapDeleteOnItsScreen(video);
        // The server answers only once the dialog has gone, as over a real network.
        synchronized (server) {
            dialog(driver).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.settle();
        }
        // This settle runs after the block has released the server's lock, and it is what lets the
        // deletion complete before the checks.
        driver.settle();
        assertFalse(server.store.posts.containsKey(video.getId()));
        // Once the server confirms, the video screen goes back.
        assertTrue(driver.current().isFinishing());
    }

    /** Turned while the delete dialog is open, the screen still deletes the video once confirmed. */
    @Test
    public void videoDeleteDialogOutlivesARotation() throws Exception {
        // Settling before recreate makes sure the dialog is showing when the activity is rebuilt;
        // confirming the latest dialog afterwards must still delete the video and finish the
        // screen.
        Post video = ownVideo("Anna's other clip", "clip2");
        AppDriver driver = tapDeleteOnItsScreen(video);
        driver.settle();
        driver.current().recreate();
        dialog(driver).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        assertFalse(server.store.posts.containsKey(video.getId()));
        assertTrue(driver.current().isFinishing());
    }
}
