/*
 * Drives the app through Robolectric against a FamilyServer started once for the class, signing in
 * through AppDriver and checking feed rows by their shown texts and images. The class setup puts
 * fixed posts straight into the server's store before any test runs. Tests add more posts and
 * likes to that same store, so the server's state carries from one test to the next. Rows are
 * located by post id through Feeds.row, which scrolls the list so the row is laid out before its
 * views are read.
 */
package com.elbefen.familyapp.feed;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elbefen.common.enums.PostMetadataType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.UserGroup;
import com.elbefen.common.model.post.Post;
import com.elbefen.common.model.post.PostLike;
import com.elbefen.common.model.post.PostMetadata;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.feed.NewsDetailViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static com.elbefen.familyapp.feed.Feeds.picture;
import static com.elbefen.familyapp.feed.Feeds.post;
import static com.elbefen.familyapp.feed.Feeds.row;
import static com.elbefen.familyapp.feed.Feeds.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed tab: its posts and news, paging and refresh, likes, and a news item's screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * User ids as the server's user map keys them; startServer befriends ANNA with MART and LIIS,
     * and the tests that sign in as ANNA look for their posts.
     */
    private static final long ANNA = 1, MART = 2, LIIS = 3, PEETER = 4;

    /**
     * Started once in startServer and stopped in stopServer; every test in the class talks to this
     * one instance.
     */
    private static FamilyServer server;
    /**
     * Posts made in startServer and kept so tests can find their rows by id and compare their
     * fields.
     */
    private static Post beach, garden, link, news, sunshine, bonfire, dance;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
        server.store.befriend(ANNA, MART);
        server.store.befriend(ANNA, LIIS);

        // Each post is first created and stored by Feeds.post, then given its files and extras.
        beach = post(server, MART, PostType.PICTURE, "Beach day");
        beach.setFileUrl(picture(server, "beach.png"));
        beach.setThumbnailUrl(beach.getFileUrl());
        // Both sides of the like are set here by hand: a record of one like by LIIS in the store's
        // likes map, and a like count of 1 on the post, which the row shows as "1 like".
        PostLike like = new PostLike();
        like.setId(server.store.nextId());
        like.setPost(beach);
        like.setUser(server.users.get(LIIS));
        server.store.likes.put(like.getId(), like);
        beach.setLikeCount(1L);

        // Only the thumbnail is a served picture; the row shows it as the main image together with
        // a play overlay.
        garden = post(server, LIIS, PostType.VIDEO, "Our garden");
        garden.setThumbnailUrl(picture(server, "garden.png"));
        garden.setFileUrl("/files/garden.mp4");

        link = post(server, MART, PostType.STATUS, "Read this http://news.example/story");
        // Link preview data is attached as OPEN_GRAPH metadata whose JSON names the linked URL and
        // a served image, which the row shows as its main picture.
        PostMetadata openGraph = new PostMetadata();
        openGraph.setType(PostMetadataType.OPEN_GRAPH.name());
        openGraph.setMetadata("{\"url\":\"http://news.example/story\",\"image\":\"" + picture(server, "story.png") + "\"}");
        link.setMetadatas(Collections.singletonList(openGraph));

        news = post(server, MART, PostType.NEWS, "<p>The town fair opens at noon.</p>");
        // The news post has no user; its publisher is the UserGroup set below, whose name the news
        // page shows.
        news.setUser(null);
        news.setTitle("Town fair on Saturday");
        news.setThumbnailUrl(picture(server, "fair.png"));
        UserGroup publisher = new UserGroup();
        publisher.setName("Town News");
        news.setUserGroup(publisher);

        sunshine = post(server, LIIS, PostType.STATUS, "Liis likes sunshine");

        // The album post itself is stored too; its two pictures point back to it by id and share
        // one upload.
        Post midsummer = post(server, MART, PostType.ALBUM, "Midsummer");
        bonfire = uploaded(midsummer, "Bonfire");
        dance = uploaded(midsummer, "Dance");
    }

    /** One of the two pictures Mart uploaded together into the album, as the server keeps them. */
    private static Post uploaded(Post album, String content) throws Exception {
        Post picture = post(server, MART, PostType.PICTURE, content);
        picture.setFileUrl(picture(server, content + ".png"));
        // The parent is a fresh Post that carries only the album's id.
        picture.setParentPost(new Post());
        picture.getParentPost().setId(album.getId());
        // Both pictures get the same upload id and an upload count of 2, so the feed shows one
        // row: the first picture and "+1" for the other.
        picture.setUploadId(20240621L);
        picture.setUploadCount(2);
        return picture;
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * The preference is stored inverted ("disabled" is !shown) and written with commit, which
     * saves synchronously, so the setting is in place before the next AppDriver signs in.
     */
    private static void showNews(boolean shown) throws Exception {
        AppDriver.preferences().edit().putBoolean("rss_news_disabled", !shown).commit();
    }

    private static RecyclerView feed(AppDriver driver) {
        return driver.current().findViewById(R.id.feed_recycler_view_container);
    }

    /**
     * True only when the image view is shown and holds a BitmapDrawable, so an empty view or a
     * drawable of another type fails the check.
     */
    private static boolean pictureShown(View row, int id) {
        ImageView image = row.findViewById(id);
        return image.isShown() && image.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void feedShowsPostsWithPicturesVideosLinkPreviewsAndNews() throws Exception {
        // News is switched on first because the news row is among the rows this test checks.
        showNews(true);
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");

        // Each lookup calls feed(driver) again and row() scrolls to the post, so the rows are
        // checked one at a time as they come into view.
        View row = row(driver, feed(driver), beach.getId());
        assertTrue(texts(row).containsAll(asList("Mart Tamm", "Beach day", "1 like")));
        assertTrue(pictureShown(row, R.id.main_image));

        row = row(driver, feed(driver), garden.getId());
        assertTrue(texts(row).containsAll(asList("Liis Kask", "Our garden")));
        assertTrue(pictureShown(row, R.id.main_image));
        assertTrue(row.findViewById(R.id.play_overlay).isShown());

        row = row(driver, feed(driver), link.getId());
        assertTrue(texts(row).contains("Read this http://news.example/story"));
        assertTrue(pictureShown(row, R.id.main_image));
        // Unlike the video row, the link row keeps its play overlay hidden.
        assertFalse(row.findViewById(R.id.play_overlay).isShown());

        row = row(driver, feed(driver), news.getId());
        assertTrue(texts(row).containsAll(asList("Town fair on Saturday", "The town fair opens at noon.")));
        assertTrue(pictureShown(row, R.id.feed_news_picture));

        // An upload is one row, its first picture with its album and the count of the rest.
        assertTrue(texts(row(driver, feed(driver), bonfire.getId())).containsAll(asList("Bonfire", "Midsummer", "+1")));
        // The upload's second picture has no row of its own, so row() returns null.
        assertEquals(null, row(driver, feed(driver), dance.getId()));
    }

    @Test
    public void feedPagesAsTheListScrollsAndRefreshesOnPull() throws Exception {
        // 45 extra notes by PEETER are more than the first load holds; the assertion below expects
        // 40 adapter items right after sign-in.
        for (int i = 1; i <= 45; i++) {
            post(server, PEETER, PostType.STATUS, "Peeter's note " + i);
        }
        AppDriver driver = new AppDriver();
        driver.signIn("peeter@family.example", "peeter-pass-4");
        RecyclerView list = feed(driver);
        assertEquals(40, list.getAdapter().getItemCount());

        // Scrolls 5000 px at a time and settles, until "note 1", the first one created above, is
        // in the adapter; it gives up after 10 rounds, and row() returns null until then.
        for (int i = 0; i < 10 && row(driver, list, lastNoteId()) == null; i++) {
            list.scrollBy(0, 5000);
            driver.settle();
        }
        assertTrue(texts(row(driver, list, lastNoteId())).contains("Peeter's note 1"));

        // The fresh note is stored after the list has loaded, so finding it at adapter position 0
        // shows that the refresh reloaded the list.
        post(server, PEETER, PostType.STATUS, "Peeter's fresh note");
        list.scrollToPosition(0);
        driver.settle();
        pull(driver.current().findViewById(R.id.feed_swipe_refresh_layout));
        driver.settle();
        // The RecyclerView is looked up again on the current screen before its first row is read.
        list = feed(driver);
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).contains("Peeter's fresh note"));
    }

    /**
     * Scans the whole store for the note by its content, which is unique because each note number
     * is used once; throws AssertionError if no post matches.
     */
    private static long lastNoteId() {
        for (Post post : server.store.posts.values()) {
            if ("Peeter's note 1".equals(post.getContent())) {
                return post.getId();
            }
        }
        throw new AssertionError();
    }

    /**
     * The end of a pull on the list: the spinner shows and the layout calls its refresh listener.
     * (Under Robolectric the pull gesture's spinner animation never ends, and the layout calls its
     * listener only then.)
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) comes first so the layout reports refreshing just as it would after
        // a real pull, and later isRefreshing checks can see it stop.
        layout.setRefreshing(true);
        // mListener is the private field that holds the listener set by the app; if the support
        // library has no field of that name, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A second pull right after a refresh starts no load, and its spinner stops. */
    @Test
    public void secondPullRightAfterARefreshStopsItsSpinner() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        SwipeRefreshLayout layout = driver.current().findViewById(R.id.feed_swipe_refresh_layout);
        pull(layout);
        // The main looper runs only until the refresh ends (no settle), so the next pull comes within a second.
        for (int i = 0; i < 200 && layout.isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(layout.isRefreshing());
        // The second pull follows right after the first one ended; settle then runs all pending
        // work, and the spinner must still end up off.
        pull(layout);
        driver.settle();
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void emptyFeedShowsNothingToShow() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("kati@family.example", "kati-pass-5");
        // This class stores no posts for this user, and the screen shows its empty-state text.
        assertTrue(driver.visibleTexts().contains("Nothing to show yet."));
    }

    @Test
    public void likeAndUnlikeAPost() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");

        // The first click adds one like by ANNA; the test checks it both in the store and in the
        // row's text.
        row(driver, feed(driver), sunshine.getId()).findViewById(R.id.like_btn).performClick();
        driver.settle();
        assertEquals(1, likesOf(sunshine, ANNA));
        assertTrue(texts(row(driver, feed(driver), sunshine.getId())).contains("1 like"));

        row(driver, feed(driver), sunshine.getId()).findViewById(R.id.like_btn).performClick();
        driver.settle();
        assertEquals(0, likesOf(sunshine, ANNA));
        // After the unlike, the like text is hidden rather than showing a zero count.
        assertFalse(row(driver, feed(driver), sunshine.getId()).findViewById(R.id.like_text).isShown());
    }

    /**
     * Counts store likes that match both the post id, compared with equals, and the user id,
     * compared with ==; a result of exactly 1 after liking also rules out a duplicate record.
     */
    private static int likesOf(Post post, long userId) {
        int count = 0;
        for (PostLike like : server.store.likes.values()) {
            if (like.getPost().getId().equals(post.getId()) && like.getUser().getId() == userId) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void newsItemOpensItsPage() throws Exception {
        showNews(true);
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");

        // Clicking the card opens NewsDetailViewActivity; its texts are read from the window's
        // whole decor view, which includes the publisher's name.
        row(driver, feed(driver), news.getId()).findViewById(R.id.feed_item_card).performClick();
        assertEquals(NewsDetailViewActivity.class, driver.follow().getClass());
        assertTrue(texts(driver.current().getWindow().getDecorView()).containsAll(asList(
                "Town fair on Saturday", "Town News", "The town fair opens at noon.")));
    }
}
