package com.elbefen.familyapp.upload;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import com.elbefen.common.enums.PostType;
import com.elbefen.common.model.post.Post;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.db.MediaDao;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.ui.upload.history.UploadHistoryActivity;
import com.elbefen.common.enums.PostSubType;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import familyserver.AppDriver;
import familyserver.FamilyServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploading pictures from the device's media through UploadActivity and UploadService. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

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

    /** The device's MediaStore: one picture row for the Files query, nothing else. */
    public static class DeviceMedia extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (!uri.equals(MediaDao.QUERY_URI_EXTERNAL) || args != null || sortOrder == null || !sortOrder.contains("LIMIT 0,")) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            long seconds = picture.lastModified() / 1000;
            cursor.addRow(new Object[]{1L, picture.getAbsolutePath(), seconds, seconds,
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/jpeg", picture.getName()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A small JPEG in the device's camera folder, listed by the MediaStore. */
    private static File devicePicture(String name) throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        folder.mkdirs();
        File picture = new File(folder, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        DeviceMedia.picture = picture;
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        return picture;
    }

    /** Runs the services the app started (UploadService restarts itself after each upload), as the device would. */
    private static void runServices(AppDriver driver) {
        Application app = RuntimeEnvironment.getApplication();
        driver.settle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Service.class), next)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            driver.settle();
        }
    }

    private static Post newest(PostType type) {
        Post newest = null;
        for (Post post : server.store.posts.values()) {
            if (type.name().equals(post.getType()) && post.getUser().getId() == ANNA) {
                newest = post;
            }
        }
        return newest;
    }

    /** Adds the first picture of the picker on the details page. */
    private static Activity pick(AppDriver driver) {
        Activity upload = driver.current();
        assertTrue(upload instanceof UploadActivity);
        View addMedia = upload.findViewById(R.id.add_pics_text_view);
        if (addMedia != null) {
            ((View) addMedia.getParent()).performClick();
            driver.settle();
        }
        RecyclerView grid = upload.findViewById(R.id.media_picker_recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_picture).performClick();
        shadowOf(upload).clickMenuItem(R.id.action_upload_next);
        driver.settle();
        return upload;
    }

    /** Types the caption on the details page and sends. */
    private static void send(AppDriver driver, Activity upload, String caption) {
        ((TextView) upload.findViewById(R.id.caption_text)).setText(caption);
        shadowOf(upload).clickMenuItem(R.id.action_upload_send);
        driver.follow();
    }

    private static void pickAndSend(AppDriver driver, String caption) {
        send(driver, pick(driver), caption);
    }

    /** The uploaded bytes the server keeps for the post's file URL. */
    private static byte[] file(Post post) {
        return server.store.files.get(post.getFileUrl().substring(post.getFileUrl().indexOf("/files/")));
    }

    /** Clicks the shown text's nearest clickable view. */
    private static void clickText(View root, String text) {
        for (View view : root.getTouchables()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                    || view instanceof ViewGroup && texts(view).contains(text)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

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

    private static String lastToast() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        return ((TextView) toasts.get(toasts.size() - 1).getView().findViewById(R.id.toast_message)).getText().toString();
    }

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

    @Test
    public void snapButtonUploadsAPictureThatShowsInTheFeed() throws Exception {
        File picture = devicePicture("IMG_0001.jpg");
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_snap_icon).performClick();
        driver.follow();

        pickAndSend(driver, "Our new kitten");
        runServices(driver);

        Post post = newest(PostType.PICTURE);
        assertEquals("Our new kitten", post.getContent());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), file(post));
        driver.launch();
        assertTrue(driver.screen(), driver.visibleTexts().contains("Our new kitten"));
    }

    @Test
    public void profilePictureFromOwnProfileIsUploadedAndShown() throws Exception {
        File picture = devicePicture("IMG_0002.jpg");
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        driver.current().findViewById(R.id.profile_picture_thumbnail).performClick();
        driver.follow();

        pickAndSend(driver, "Me");
        runServices(driver);

        Post post = newest(PostType.PICTURE);
        assertEquals(PostSubType.PROFILE_PICTURE.name(), post.getSubType());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), file(post));
        assertEquals(post.getId(), server.users.get(ANNA).getProfilePicture().getId());
    }

    @Test
    public void fullStorageStopsTheUploadWithTheAppsMessage() throws Exception {
        devicePicture("IMG_0003.jpg");
        Post big = post(PostType.VIDEO, "A long film", 1024L * 1024 * 1024);
        try {
            AppDriver driver = new AppDriver();
            driver.signIn("anna@family.example", "anna-pass-1");
            driver.current().findViewById(R.id.nav_snap_icon).performClick();
            driver.follow();
            int before = server.store.posts.size();

            pickAndSend(driver, "Too much");
            runServices(driver);

            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.storage_total_limit_full), lastToast());
            assertEquals(before, server.store.posts.size());
        } finally {
            server.store.posts.remove(big.getId());
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void failedUploadIsRetriedFromItsDialogAndListedInTheHistory() throws Exception {
        File picture = devicePicture("IMG_0004.jpg");
        Post album = post(PostType.ALBUM, "Summer 2024", null);
        AppDriver driver = new AppDriver();
        driver.signIn("anna@family.example", "anna-pass-1");
        driver.current().findViewById(R.id.nav_snap_icon).performClick();
        driver.follow();
        Activity upload = pick(driver);
        clickText(upload.findViewById(R.id.upload_details_recycler_view_container), "Summer 2024");

        // The album is gone from the server while the upload is sent: it fails.
        server.store.posts.remove(album.getId());
        send(driver, upload, "At the lake");
        driver.launch();
        runServices(driver);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(failed.isShowing());

        server.store.posts.put(album.getId(), album);
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runServices(driver);

        Post post = newest(PostType.PICTURE);
        assertEquals("At the lake", post.getContent());
        assertEquals(album.getId(), post.getParentPost().getId());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), file(post));

        driver.current().findViewById(R.id.nav_profile).performClick();
        driver.settle();
        for (int i = 0; i < 7; i++) {
            driver.current().findViewById(R.id.user_name).performClick();
        }
        assertTrue(driver.follow() instanceof UploadHistoryActivity);
        assertTrue(driver.screen(), driver.visibleTexts().contains(picture.getAbsolutePath()));
    }
}
