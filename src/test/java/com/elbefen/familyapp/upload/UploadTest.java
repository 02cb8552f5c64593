/*
 * Checks that media on the simulated device reaches a test server through the app's upload screen
 * and its background services: pictures for the feed, a profile, a group or an album, a camera
 * shot and a video. Each test signs in as ANNA, picks and captions media, runs the queued
 * services, and then compares the newest stored post and its stored bytes with what was on the
 * device. Some tests seed posts straight into the shared store, to fill the storage allowance or
 * to provide an album. The last two tests cover thumbnails from MediaScanUtil and the 48-hour
 * limit of MediaScanService.
 */
package com.elbefen.familyapp.upload;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;
import android.widget.VideoView;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.model.upload.UploadDetailData;
import com.elbefen.familyapp.data.services.MediaScanService;
import com.elbefen.familyapp.util.MediaScanUtil;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.ui.upload.history.UploadHistoryActivity;
import com.elbefen.familyapp.ui.videos.VideoDefaultPlayerDetailView;
import com.elbefen.common.enums.PostSubType;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import familyserver.AppDriver;
import familyserver.DeviceMedia;
import familyserver.FamilyServer;
import familyserver.MediaRoutes;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploading pictures from the device's media through UploadActivity and UploadService. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /**
     * Every upload here is made as this user, and newest() matches on it.
     */
    private static final long ANNA = 1;

    private static FamilyServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Returns the last matching post in the store map's iteration order, or null if none matches;
     * the tests treat it as the newest upload.
     */
    private static Post newest(PostType type) {
        Post newest = null;
        for (Post post : server.store.posts.values()) {
            if (type.name().equals(post.getType()) && post.getUser().getId() == ANNA) {
                newest = post;
            }
        }
        return newest;
    }

    /** Anna, signed in, on the upload screen of the snap button. */
    private static AppDriver snapAsAnna() throws IOException {
        // Taps the bottom bar's snap icon and follows the activity it starts; callers expect that
        // to be UploadActivity.
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_snap_icon).performClick();
        driver.follow();
        return driver;
    }

    /** Types the caption on the details page and sends. */
    private static void send(AppDriver driver, Activity upload, String caption) {
        ((TextView) upload.findViewById(R.id.caption_text)).setText(caption);
        // The send item starts the next screen, which follow() moves to; the tests then run the
        // services before checking the store.
        shadowOf(upload).clickMenuItem(R.id.action_upload_send);
        driver.follow();
    }

    /**
     * The type check comes first because pickFirstMedia works from the upload screen and returns
     * the activity that takes the caption.
     */
    private static void pickAndSend(AppDriver driver, String caption) {
        assertTrue(driver.current() instanceof UploadActivity);
        send(driver, driver.pickFirstMedia(), caption);
    }

    /** The uploaded bytes the server keeps for the post's file URL. */
    private static byte[] file(Post post) {
        // Files are keyed by path, so everything before "/files/" is cut off; a URL ending in
        // /files/a.jpg is looked up as "/files/a.jpg". Without "/files/", indexOf gives -1 and
        // substring throws StringIndexOutOfBoundsException.
        return server.store.files.get(post.getFileUrl().substring(post.getFileUrl().indexOf("/files/")));
    }

    /** Clicks the shown text's nearest clickable view. */
    private static void clickText(View root, String text) {
        // The condition groups as a TextView with exactly this text, or a ViewGroup whose
        // descendants include it; the first match in getTouchables order is clicked.
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                    || view instanceof ViewGroup && texts(view).contains(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Collects texts depth-first in child order; a TextView gives its own text and is not
     * descended into, and other plain views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Reads the text of the latest toast's app-specific view; with no toast shown, get(-1) throws.
     */
    private static String lastToast() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        return ((TextView) toasts.get(toasts.size() - 1).getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /**
     * Puts a post by ANNA straight into the store, bypassing the app; size may be null, as it is
     * for the album.
     */
    private static Post post(PostType type, String content, Long size) {
        Post post = new Post();
        post.setId(server.store.nextId());
        post.setType(type.name());
        post.setUser(server.users.get(ANNA));
        post.setContent(content);
        post.setCreated(new Date());
        post.setSize(size);
        server.store.posts.put(post.getId(), post);
        return post;
    }

    /**
     * The stored file must equal the device picture byte for byte, and the relaunched app must
     * show the caption.
     */
    @Test
    public void snapButtonUploadsAPictureThatShowsInTheFeed() throws Exception {
        File picture = DeviceMedia.picture("IMG_0001.jpg");
        AppDriver driver = snapAsAnna();

        pickAndSend(driver, "Our new kitten");
        driver.runServices();

        Post post = newest(PostType.PICTURE);
        assertEquals("Our new kitten", post.getContent());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), file(post));
        driver.launch();
        assertTrue(driver.screen(), driver.visibleTexts().contains("Our new kitten"));
    }

    /**
     * The profile thumbnail leads to the same picker; the upload must carry PROFILE_PICTURE and
     * become ANNA's profile picture.
     */
    @Test
    public void profilePictureFromOwnProfileIsUploadedAndShown() throws Exception {
        File picture = DeviceMedia.picture("IMG_0002.jpg");
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        driver.current().findViewById(R.id.profile_picture_thumbnail).performClick();
        driver.follow();

        pickAndSend(driver, "Me");
        driver.runServices();

        Post post = newest(PostType.PICTURE);
        assertEquals(PostSubType.PROFILE_PICTURE.name(), post.getSubType());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), file(post));
        assertEquals(post.getId(), server.users.get(ANNA).getProfilePicture().getId());
    }

    /**
     * Choosing the groups tab before the media must send the picture to ANNA's group, found by its
     * name.
     */
    @Test
    public void pictureGoesToTheGroupChosenOnTheGroupsTabBeforeTheMedia() throws Exception {
        DeviceMedia.picture("IMG_0005.jpg");
        AppDriver driver = snapAsAnna();
        ((TabLayout) driver.current().findViewById(R.id.upload_target_tabs)).getTabAt(UploadDetailData.GROUPS_TAB).select();
        driver.settle();

        pickAndSend(driver, "For the family");
        driver.runServices();

        Post post = newest(PostType.PICTURE);
        assertEquals("For the family", post.getContent());
        assertEquals("Tamm family", server.store.groups.get(post.getUserGroup().getId()).getName());
    }

    @Test
    public void fullStorageStopsTheUploadWithTheAppsMessage() throws Exception {
        DeviceMedia.picture("IMG_0003.jpg");
        // 1024L * 1024 * 1024 makes the seeded video 1,073,741,824 bytes, which the test expects
        // to fill ANNA's allowance; the finally block removes it even when an assertion fails, and
        // removing a key already gone does nothing.
        Post big = post(PostType.VIDEO, "A long film", 1024L * 1024 * 1024);
        try {
            AppDriver driver = snapAsAnna();
            int before = server.store.posts.size();

            pickAndSend(driver, "Too much");
            driver.runServices();

            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.storage_total_limit_full), lastToast());
            assertEquals(before, server.store.posts.size());

            // With the allowance back, the next try asks the server again and goes through.
            server.store.posts.remove(big.getId());
            // The upload screen stays current after the refusal, so the caption is sent from it
            // again.
            send(driver, driver.current(), "Now it fits");
            driver.runServices();
            assertEquals("Now it fits", newest(PostType.PICTURE).getContent());
        } finally {
            server.store.posts.remove(big.getId());
        }
    }

    /**
     * The album is chosen by its title, then removed from the store so the send fails and a dialog
     * shows. Putting it back before the positive button lets the retry succeed with the album as
     * parent and the original bytes.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void failedUploadIsRetriedFromItsDialogAndListedInTheHistory() throws Exception {
        File picture = DeviceMedia.picture("IMG_0004.jpg");
        Post album = post(PostType.ALBUM, "Summer 2024", null);
        AppDriver driver = snapAsAnna();
        assertTrue(driver.current() instanceof UploadActivity);
        Activity upload = driver.pickFirstMedia();
        clickText(upload.findViewById(R.id.upload_details_recycler_view_container), "Summer 2024");

        // The album is gone from the server while the upload is sent: it fails.
        server.store.posts.remove(album.getId());
        send(driver, upload, "At the lake");
        driver.launch();
        driver.runServices();
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());

        server.store.posts.put(album.getId(), album);
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.runServices();

        Post post = newest(PostType.PICTURE);
        assertEquals("At the lake", post.getContent());
        assertEquals(album.getId(), post.getParentPost().getId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), file(post));
        driver.launch();
        assertTrue(driver.screen(), driver.visibleTexts().contains("Summer 2024"));

        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        // Seven taps on the profile's user name must open UploadHistoryActivity, which must list
        // the picture's absolute path.
        for (int i = 0; i < 7; i++) {
            driver.current().findViewById(R.id.user_name).performClick();
        }
        assertTrue(driver.follow() instanceof UploadHistoryActivity);
        assertTrue(driver.screen(), driver.visibleTexts().contains(picture.getAbsolutePath()));
    }

    /**
     * Granted permissions and a registered handler for ACTION_IMAGE_CAPTURE let the app start a
     * camera; the test then plays the camera's part.
     */
    @Test
    public void cameraPictureIsCapturedIntoTheAppsFileAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.CaptureActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // As on a device, the public DCIM folder lies in the external storage (the host keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        AppDriver driver = snapAsAnna();

        Activity upload = driver.openMediaPicker();
        shadowOf(upload).clickMenuItem(R.id.action_upload_capture);
        driver.settle();
        // The capture item's dialog is answered with its negative button, after which the next
        // activity started for a result must be the capture intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        driver.settle();
        ShadowActivity.IntentForResult capture = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // The camera writes its picture through the URI the app handed it.
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 16 x 16 RGB JPEG goes through the EXTRA_OUTPUT URI from the intent before RESULT_OK is
        // delivered; the upload must match these bytes exactly.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(photo.toByteArray());
        }
        driver.receiveResult(capture.intent, Activity.RESULT_OK, null);
        send(driver, upload, "Fresh from the camera");
        driver.runServices();

        Post post = newest(PostType.PICTURE);
        assertEquals("Fresh from the camera", post.getContent());
        assertArrayEquals(photo.toByteArray(), file(post));
    }

    @Test
    public void videoFromThePickerIsUploadedAsAVideoPost() throws Exception {
        // The video is plain ASCII bytes, so only their travel unchanged is checked; video files
        // are keyed by VIDEO_STREAM plus the post's UUID and extension, not by file().
        byte[] film = "a short film of the first steps".getBytes(StandardCharsets.US_ASCII);
        DeviceMedia.video("VID_0001.mp4", film);
        AppDriver driver = snapAsAnna();

        pickAndSend(driver, "First steps");
        driver.runServices();

        Post post = newest(PostType.VIDEO);
        assertEquals("First steps", post.getContent());
        assertArrayEquals(film, server.store.files.get(MediaRoutes.VIDEO_STREAM + post.getUuid() + post.getFileExtension()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.videos_upload_success), lastToast());

        // Ready in the feed, with its thumbnail; tapped, it plays the file the server serves.
        driver.launch();
        // Position 0 of the feed is taken to be the new video; its processing marker must be
        // hidden, and the player's URI must serve the same bytes, read fully with Okio.
        View row = ((RecyclerView) driver.current().findViewById(R.id.feed_recycler_view_container))
                .findViewHolderForAdapterPosition(0).itemView;
        assertFalse(row.findViewById(R.id.feed_item_processing).isShown());
        row.findViewById(R.id.main_image).performClick();
        Activity player = driver.follow();
        assertEquals(VideoDefaultPlayerDetailView.class, player.getClass());
        String uri = shadowOf((VideoView) player.findViewById(R.id.video_detail_view)).getVideoURIString();
        assertArrayEquals(film, Okio.buffer(Okio.source(new URL(uri).openStream())).readByteArray());
    }

    /** Pictures of the same name in two folders each get a thumbnail of their own. */
    @Test
    public void sameNamedPicturesInTwoFoldersGetThumbnailsOfTheirOwn() throws Exception {
        // Both files are named IMG_0200.jpg but lie in different folders, so the two thumbnails
        // must exist and differ.
        Application app = RuntimeEnvironment.getApplication();
        File camera = DeviceMedia.picture("IMG_0200.jpg");
        File download = new File(app.getExternalFilesDir("Download"), "IMG_0200.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", download);

        File first = MediaScanUtil.createThumbnail(app, camera);
        File second = MediaScanUtil.createThumbnail(app, download);
        assertTrue(first != null && second != null);
        assertFalse(first.equals(second));
    }

    /**
     * Sign-in must start MediaScanService; the test runs it with start id 1 and waits, with a
     * limit of 20000, until last_media_scan_time leaves its default 0, and the stored time must be
     * no earlier than started. A second start, id 2, must leave it unchanged.
     */
    @Test
    public void mainScreenStartsTheMediaScanAtMostOnceIn48Hours() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        Intent scan = AppDriver.nextStartedService(MediaScanService.class);
        SharedPreferences preferences = AppDriver.preferences();
        long started = System.currentTimeMillis();
        Robolectric.buildService(MediaScanService.class, scan).create().startCommand(0, 1);
        driver.waitFor(20000, () -> preferences.getLong("last_media_scan_time", 0) != 0);
        long scanned = preferences.getLong("last_media_scan_time", 0);
        assertTrue(scanned >= started);

        // Started again within 48 hours, it does not scan.
        Robolectric.buildService(MediaScanService.class, scan).create().startCommand(0, 2);
        driver.settle();
        assertEquals(scanned, preferences.getLong("last_media_scan_time", 0));
    }
}
