/*
 * The device's MediaStore under Robolectric, for the tests that pick media: the media picker's
 * Files query (MediaDao) lists the file a test put last into the device's camera folder, when the
 * query's selection asks for its media type. Any other query finds nothing.
 */
package familyserver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.elbefen.familyapp.data.db.MediaDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class DeviceMedia extends ContentProvider {

    private static File file;

    /** A small JPEG in the device's camera folder, alone in the MediaStore. */
    public static File picture(String name) throws IOException {
        File picture = newFile(name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        return only(picture);
    }

    /** A video file with the given bytes in the device's camera folder, alone in the MediaStore. */
    public static File video(String name, byte[] content) throws IOException {
        return only(Files.write(newFile(name).toPath(), content).toFile());
    }

    private static File newFile(String name) {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        folder.mkdirs();
        return new File(folder, name);
    }

    private static File only(File file) {
        DeviceMedia.file = file;
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Other URIs, selection args or sort orders give null here, and the row ignores which
        // columns the projection names; Android's MediaStore answers them with a cursor of the
        // asked columns.
        if (!uri.equals(MediaDao.QUERY_URI_EXTERNAL) || args != null || sortOrder == null || !sortOrder.contains("LIMIT 0,")) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        int type = file.getName().endsWith(".mp4") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (selection.contains(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + type)) {
            long seconds = file.lastModified() / 1000;
            cursor.addRow(new Object[] {1L, file.getAbsolutePath(), seconds, seconds, type,
                    type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE ? "image/jpeg" : "video/mp4", file.getName()});
        }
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
