package com.elbefen.familyapp.util;

import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class ImageUtil {
    private static final String TAG = ImageUtil.class.getSimpleName();

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) stored in the image's EXIF data; 0 when
     * it has none or cannot be read. Mirrored orientations count as 0.
     */
    public static int getExifRotationInfo(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag reads as ORIENTATION_NORMAL and gives 0; only the three pure rotations
            // give a non-zero angle.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // The error is logged and swallowed, so callers treat the image as unrotated.
            Log.e(TAG, "Reading EXIF orientation failed: " + filePath, e);
            return 0;
        }
    }
}
