/*
 * Robolectric tests that drive the app against a local FamilyServer through a user's media screen,
 * opened from the profile's "view all", and through a chat picture shown full-screen. The server
 * is started once for the class, and the content every test relies on is seeded once: an album
 * with two pictures, one loose picture, two videos and a chat picture. Only the first video's
 * stream bytes are stored, so the two video tests can check both the play path and the error path.
 * Each test signs in with a fresh AppDriver, and the shared helpers reach the screen under test.
 * No real media engine runs here, so mediaEngine stands in for it with a real HTTP range request
 * to the server.
 */
package com.elbefen.familyapp.media;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.elbefen.common.enums.ChatPostType;
import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.albums.PictureSingleDetailActivity;
import com.elbefen.familyapp.ui.albums.PicturesActivity;
import com.elbefen.familyapp.ui.albums.PicturesDetailActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.chat.detailed.ChatDetailedViewAdapter;
import com.elbefen.familyapp.ui.media.MediaDetailedViewActivity;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.familyapp.ui.videos.VideoDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import familyserver.AppDriver;
import familyserver.ChatRoutes;
import familyserver.FamilyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's media from the profile carousel's "view all": albums, pictures full-screen, videos; and a
 * chat picture full-screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * User ids in server.users; ANNA owns every seeded media post, and MART is the other member of
     * the chat. VIDEO_STREAM is the path prefix under which the server's file store holds video
     * streams, keyed by uuid plus extension.
     */
    private static final long ANNA = 1, MART = 2;
    private static final String VIDEO_STREAM = "/rest/post/video/vid/stream/";

    /**
     * Shared by every test and helper; assigned in startServer, which JUnit runs before any test.
     */
    private static FamilyServer server;
    private static Post album;

    @BeforeClass
    public static void startServer() throws Exception {
        // post() stores each Post by reference, so the setters called on the returned objects
        // below still change what the server serves.
        server = AppDriver.startServer();
        album = post(PostType.ALBUM, "Summer 2023", null);
        post(PostType.PICTURE, "Sand castle", album).setTitle("At the beach");
        post(PostType.PICTURE, "Mart caught a pike", album).setTitle("Fishing");
        post(PostType.PICTURE, "Apple blossom", null);
        Post steps = post(PostType.VIDEO, "First steps", null);
        steps.setUuid("first-steps");
        steps.setFileExtension(".mp4");
        // Only "first-steps" gets stream bytes; 4096 bytes is enough to answer the 1024-byte range
        // that mediaEngine asks for.
        server.store.files.put(VIDEO_STREAM + "first-steps.mp4", new byte[4096]);
        // "lost-clip" has a uuid and an extension but no stored stream, so a request for its
        // stream finds nothing.
        Post lost = post(PostType.VIDEO, "Lost clip", null);
        lost.setUuid("lost-clip");
        lost.setFileExtension(".mp4");
        // A picture Mart sent Anna in their chat.
        server.store.befriend(ANNA, MART);
        // Picture message from MART in the private chat, so Anna's first chat holds an image that
        // chatPictureOpensFullScreen can tap.
        ChatRoutes.addPost(server, ChatRoutes.privateChat(server, ANNA, MART), MART, ChatPostType.PICTURE, null,
                server.baseUrl(), ".png", png());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void viewAllShowsAlbumsPicturesAndVideos() throws Exception {
        AppDriver driver = mediaScreen();

        assertTrue(driver.visibleTexts().containsAll(Arrays.asList("Albums", "Pictures", "Videos", "Summer 2023")));
        // One album, and three pictures: the two inside the album and the loose one all count as
        // pictures.
        assertEquals(1, list(driver, R.id.media_albums_recycler_view).getAdapter().getItemCount());
        assertEquals(3, list(driver, R.id.media_pics_recycler_view).getAdapter().getItemCount());
        // The video stored second is expected first in the list; openVideo's positions depend on
        // this order (0 is "Lost clip", 1 is "First steps").
        assertEquals(Arrays.asList("Lost clip", "First steps"), contents(list(driver, R.id.media_videos_recycler_view)));
    }

    @Test
    public void albumOpensItsPicturesFullScreen() throws Exception {
        AppDriver driver = mediaScreen();
        // The only album is "Summer 2023", at position 0.
        tap(driver, list(driver, R.id.media_albums_recycler_view), 0);
        assertEquals(PicturesActivity.class, driver.follow().getClass());
        RecyclerView gallery = list(driver, R.id.media_pics_recycler_view);
        // The gallery lists only the album's children, in the order they were stored.
        assertEquals(Arrays.asList("Sand castle", "Mart caught a pike"), contents(gallery));

        // Position 1 is "Mart caught a pike", whose title was set to "Fishing".
        tap(driver, gallery, 1);
        Activity detail = driver.follow();
        assertEquals(PicturesDetailActivity.class, detail.getClass());
        assertEquals("Fishing", detail.getTitle().toString());
        assertEquals("Mart caught a pike", ((TextView) detail.findViewById(R.id.picture_info)).getText().toString());
        ViewPager pager = detail.findViewById(R.id.pictures_pager);
        // The pager opens on the tapped picture, not on the first one.
        assertEquals(1, pager.getCurrentItem());
        // Lets the image loads finish before the drawables are checked.
        driver.settle();
        // Both pages, loaded from the server by Picasso.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertTrue(((ImageView) pager.getChildAt(i)).getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void videoPlaysTheServersStream() throws Exception {
        AppDriver driver = mediaScreen();
        // Position 1 is "First steps", the video whose stream is stored.
        VideoDefaultPlayerDetailView player = openVideo(driver, 1);

        // 206 means the server answered the range request with partial content, so mediaEngine
        // reported the view as prepared.
        assertEquals(206, mediaEngine(player));
        assertEquals(View.GONE, player.findViewById(R.id.video_shutter).getVisibility());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_detail_view));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void streamTheServerDoesNotHaveShowsError() throws Exception {
        AppDriver driver = mediaScreen();
        // Position 0 is "Lost clip", whose stream the server lacks, so the range request gets 404
        // and the view's error listener fires.
        VideoDefaultPlayerDetailView player = openVideo(driver, 0);

        assertEquals(404, mediaEngine(player));
        // The default player hands over to the ExoPlayer screen, which can't open it either.
        Activity exo = driver.follow();
        assertEquals(VideoDetailActivity.class, exo.getClass());
        // The subtitle is the poster's name.
        assertEquals("Anna Tamm", ((VideoDetailActivity) exo).getSupportActionBar().getSubtitle());
        assertTrue(exo.isFinishing());
        // Index 0 assumes this error toast is the first one shown in the test.
        Toast toast = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(0);
        assertEquals("Could not play the video", ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString());
    }

    @Test
    public void chatPictureOpensFullScreen() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_chat).performClick();
        driver.settle();
        RecyclerView chats = driver.current().findViewById(R.id.chat_history_container);
        // Anna has one chat, with Mart, at the top of the history.
        chats.getChildAt(0).findViewById(R.id.list_item_title).performClick();
        driver.follow();
        RecyclerView messages = driver.current().findViewById(R.id.chat_details_container);
        // Only holders already laid out are checked; the image view is clicked only where the
        // image container is shown, which separates picture messages from text messages.
        for (int i = 0; i < messages.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = messages.getChildViewHolder(messages.getChildAt(i));
            if (holder instanceof ChatDetailedViewAdapter.MessageViewHolder
                    && ((ChatDetailedViewAdapter.MessageViewHolder) holder).getImageContainer().isShown()) {
                ((ChatDetailedViewAdapter.MessageViewHolder) holder).getImageView().performClick();
            }
        }
        // The full-screen picture screen that the image click started.
        Activity single = driver.follow();
        assertEquals(PictureSingleDetailActivity.class, single.getClass());
        ImageView picture = single.findViewById(R.id.picture_single_detail_image);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
    }

    /** Anna signs in, opens her profile and the media carousel's "view all". */
    private static AppDriver mediaScreen() throws Exception {
        // Each call builds a new driver, so every test starts from sign-in.
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        RecyclerView profile = driver.current().findViewById(R.id.profile_recycler_view);
        // Row 1 of the profile list is the media carousel with the "view all" button; scrolling
        // and settling first makes sure its holder is laid out, since
        // findViewHolderForAdapterPosition returns null for rows not yet laid out.
        profile.scrollToPosition(1);
        driver.settle();
        profile.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_all_media_button).performClick();
        assertEquals(MediaDetailedViewActivity.class, driver.follow().getClass());
        return driver;
    }

    /**
     * Switches the media pager to its third page (index 2), which holds the videos list, then taps
     * the given row and returns the player screen that opens.
     */
    private static VideoDefaultPlayerDetailView openVideo(AppDriver driver, int position) {
        ((ViewPager) driver.current().findViewById(R.id.media_type_pager)).setCurrentItem(2);
        driver.settle();
        tap(driver, list(driver, R.id.media_videos_recycler_view), position);
        return (VideoDefaultPlayerDetailView) driver.follow();
    }

    /**
     * What the device's media engine does with the VideoView's URI and headers (it can't run
     * here): asks for the stream's first bytes, then tells the view it is prepared or failed.
     */
    private static int mediaEngine(Activity player) throws Exception {
        // Reflection reads the URI and headers that the app handed to the VideoView; headers set
        // by the app are copied onto the request so the server sees it as the app would send it.
        VideoView view = player.findViewById(R.id.video_detail_view);
        HttpURLConnection connection = (HttpURLConnection) new URL(field(view, "mUri").toString()).openConnection();
        for (Map.Entry<?, ?> header : ((Map<?, ?>) field(view, "mHeaders")).entrySet()) {
            connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
        }
        // A range request for the first 1024 bytes; the server answers 206 only when it has the
        // stream.
        connection.setRequestProperty("Range", "bytes=0-1023");
        int status = connection.getResponseCode();
        connection.disconnect();
        // 206 triggers the prepared listener, so the app's own prepared handling runs (hiding the
        // shutter and starting playback). Any other status calls the error listener with what 1
        // and the HTTP status as extra, so a 404 reaches the app's error path.
        if (status == 206) {
            shadowOf(view).getOnPreparedListener().onPrepared(null);
        } else {
            shadowOf(view).getOnErrorListener().onError(null, 1, status);
        }
        return status;
    }

    private static Object field(VideoView view, String name) throws Exception {
        // getDeclaredField finds only fields declared on VideoView itself, not on its
        // superclasses; setAccessible is needed because the field is not public.
        Field field = VideoView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    private static RecyclerView list(AppDriver driver, int id) {
        return driver.current().findViewById(id);
    }

    /**
     * Reads the adapter's backing dataset instead of the bound views, so rows off-screen are
     * counted too; the casts assume a BaseRecyclerViewAdapter whose items are Posts.
     */
    private static List<String> contents(RecyclerView list) {
        List<String> contents = new ArrayList<>();
        for (Object post : ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getDataset()) {
            contents.add(((Post) post).getContent());
        }
        return contents;
    }

    private static void tap(AppDriver driver, RecyclerView list, int position) {
        // Scroll and settle before the lookup, because a holder exists only for a row that has
        // been laid out.
        list.scrollToPosition(position);
        driver.settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_picture).performClick();
    }

    /** One of Anna's posts, its picture served by the server under /files/. */
    private static Post post(PostType type, String content, Post album) throws Exception {
        // Creates one of Anna's posts, stores it on the server and returns the stored instance.
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setCreated(new Date());
        post.setType(type.name());
        post.setUser(server.users.get(ANNA));
        post.setContent(content);
        // The parent is a bare Post carrying only the album's id, which is enough to link the
        // picture to the album.
        if (album != null) {
            Post parent = new Post();
            parent.setId(album.getId());
            post.setParentPost(parent);
        }
        // Every post, albums and videos included, gets its own PNG thumbnail; for a post with id 7
        // the path is /files/media-7.png.
        server.store.files.put("/files/media-" + post.getId() + ".png", png());
        post.setThumbnailUrl("/files/media-" + post.getId() + ".png");
        // For pictures the full-size file is the thumbnail, so the full-screen views load the same
        // bytes.
        if (type == PostType.PICTURE) {
            post.setFileUrl(post.getThumbnailUrl());
        }
        server.store.posts.put(post.getId(), post);
        return post;
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64 by 48 RGB image, encoded as PNG so the app's image loader can decode it into
        // a BitmapDrawable.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }
}
