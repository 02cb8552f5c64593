/*
 * Utility routines for image, audio and media files on Android, wrapped in RxJava observables
 * where the work is slow. For photo orientation, each file is decoded into a bitmap, rotated by
 * the angle in its EXIF orientation tag, and re-encoded as JPEG, either over the source file or
 * into a new DCIM file. Media files get unique timestamped names under a public album folder,
 * which can fall back to the app's own external folder. The class also builds MD5 checksums,
 * derives thumbnail paths, copies streams to files, reads content URI metadata, and deletes the
 * cache directory recursively.
 */
package com.elbefen.familyapp.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Log;

import com.elbefen.familyapp.data.model.FileData;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

import org.apache.commons.io.IOUtils;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class FileUtil {
  /**
   * Fixed file name inside the cache directory, so every temporary audio message reuses and
   * overwrites the same file.
   */
  public static final String TMP_MESSAGE_AUDIO_FILE = "tmp_message.wav";

  private static final String TAG = FileUtil.class.getSimpleName();
  /**
   * Maps a nibble value 0 to 15 to its lowercase hex character when the checksum is built.
   */
  private static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

  /**
   * Defaults to overwriting the source file, so the emitted path equals the input path.
   */
  public static Observable<String> correctImageOrientation(final Context ctx, final String imageFilepath) {
    return correctImageOrientation(ctx, imageFilepath, true);
  }

  /**
   * Returns the path that was written: the input path when overwriting, otherwise a fresh file
   * under the public DCIM album.
   */
  private static String correctImageOrientationImpl(Context ctx, String imageFilepath, boolean overwriteOrg)
      throws IOException {
    String retImgPath = imageFilepath;
    if(!overwriteOrg) {
      retImgPath = createImageFile(ctx, Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    // EXIF is read from the source path inside adjustImageOrientation before writeBitmapToFile
    // runs, so the tag is taken from the source even when that file is about to be overwritten.
    Bitmap bitmap = readFileIntoBitmap(imageFilepath);
    Bitmap orientationCorrectedBitmap = adjustImageOrientation(imageFilepath, bitmap);
    writeBitmapToFile(orientationCorrectedBitmap, retImgPath);

    return retImgPath;
  }

  /**
   * Emits exactly one path and then completes, but only while the subscriber is still subscribed.
   * The decode, rotate and encode work runs on the computation scheduler.
   */
  public static Observable<String> correctImageOrientation(final Context ctx,
                                                           final String imageFilepath, final boolean overwriteOrg) {
    return RxUtil.<String>createErrorHandledObservable(subscriber -> {
      String retFilepath = correctImageOrientationImpl(ctx, imageFilepath, overwriteOrg);
      if(!subscriber.isUnsubscribed()) {
        subscriber.onNext(retFilepath);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.computation());
  }

  /**
   * Emits one output path per input path in list order and completes after the last one.
   */
  public static Observable<String> correctImageOrientation(final Context ctx,
                                                           final List<String> imageFilepaths, final boolean overwriteOrg) {
    return RxUtil.<String>createErrorHandledObservable(subscriber -> {
      for(String fullPath : imageFilepaths) {
        // An IOException from one path leaves the loop, so later paths in the list are not
        // processed.
        String retFilepath = correctImageOrientationImpl(ctx, fullPath, overwriteOrg);
        if(!subscriber.isUnsubscribed()) {
          subscriber.onNext(retFilepath);
        }
      }
      if (!subscriber.isUnsubscribed()) {
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.computation());
  }


  /**
   * Decodes at full size with 4 bytes per pixel (ARGB_8888); BitmapFactory returns null when the
   * file cannot be decoded.
   */
  public static Bitmap readFileIntoBitmap(String fullPath) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    return BitmapFactory.decodeFile(fullPath, options);
  }

  /**
   * Always encodes as JPEG at quality 85, whatever the file extension. Failures are only logged,
   * so callers get no signal that the write failed.
   */
  public static void writeBitmapToFile(Bitmap bitmap, String fullPath) {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(fullPath);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
    } catch (Exception e) {
      Log.e(TAG, "Error writing bitmap to file", e);
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        Log.e(TAG, "Failed writing bitmap to file", e);
      }
    }
  }

  /**
   * Returns the input bitmap unchanged when no rotation is needed, a new rotated bitmap for 90,
   * 180 or 270 degrees, and null when the EXIF data cannot be read.
   */
  private static Bitmap adjustImageOrientation(String fullPath, Bitmap bitmap) {
    try {
      ExifInterface exif = new ExifInterface(fullPath);
      int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);

      int rotate = 0;

      // Only the three pure rotation values are mapped. Other orientation values, such as the
      // mirrored ones, fall to default and leave the image unrotated.
      switch (exifOrientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotate = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotate = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotate = 270;
          break;
        default:
          break;
      }

      // With a 90 or 270 degree matrix, createBitmap over the full w x h area returns the
      // transformed bounds, so a 4000x3000 bitmap comes back as 3000x4000.
      if(rotate != 0) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        // Setting pre rotate
        Matrix mtx = new Matrix();
        mtx.preRotate(rotate);

        // Rotating Bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
      }
    } catch (IOException e) {
      return null;
    }
    return bitmap;
  }

  /**
   * Delegates the hashing and hex formatting to the MD5 helper class; on an IOException it prints
   * the stack trace and returns null.
   */
  public static String getFastChecksum(File file){
    String md5 = null;
    try {
      md5 = MD5.asHex(MD5.getHash(file));
    } catch (IOException e) {
      e.printStackTrace();
    }

    return md5;
  }

  /**
   * Streams the file through the platform MD5 digest in 4 KB chunks and returns 32 lowercase hex
   * characters, or null after logging any failure.
   */
  public static String getChecksum(File file) {
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      byte[] buffer = new byte[4096];
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      int numRead;

      // read returns -1 at end of file, which ends the loop; only positive counts are fed to the
      // digest.
      do {
        numRead = fis.read(buffer);
        if (numRead > 0) {
          md5.update(buffer, 0, numRead);
        }
      } while (numRead != -1);

      byte[] md5Bytes = md5.digest();
      StringBuilder builder = new StringBuilder(32);
      for (byte md5Byte : md5Bytes) {
        // The mask drops sign extension: byte 0xA7 is -89, -89 >> 4 is -6, and -6 & 15 is 10,
        // giving 'a'; the low nibble 7 gives '7', so the pair is "a7".
        byte high = (byte)((md5Byte >> 4) & 15);
        byte low = (byte)(md5Byte & 15);
        builder.append(HEX_DIGITS[high]);
        builder.append(HEX_DIGITS[low]);
      }
      return builder.toString();
    } catch (FileNotFoundException e) {
      Log.e(TAG, "File not found!", e);
    } catch (Exception e) {
      Log.e(TAG, "Failed generating checksum!", e);
    } finally {
      if(fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          Log.e(TAG, "Failed closing file!", e);
        }
      }
    }
    // Reached only after an exception has been logged.
    return null;
  }


  /**
   * Thumbnail names are the full photo path with a size suffix appended, e.g. "a.jpg" becomes
   * "a.jpg.120x120.jpg". The original extension is kept.
   */
  public static String getSmallThumbnail(String fullPhotoPath) {
    return fullPhotoPath + ".120x120.jpg";
  }

  public static String getMediumThumbnail(String fullPhotoPath) {
    return fullPhotoPath + ".320x320.jpg";
  }

  public static String getLargeThumbnail(String fullPhotoPath) {
    return fullPhotoPath + ".640x640.jpg";
  }

  /**
   * goodQuality true gives the 640x640 path; false gives the 960x960 path.
   */
  public static String getLargeThumbnail(String fullPhotoPath, boolean goodQuality) {
    if(goodQuality) {
      return getLargeThumbnail(fullPhotoPath);
    }
    return fullPhotoPath + ".960x960.jpg";
  }

  public static File createImageFile(Context ctx, String albumName) throws IOException {
    return createMediaFile(ctx, "IMG", ".jpg", albumName);
  }

  public static File createVideoFile(Context ctx, String albumName) throws IOException {
    return createMediaFile(ctx, "VID", ".mp4", albumName);
  }

  /**
   * Produces names such as IMG_<current millis>.jpg; the prefix "IMG_" has 4 characters, which
   * meets the 3-character minimum in createTempFile.
   */
  private static File createMediaFile(Context ctx, String prefix, String postfix, String albumName) throws IOException {
    return createTempFile(prefix + "_", postfix, getMediaStorageDir(ctx, albumName));
  }

  /**
   * Creates an empty file atomically and returns it. A null prefix fails with a
   * NullPointerException on the length check, a null suffix becomes ".tmp", and a null directory
   * means the system temp directory.
   */
  public static File createTempFile(String prefix, String suffix, File directory) throws IOException {
    // Force a prefix null check first
    if (prefix.length() < 3) {
      throw new IllegalArgumentException("prefix must be at least 3 characters");
    }
    if (suffix == null) {
      suffix = ".tmp";
    }
    File tmpDirFile = directory;
    if (tmpDirFile == null) {
      // If the java.io.tmpdir property is not set, the current directory "." is used.
      String tmpDir = System.getProperty("java.io.tmpdir", ".");
      tmpDirFile = new File(tmpDir);
    }
    File result;
    // createNewFile returns false when the name is already taken, so the loop retries with a new
    // millisecond timestamp until a name is free.
    do {
      result = new File(tmpDirFile, prefix + System.currentTimeMillis() + suffix);
    } while (!result.createNewFile());
    return result;
  }

  /**
   * Broadcasts a media scanner request for the file URI so the gallery can index the image.
   */
  public static void makePicAvailableForGlobalGallery(Context ctx, String imgPath) {
    // notify gallery & refresh
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(new File(imgPath));
    mediaScanIntent.setData(contentUri);
    ctx.sendBroadcast( mediaScanIntent );
  }

  /**
   * Returns a public external directory for the album, or the app's own external files directory
   * for that name when the public one cannot be created.
   */
  public static File getMediaStorageDir(Context ctx, String targetFolder) {
    // To be safe, we should check that the SDCard is mounted
    // using Environment.getExternalStorageState() before doing this.
    File mediaStorageDir = Environment.getExternalStoragePublicDirectory(targetFolder);
    // This location works best if you want the created images to be shared
    // between applications and persist after your app has been uninstalled.

    // Create the storage directory if it does not exist
    if (!mediaStorageDir.exists()){
      // mkdirs is attempted only when the directory is missing. On failure the app-specific
      // external folder is used instead.
      if (! mediaStorageDir.mkdirs()){
        //Fallback in case not getting it into public folder
        mediaStorageDir = ctx.getExternalFilesDir(targetFolder);
      }
    }

    // mkdirs returns true only when this call creates the folder. So the Camera subfolder is
    // returned only on the call that creates it; on other calls the parent directory is returned.
    File folder = new File(mediaStorageDir, "Camera");
    if(folder.mkdirs()) {
      mediaStorageDir = folder;
    }

    return mediaStorageDir;
  }

  /**
   * Creates a uniquely named "tmp_<millis><postfix>" file in the app cache directory.
   */
  public static File getTmpCacheFile(Context ctx, String postfix) {
    try {
      return createTempFile("tmp_", postfix, ctx.getCacheDir());
    } catch (IOException e) {
      Log.e(TAG, "Error getting new tmp file", e);
    }
    // On failure, returns a File with an empty path instead of null.
    return new File("");
  }

  /**
   * Only builds the path; the file is not created here.
   */
  public static File getTmpAudioFile(Context ctx) {
    return new File(ctx.getCacheDir(), TMP_MESSAGE_AUDIO_FILE);
  }

  public static String getFileNameFromFullPath(String fullPath) {
    return new File(fullPath).getName();
  }

  /**
   * Returns old unchanged when the name already matches. Otherwise it returns a File for the same
   * directory with the new name, or throws if that name exists or renameTo fails.
   */
  public static File renameFile(File old, String newName) throws IOException {
    if(!old.getName().equals(newName)) {
      File newFile = new File(getFilePathOnly(old), newName);
      if(newFile.exists() || !old.renameTo(newFile)) {
        throw new IOException("There is already file with this name or name failed");
      }
      return newFile;
    } else {
      return old;
    }
  }

  /**
   * Cuts the absolute path at the last separator, e.g. "/data/cache/a.wav" gives "/data/cache".
   */
  public static String getFilePathOnly(File fullPathFile) {
    String fullPath = fullPathFile.getAbsolutePath();
    int endPos = fullPath.lastIndexOf(File.separatorChar);
    return fullPath.substring(0, endPos);
  }

  /**
   * Opens the file on the io scheduler and emits the stream on the computation scheduler. The
   * stream is not closed here, so the subscriber owns it.
   */
  public static Observable<InputStream> getFileAsInputStream(final String path) {
    return RxUtil.<InputStream>createErrorHandledObservable(subscriber -> {
      InputStream inputStream = new FileInputStream(path);
      if (!subscriber.isUnsubscribed()) {
        subscriber.onNext(inputStream);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
  }

  /**
   * Reads the whole file into memory on the io scheduler. Any Throwable is routed to onError only
   * while the subscriber is still subscribed.
   */
  public static Observable<byte[]> getRawFile(final String imgUrl) {
    return Observable.create(new Observable.OnSubscribe<byte[]>() {
      @Override
      public void call(Subscriber<? super byte[]> subscriber) {
        try {
          byte[] bytes = IOUtils.toByteArray(new FileInputStream(imgUrl));
          if(!subscriber.isUnsubscribed()) {
            subscriber.onNext(bytes);
            if(!subscriber.isUnsubscribed()) {
              subscriber.onCompleted();
            }
          }
        } catch (Throwable t) {
          if(!subscriber.isUnsubscribed()) {
            subscriber.onError(t);
          }
        }
      }
    }).subscribeOn(Schedulers.io());
  }

  /**
   * Writes the stream into the shared tmp_message.wav cache file and emits that file. It has no
   * subscribeOn, so it runs on the subscribing thread.
   */
  public static Observable<File> saveAudioToTmpFile(final Context ctx, final InputStream audioInput) {
    return RxUtil.<File>createErrorHandledObservable(subscriber -> {
      File tmpAudioFile = getTmpAudioFile(ctx);
      writeInputStreamToFile(audioInput, tmpAudioFile);
      if(!subscriber.isUnsubscribed()) {
        subscriber.onNext(tmpAudioFile);
        subscriber.onCompleted();
      }
    });
  }

  /**
   * Copies in 1 KB chunks until read returns a non-positive count. Only the output stream is
   * closed here; the input stream is left to the caller.
   */
  public static void writeInputStreamToFile(InputStream is, File dest) throws IOException {
    int c;
    byte[] dataBuffer = new byte[1024];
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(dest);

      while (( c = is.read(dataBuffer)) > 0) {
        fos.write(dataBuffer, 0 , c);
      }
    } finally {
      if(fos != null) {
        fos.close();
      }
    }
  }

  /**
   * Returns the URI's open file descriptor plus the display name and size from the content
   * resolver. It returns null when the query has no row or the URI cannot be opened.
   */
  public static FileData getMediaUriFileDesc(Context ctx, Uri mediaUri, LogUtil logUtil) {
    Cursor returnCursor = null;
    try {
      ContentResolver resolver = ctx.getContentResolver();
      // The ParcelFileDescriptor is not closed in this method, so the descriptor wrapped in the
      // returned FileData stays open.
      ParcelFileDescriptor fileDescriptor = resolver.openFileDescriptor(mediaUri, "r");
      returnCursor =
          resolver.query(mediaUri, null, null, null, null);
      /*
       * Get the column indexes of the data in the Cursor,
       * move to the first row in the Cursor and get the data.
       */
      int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
      int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

      // An empty cursor returns null; the finally block still closes the cursor.
      if(!returnCursor.moveToFirst()) {
        return null;
      }
      String name = (returnCursor.getString(nameIndex));
      long size = (returnCursor.getLong(sizeIndex));
      return new FileData(fileDescriptor.getFileDescriptor(), size, name);
    } catch (FileNotFoundException e) {
      logUtil.logSystemError(TAG, "Error getting media uri desc; errMsg=%s", e.getMessage());
    } finally {
      if(returnCursor != null) {
        returnCursor.close();
      }
    }

    return null;
  }

  /**
   * A plain prefix test, so both "http:" and "https:" links count as network URLs and anything
   * else does not.
   */
  public static boolean isNetUrl(String rawLink) {
    return rawLink.startsWith("http");
  }

  /**
   * Deletes the cache directory itself along with everything in it.
   */
  public static void clearCache(Context context, LogUtil logUtil) {
    logUtil.logSystemDebug(TAG, "Clearing cache");
    File dir = context.getCacheDir();
    if (dir!= null && dir.isDirectory())
    {
      deleteDir(dir, logUtil);
    }
    logUtil.logSystemDebug(TAG, "Cache cleared");
  }

  /**
   * Deletes the children depth-first, because File.delete fails on a non-empty directory. A failed
   * child is logged as a warning and the walk continues.
   */
  public static boolean deleteDir(File dir, LogUtil logUtil) {
    if (dir != null && dir.isDirectory())
    {
      String[] children = dir.list();
      for (String aChildren : children) {
        File file = new File(dir, aChildren);
        boolean success = deleteDir(file, logUtil);
        if (!success) {
          logUtil.logSystemWarning(TAG, "Error deleting %s", file.getAbsolutePath());
        }
      }
    }

    // The result reflects only the deletion of dir itself; a regular file skips the loop and is
    // deleted directly.
    return dir != null && dir.delete();
  }
}
