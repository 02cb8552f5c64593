/*
 * Finds image and video files by walking the device storage tree from its root, turning each into
 * a MediaFile record, and makes square JPEG thumbnails for them in the app's cache. A scan either
 * builds thumbnails on the way, keeping only files whose thumbnail succeeds, or just collects
 * files whose names map to image or video types, so that generateThumbnails can build the
 * thumbnails and store the records through MediaFileDao afterwards. Both paths share one cache
 * folder from getThumbnailsDirectory and one thumbnail naming scheme, and an existing non-empty
 * thumbnail is reused rather than drawn again. The remaining helpers ask the platform media store
 * for a content URI's file path, row id and thumbnail path.
 */
package com.elbefen.familyapp.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;

import com.elbefen.common.enums.PostType;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.enums.MediaFileSource;
import com.elbefen.familyapp.data.model.MediaFile;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MediaScanUtil {

    public static AtomicBoolean IS_RUNNING = new AtomicBoolean(false);
    private static final String TAG = MediaScanUtil.class.getSimpleName();
    private static final String MEDIA_SCAN_ROOT_FOLDER = "/storage";
    /**
     * Matched as a plain, case-sensitive substring: the scan skips any file or folder whose name
     * contains it. That keeps generated thumbnails and the ".thumbnails" folder out of the
     * results, but it also drops user files such as "my_thumbnail.png".
     */
    private static final String THUMBNAIL_FILE_FILTER = "thumbnail";
    /**
     * Thumbnail names are a hash of the original path, the original name without its extension
     * and this suffix, e.g. "beach.png" becomes "1a2b3c4d_beach_thumbnail.jpg".
     */
    private static final String THUMBNAIL_SUFFIX = "_" + THUMBNAIL_FILE_FILTER + ".jpg";

    /**
     * Created under the app's cache directory; its name contains THUMBNAIL_FILE_FILTER, so the
     * scan would skip it too.
     */
    private static final String THUMBNAILS_DIRECTORY = ".thumbnails";

    /**
     * Width and height in pixels of image thumbnails; videos use the platform's micro thumbnail
     * size instead.
     */
    private static final int THUMBNAIL_SIZE = 200;

    private static final String VIDEO_MIME_TYPE_IDENTIFICATION = "video";
    private static final String IMAGE_MIME_TYPE_IDENTIFICATION = "image";

    private static final int JPEG_COMPRESSOR_QUALITY = 90;

    /**
     * Returns only files whose thumbnail could be made or already existed; files of other types
     * fail in generateThumbnail and are left out. If the cache folder is missing and cannot be
     * created, no scan runs and the list is empty.
     */
    public static List<MediaFile> runMediaScanAndGenerateThumbnails(Context context) {
        Log.d(TAG, "Run media scan");
        File dir = new File(MEDIA_SCAN_ROOT_FOLDER);
        List<MediaFile> media = new ArrayList<MediaFile>();
        File directory = getThumbnailsDirectory(context);
        if (directory.exists()) {
            scanFolderRecursive(directory, dir, media, true);
            Log.d(TAG, "Media scan completed: " + media.size());
        } else {
            Log.d(TAG, "Failed creating thumbnails directory!");
        }
        return media;
    }

    /**
     * Lighter scan that keeps every file whose name maps to an image or video type without
     * decoding it; pass the result to generateThumbnails to fill in thumbnail paths and store the
     * records. The cache folder must still exist, or an empty list is returned.
     */
    public static List<MediaFile> runMediaScan(Context context) {
        Log.d(TAG, "Run media scan");
        File dir = new File(MEDIA_SCAN_ROOT_FOLDER);
        List<MediaFile> media = new ArrayList<>();
        File directory = getThumbnailsDirectory(context);
        if (directory.exists()) {
            scanFolderRecursive(directory, dir, media, false);
            Log.d(TAG, "Media scan completed: " + media.size());
        } else {
            Log.d(TAG, "Failed creating thumbnails directory!");
        }
        return media;
    }

    /**
     * Depth-first walk that appends to the shared media list, so folder may be a plain file as
     * well as a directory. A path that no longer exists is ignored, and a folder whose listFiles
     * returns null, as an unreadable one does, is treated as empty.
     */
    private static void scanFolderRecursive(File thumbnailDirectory, File folder, List<MediaFile> media, boolean createThumbnails) {
        if (folder.exists()) {
            if (folder.isDirectory()) {
                if (!folder.getName().contains(THUMBNAIL_FILE_FILTER)) {
                    Log.d(TAG, String.format("Entering folder: %s", folder.getAbsolutePath()));
                    File[] subFolders = folder.listFiles();
                    if (subFolders != null && subFolders.length > 0) {
                        for (File subFolder : subFolders) {
                            scanFolderRecursive(thumbnailDirectory, subFolder, media, createThumbnails);
                        }
                    }
                } else {
                    Log.d(TAG, String.format("Found thumbnail folder. Skipping: %s", folder.getAbsolutePath()));
                }
            } else {
                if (!folder.getName().contains(THUMBNAIL_FILE_FILTER)) {
                    if (createThumbnails) {
                        // createThumbnail returns null for any file that is neither image nor
                        // video by name, or whose bitmap cannot be made. Only media get past this
                        // check, so the type test below can treat every non-image as a video.
                        File thumbnailFile = createThumbnail(thumbnailDirectory, folder);
                        if (thumbnailFile != null) {
                            MediaFile mediaFile = new MediaFile();
                            mediaFile.setFileUrl(folder.getAbsolutePath());
                            mediaFile.setSource(MediaFileSource.MEDIA_SCAN);
                            mediaFile.setChecksum(FileUtil.getFastChecksum(folder));
                            // The time is when the scan saw the file, not when the file was last
                            // changed.
                            mediaFile.setTime(System.currentTimeMillis());
                            mediaFile.setThumbnailUrl(thumbnailFile.getAbsolutePath());
                            mediaFile.setType(isImageFile(folder.getAbsolutePath()) ? PostType.PICTURE : PostType.VIDEO);
                            media.add(mediaFile);
                        }
                    } else {
                        if (isVideoFile(folder.getAbsolutePath()) || isImageFile(folder.getAbsolutePath())) {
                            MediaFile mediaFile = new MediaFile();
                            mediaFile.setFileUrl(folder.getAbsolutePath());
                            mediaFile.setSource(MediaFileSource.MEDIA_SCAN);
                            mediaFile.setChecksum(FileUtil.getFastChecksum(folder));
                            mediaFile.setTime(System.currentTimeMillis());
                            mediaFile.setType(isImageFile(folder.getAbsolutePath()) ? PostType.PICTURE : PostType.VIDEO);
                            media.add(mediaFile);
                        }
                    }
                } else {
                    Log.d(TAG, String.format("Found thumbnail file. Skipping: %s", folder.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * Makes the thumbnail for each scanned record and stores the record. The record is not stored
     * if a saved record with the same checksum has another path, which marks the file as a copy of
     * media already known. A record at the same path is saved again with its new thumbnail path.
     * Records whose thumbnail fails are neither changed nor saved, and a null or empty list does
     * nothing.
     */
    public static void generateThumbnails(MediaFileDao mediaFileDao, Context context, List<MediaFile> media) {
        if (media != null && media.size() > 0) {
            for (MediaFile mediaFile : media) {
                File thumbnailFile = createThumbnail(context, new File(mediaFile.getFileUrl()));
                if (thumbnailFile != null) {
                    // Set before the duplicate check, so even a skipped record comes back with its
                    // thumbnail path filled in.
                    mediaFile.setThumbnailUrl(thumbnailFile.getAbsolutePath());
                    MediaFile existingMediaFile = mediaFileDao.findByChecksum(mediaFile.getChecksum());
                    if (existingMediaFile != null && !mediaFile.getFileUrl().equals(existingMediaFile.getFileUrl())) {
                        Log.d(TAG, "Checksum match found: " + existingMediaFile.getFileUrl() + ". Skipping file: " + mediaFile.getFileUrl());
                    } else {
                        mediaFileDao.saveMediaFile(mediaFile);
                    }
                }
            }
        }
    }

    public static File createThumbnail(Context context, File originalFile) {
        // Resolves, and if needed creates, the cache folder on every call.
        return createThumbnail(getThumbnailsDirectory(context), originalFile);
    }

    /**
     * Only the last dot marks the extension; a leading dot as in ".nomedia" keeps the whole name.
     * The name starts with a hash of the file's whole path, so files with the same base name in
     * other folders or with other extensions get thumbnails of their own.
     */
    public static File createThumbnail(File directory, File originalFile) {
        // For /storage/emulated/0/DCIM/beach.png the last dot is at index 5, so the name becomes
        // "<hash>_beach_thumbnail.jpg". For a name without a dot, such as "clip", the index is -1
        // and the whole name is kept. The output always ends in .jpg, whatever the source format.
        File thumbnailFile;
        String pathHash = Integer.toHexString(originalFile.getAbsolutePath().hashCode()) + "_";
        int suffixDot = originalFile.getName().lastIndexOf(".");
        if (suffixDot > 0) {
            thumbnailFile = new File(directory, pathHash + originalFile.getName().substring(0, suffixDot) + THUMBNAIL_SUFFIX);
        } else {
            thumbnailFile = new File(directory, pathHash + originalFile.getName() + THUMBNAIL_SUFFIX);
        }
        // A null return tells callers to drop the file.
        if (generateThumbnail(originalFile, thumbnailFile)) {
            return thumbnailFile;
        } else {
            Log.d(TAG, String.format("Failed creating thumbnail: %s", thumbnailFile.getAbsolutePath()));
            return null;
        }
    }

    @NonNull
    public static File getThumbnailsDirectory(Context context) {
        // The cache directory belongs to the app and the system may clear it, so thumbnails can
        // vanish; generateThumbnail simply makes them again when they are missing.
        File directory = new File(context.getCacheDir(), THUMBNAILS_DIRECTORY);
        if (!directory.exists()) {
            // A mkdirs failure is only logged; callers check exists() themselves.
            if (directory.mkdirs()) {
                Log.d(TAG, "Thumbnails directory created!");
            } else {
                Log.d(TAG, "Failed creating thumbnails directory!");
            }
        }
        return directory;
    }

    private static boolean generateThumbnail(File originalFile, File thumbnailFile) {
        // A zero-length file counts as missing, so an empty file left by a failed write is drawn
        // again.
        if (thumbnailFile.exists() && thumbnailFile.length() > 0) {
            Log.d(TAG, String.format("Thumbnail already exists: %s", thumbnailFile.getAbsolutePath()));
            return true;
        }
        Bitmap bitmap;
        if (isImageFile(originalFile.getAbsolutePath())) {
            // Decodes the whole image at full size, then ThumbnailUtils scales and centre-crops it
            // to a 200 by 200 square.
            Bitmap bmp = BitmapFactory.decodeFile(originalFile.getAbsolutePath());
            bitmap = ThumbnailUtils.extractThumbnail(bmp, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
        } else if (isVideoFile(originalFile.getAbsolutePath())) {
            // The platform draws a frame from the video at its micro thumbnail size.
            bitmap = ThumbnailUtils.createVideoThumbnail(originalFile.getAbsolutePath(),
                    MediaStore.Images.Thumbnails.MICRO_KIND);
        } else {
            Log.d(TAG, String.format("Not supported media: %s", thumbnailFile.getAbsolutePath()));
            return false;
        }
        // A file that cannot be decoded gives a null bitmap, and the method reports failure.
        if (bitmap != null) {
            return saveThumbnailBitmap(thumbnailFile, bitmap);
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 90. Returns false if opening, writing or closing the
     * stream throws, and closes the stream whenever it was opened.
     */
    private static boolean saveThumbnailBitmap(File thumbnailFile, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumbnailFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_COMPRESSOR_QUALITY, out);
            out.flush();
        } catch (Exception e) {
            Log.e(TAG, "Failed saving thumbnail!", e);
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception exx) {
                Log.e(TAG, "Failed closing thumbnail file!", exx);
                return false;
            }
        }
        Log.d(TAG, String.format("Thumbnail created: %s", thumbnailFile.getAbsolutePath()));
        return true;
    }

    /**
     * Judged by the file name alone, through URLConnection's extension table: the guessed MIME
     * type must start with "image", so "beach.png" gives "image/png" and passes. An unknown
     * extension yields null and false; the file content is never inspected.
     */
    private static boolean isImageFile(String filePath) {
        String type = URLConnection.guessContentTypeFromName(filePath);
        return type != null && type.indexOf(IMAGE_MIME_TYPE_IDENTIFICATION) == 0;
    }

    /**
     * Same name-only test as isImageFile, with a "video" prefix.
     */
    private static boolean isVideoFile(String filePath) {
        String type = URLConnection.guessContentTypeFromName(filePath);
        return type != null && type.indexOf(VIDEO_MIME_TYPE_IDENTIFICATION) == 0;
    }

    /**
     * Reads the DATA column of the first row the content URI returns. Returns null when the query
     * gives no cursor or the column is absent. The finally block closes the cursor even after
     * those early returns.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri, boolean isVideo) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    return cursor.getString(column_index);
                } catch (IllegalArgumentException exception) {
                    return null;
                }
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the _ID of the URI's first row, or null when the query yields no cursor. Unlike
     * getRealPathFromURI, a missing column throws IllegalArgumentException to the caller.
     */
    public static Integer getFileId(Context context, Uri contentUri, boolean isVideo) {
        Integer fileId = null;
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media._ID };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return fileId;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            cursor.moveToFirst();
            fileId = cursor.getInt(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileId;
    }

    public static String getVideoThumbnailPathFromURI(Context context, Uri contentUri) {
        Integer videoId = getFileId(context, contentUri, false);
        String thumbFilePath = null;
        if (videoId != null) {
            // The returned bitmap is discarded. The call makes the media store build the micro
            // thumbnail and its row if they do not exist yet, before the query below looks that
            // row up.
            MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
            Cursor cursor = null;

            try {
                String[] proj = { MediaStore.Video.Thumbnails.DATA };

                // Selects thumbnail rows by video id and takes the DATA path of the first one. The
                // id is an Integer read from the store, so it is appended to the selection text as
                // a number.
                cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, proj,
                        MediaStore.Video.Thumbnails.VIDEO_ID + " = " + videoId , null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    thumbFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return thumbFilePath;
    }

    /**
     * Image counterpart of getVideoThumbnailPathFromURI: asks the media store to make the micro
     * thumbnail, then reads the DATA path of the first thumbnail row for the image id. Returns
     * null if either step finds nothing.
     */
    public static String getImageThumbnailPathFromURI(Context context, Uri contentUri) {
        Integer imageId = getFileId(context, contentUri, true);
        String thumbFilePath = null;
        if (imageId != null) {
            MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            Cursor cursor = null;

            try {
                String[] proj = { MediaStore.Images.Thumbnails.DATA };

                cursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, proj,
                        MediaStore.Images.Thumbnails.IMAGE_ID + " = " + imageId , null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    thumbFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return thumbFilePath;
    }

}
