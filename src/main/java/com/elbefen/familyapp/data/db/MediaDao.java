/*
 * Loads one page of images and videos from the media store and turns each usable row into a
 * MediaFile. getMediaFiles reads the stored entries whose source is the content resolver and hands
 * them to loadContent as a cache. loadContent queries the store newest first with a LIMIT taken
 * from the paging object. It skips rows whose file is missing or empty, and reuses a cached entry
 * when the path matches. Otherwise it builds a new entry, looks up its thumbnail path and, for
 * pictures, its orientation, then saves it. The checksum helpers fill the same output list by
 * matching stored checksums instead of paths.
 */
package com.elbefen.familyapp.data.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;

import com.elbefen.common.enums.PostType;
import com.elbefen.familyapp.data.enums.MediaFileSource;
import com.elbefen.familyapp.data.model.DataSourcePaging;
import com.elbefen.familyapp.data.model.MediaFile;
import com.elbefen.familyapp.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaDao {
    private static final String TAG = "MediaDao";

    private static final boolean CHECKSUM_CHECKS_ENABLED = false;

    /**
     * Used as the sort order so the query also carries a LIMIT offset, count; for example, start
     * 40 and page size 20 give "date_added DESC LIMIT 40, 20", which is rows 41 to 60, newest
     * first.
     */
    private static final String ORDER_BY_LIMIT = "date_added DESC LIMIT %d, %d";

    private static final String SELECTION_PICS = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final String SELECTION_VIDS = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    /**
     * Matches both images and videos; the selections hold their values inline, which is why
     * SELECTION_ARGS is null.
     */
    private static final String SELECTION_ALL = SELECTION_PICS + " OR " + SELECTION_VIDS;
    private static final String[] SELECTION_ARGS = null;

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.TITLE
    };

    /**
     * getImageContentUri looks paths up on the external volume only.
     */
    public static final Uri QUERY_URI_EXTERNAL = MediaStore.Files.getContentUri("external");
    public static final Uri QUERY_URI_INTERNAL = MediaStore.Files.getContentUri("internal");

    private static final String[] VIDEO_THUMBNAIL_DATA_PROJECTION = new String[]{
            MediaStore.Video.Thumbnails.DATA
    };

    private static final String[] IMAGE_THUMBNAIL_DATA_PROJECTION = new String[]{
            MediaStore.Images.Thumbnails.DATA
    };

    /**
     * Returns only the files of the requested page, made up of reused cached entries and newly
     * saved ones. The cache is read again on every call, so each page sees entries saved by
     * earlier pages.
     */
    public static List<MediaFile> getMediaFiles(Context context, MediaFileDao mediaFileDao,
                                                Uri queryUri, boolean videosIncluded,
                                                boolean pictureIncluded,
                                                DataSourcePaging paging, boolean isFirstPage) {
        long start = System.currentTimeMillis();
        List<MediaFile> mediaFiles = new ArrayList<>();
        // Every cursor row scans this whole list by path, so the cost grows with the number of
        // stored entries times the page size.
        List<MediaFile> cached = mediaFileDao.findAllProvidedByContentResolver(
                MediaFileSource.CONTENT_RESOLVER);
        Log.d(TAG, "Time to load cached  data: "
                + (System.currentTimeMillis() - start)
                + ". Data found: " + cached.size());

        MediaDao.loadContent(context, mediaFileDao, queryUri, videosIncluded, pictureIncluded,
                paging, isFirstPage, null, mediaFiles, cached);

        Log.d(TAG, "Time to load gallery data: " + (System.currentTimeMillis() - start));
        return mediaFiles;
    }

    @SuppressWarnings({"SameParameterValue", "TryFinallyCanBeTryWithResources"})
    public static void loadContent(Context context, MediaFileDao mediaFileDao,
                                   Uri queryUri, boolean videosIncluded,
                                   boolean pictureIncluded,
                                   DataSourcePaging paging,
                                   boolean isFirstPage, Cursor cursor,
                                   List<MediaFile> mediaFiles,
                                   List<MediaFile> cached) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // The paging start depends on whether this is the first page, so the same paging
            // object gives a different offset for the first call.
            String sortOrder = String.format(
                    ORDER_BY_LIMIT, paging.getStartPos(isFirstPage), paging.getPageSize()
            );
            // If neither flag is set, the default is kept and both kinds are loaded.
            String selection = SELECTION_ALL;
            if (videosIncluded && pictureIncluded) {
                selection = SELECTION_ALL;
            } else if (pictureIncluded) {
                selection = SELECTION_PICS;
            } else if (videosIncluded) {
                selection = SELECTION_VIDS;
            }
            cursor = contentResolver.query(
                    queryUri, PROJECTION,
                    selection,
                    SELECTION_ARGS, sortOrder);
            int cursorSize = 0;
            // Reset before the query so a value left over from the previous page cannot outlive
            // this one.
            paging.setNotRealEndReached(false);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Counts every row the store returned, including skipped ones; the end-of-data
                    // check below compares this count with the output size.
                    cursorSize++;
                    MediaFile mediaFile = new MediaFile();
                    int type = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                    // DATE_MODIFIED is in seconds and Date takes milliseconds. The multiply is
                    // done in long, as modifiedUtcSeconds is a long, so it cannot overflow int. For
                    // example, 1500000000 becomes 1500000000000.
                    long modifiedUtcSeconds = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    mediaFile.setModified(new Date(modifiedUtcSeconds* 1000));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    File f = new File(path);
                    // Rows with no file on disk, or with a zero-length file, are logged and left
                    // out of the output.
                    if (f.exists() && f.length() != 0) {
                        Log.d(TAG, "Adding file: " + f.getAbsolutePath());
                        Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                        // On a hit, checkFile has already added the cached entry to mediaFiles, so
                        // continue prevents a duplicate entry and a second save.
                        MediaFile c = loadFromCacheByPath(mediaFiles, cached, path);
                        if (c != null) {
                            continue;
                        }
                        // Both branches set the same fields, except that only pictures get an
                        // orientation. Because the checksum is left null, these entries never
                        // match a checksum lookup.
                        if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                            mediaFile.setType(PostType.VIDEO);
                            mediaFile.setFileUrl(path);
                            mediaFile.setSource(MediaFileSource.CONTENT_RESOLVER);
                            mediaFile.setChecksum(null);
                            mediaFile.setTime(System.currentTimeMillis());
                            mediaFile.setThumbnailUrl(getThumbnailPathForLocalFile(context, type, id));
                        } else {
                            mediaFile.setType(PostType.PICTURE);
                            mediaFile.setFileUrl(path);
                            mediaFile.setSource(MediaFileSource.CONTENT_RESOLVER);
                            mediaFile.setChecksum(null);
                            mediaFile.setTime(System.currentTimeMillis());
                            mediaFile.setThumbnailUrl(getThumbnailPathForLocalFile(context, type, id));
                            mediaFile.setOrientation(getOrientation(context, path));
                        }
                        // Saved before it is added, so the next call finds it in the cache by
                        // path.
                        mediaFileDao.saveMediaFile(mediaFile);
                        mediaFiles.add(mediaFile);
                    } else {
                        Log.d(TAG, "Skipping file: " + f.getAbsolutePath());
                    }
                }
            }
            // The cursor filled a whole page but some rows were skipped, so more data may follow
            if (cursorSize == paging.getPageSize()
                    && mediaFiles.size() < paging.getPageSize()) {
                // For example, with a page size of 20, if 20 rows come back and 3 of them are
                // skipped, only 17 are added, so the flag is set.
                paging.setNotRealEndReached(true);
            }
        } finally {
            // Runs on success and on failure, so the query cursor is released even if building an
            // entry throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Takes the media store orientation when it is positive. Otherwise it falls back to the EXIF
     * rotation, so a stored 0 also leads to an EXIF read.
     */
    private static int getOrientation(Context context, String filePath) {
        int orientation = getOrientationFromMediaStore(context, filePath);

        if (orientation <= 0) {
            orientation = ImageUtil.getExifRotationInfo(filePath);
        }
        return orientation;
    }

    /**
     * Returns the first cached entry with exactly this path, added to mediaFiles, but only if its
     * file still exists and is not empty. Returns null on no match or when the file is gone.
     */
    public static MediaFile loadFromCacheByPath(List<MediaFile> mediaFiles,
                                                List<MediaFile> cached, String path) {
        for (MediaFile c : cached) {
            if (c.getFileUrl().equals(path)) {
                return checkFile(mediaFiles, c);
            }
        }

        return null;
    }

    /**
     * On a checksum match with the same path, it behaves like the path lookup. With a different
     * path, it returns the cached entry without adding it to mediaFiles, so callers must not
     * expect it in the list.
     */
    public static MediaFile loadFromCacheByChecksum(List<MediaFile> mediaFiles,
                                                    List<MediaFile> cached, String sum, String path) {
        for (MediaFile c : cached) {
            if (c.getChecksum().equals(sum)) {
                if (c.getFileUrl().equals(path)) {
                    return checkFile(mediaFiles, c);
                }
                return c;
            }
        }
        return null;
    }

    @Nullable
    public static MediaFile checkFile(List<MediaFile> mediaFiles, MediaFile c) {
        File existingFile = new File(c.getFileUrl());
        if (existingFile.exists() && existingFile.length() > 0) {
            mediaFiles.add(c);
            return c;
        }
        return null;
    }

    /**
     * Returns true whenever the table already holds this checksum, which tells the caller to move
     * on to the next file. The stored entry is added to mediaFiles only when its path equals this
     * file's absolute path.
     */
    public static boolean loadByChecksum(MediaFileDao mediaFileDao, List<MediaFile> mediaFiles,
                                          File file, String sum) {
        Log.d(TAG, "File checksum: " + sum);
        MediaFile mediaFile = mediaFileDao.findByChecksum(sum);
        if (mediaFile != null) {
            if (!file.getAbsolutePath().equals(mediaFile.getFileUrl())) {
                // Checksum exists already, continue to next file
                Log.d(TAG, "Checksum match found: "
                        + mediaFile.getFileUrl() + ". Skipping file: " + file.getAbsolutePath());
                return true;
            }

            // checksum exists and it's for the same file, reuse the stored entry
            Log.d(TAG, "File exists in media file table: "
                    + mediaFile.getFileUrl() + ". Add and continue...");

            mediaFiles.add(mediaFile);
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when the path has no content URI or the query gives no row; getOrientation treats
     * that as a reason to try EXIF.
     */
    private static int getOrientationFromMediaStore(Context context, String filePath) {
        Uri contentUri = getImageContentUri(context, filePath);
        if (contentUri == null) {
            return -1;
        }

        String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
        int orientation = -1;
        if (cursor != null && cursor.moveToFirst()) {
            orientation = cursor.getInt(0);
            cursor.close();
        }

        return orientation;
    }

    /**
     * Finds the image row whose DATA column equals the path and builds its URI from the row id. If
     * no row exists but the file does, it inserts a new images row holding only the path and
     * returns the URI from the insert. It returns null when the file does not exist.
     */
    private static Uri getImageContentUri(Context context, String filePath) {
        String[] projection = {MediaStore.Images.Media._ID};
        String[] args = new String[]{filePath};
        Cursor cursor = context.getContentResolver().query(QUERY_URI_EXTERNAL, projection,
                MediaStore.Images.Media.DATA + "=? ", args, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(0);
            cursor.close();
            return Uri.withAppendedPath(QUERY_URI_EXTERNAL, Integer.toString(id));
        } else {
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        return null;
    }

    /**
     * Asks the store for the micro thumbnail and recycles the bitmap at once, since only a path is
     * wanted. It then reads the DATA path from the thumbnails table by video or image id. It
     * returns null when no thumbnail row exists or any exception occurs.
     */
    private static String getThumbnailPathForLocalFile(Context context,
                                                       int type,
                                                       long fileId) {
        Cursor thumbCursor = null;
        try {
            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                Bitmap thumb =
                        MediaStore.Video.Thumbnails.getThumbnail(
                                context.getContentResolver(),
                                fileId,
                                MediaStore.Video.Thumbnails.MICRO_KIND,
                                null
                        );
                if (thumb != null) {
                    thumb.recycle();
                }
                thumbCursor =
                        context.getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                VIDEO_THUMBNAIL_DATA_PROJECTION,
                                MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId,
                                null,
                                null
                        );
                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    return thumbCursor.getString(
                            thumbCursor.getColumnIndex(
                                    MediaStore.Video.Thumbnails.DATA
                            )
                    );
                }
            } else {
                Bitmap thumb =
                        MediaStore.Images.Thumbnails.getThumbnail(
                                context.getContentResolver(),
                                fileId,
                                MediaStore.Images.Thumbnails.MICRO_KIND,
                                null
                        );
                if (thumb != null) {
                    thumb.recycle();
                }
                thumbCursor =
                        context.getContentResolver().query(
                                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                IMAGE_THUMBNAIL_DATA_PROJECTION,
                                MediaStore.Images.Thumbnails.IMAGE_ID + " = " + fileId,
                                null,
                                null
                        );
                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    return thumbCursor.getString(
                            thumbCursor.getColumnIndex(
                                    MediaStore.Images.Thumbnails.DATA
                            )
                    );
                }
            }
        } catch (Exception e) {
            // The error is logged and the method returns null, so one bad thumbnail leaves the
            // entry without a thumbnail instead of stopping the page.
            Log.e(TAG, "Failed getting thumbnail: " + e.getMessage());
        } finally {
            if (thumbCursor != null && !thumbCursor.isClosed()) {
                thumbCursor.close();
            }
        }
        return null;
    }
}
