/*
 * Lets the user choose between taking a photo and recording a video, and launches a camera app
 * that records into a new file. The dialog itself only posts a UserActionEvent on the injected
 * bus. The static startMediaCapture does the actual launch from an UploadActivity. It checks
 * camera permissions and creates a file in the DCIM directory, falling back to the movies or
 * pictures directory. It then exposes the file through a FileProvider content URI, stores its
 * absolute path on the activity's upload data, and starts the capture for a result whose request
 * code tells video from photo.
 */
package com.elbefen.familyapp.ui.upload.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.base.activity.InjectorActivity;
import com.elbefen.familyapp.ui.upload.UploadActivity;
import com.elbefen.familyapp.util.AppUtil;
import com.elbefen.familyapp.util.FileUtil;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class MediaCaptureDialogFragment extends DialogFragment {
    private static final String TAG = MediaCaptureDialogFragment.class.getSimpleName();

    /**
     * Request codes for startActivityForResult, so the activity's result handling can tell a video
     * capture (1) from a photo capture (2).
     */
    public static final int REQUEST_VIDEO_CAPTURE = 1;
    public static final int REQUEST_PHOTO_CAPTURE = 2;
    public static String DIALOG_ID = "MEDIA_CAPTURE";

    /**
     * Authority handed to FileProvider.getUriForFile. It throws for an authority with no matching
     * provider, and getOutputMediaFileUriForExternalUsage turns that into a null result.
     */
    public static final String AUTHORITY = "com.elbefen.familyapp.fileprovider";

    /**
     * Null until onActivityCreated injects it. The button handlers read it only when a button is
     * clicked.
     */
    @Inject
    protected Bus eventBus;

    public MediaCaptureDialogFragment() {
    }

    public static MediaCaptureDialogFragment newInstance() {
        MediaCaptureDialogFragment f = new MediaCaptureDialogFragment();
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Injection is done through the host activity, which is cast to InjectorActivity; a host
        // of any other type throws ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((InjectorActivity) getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The negative button maps to picture and the positive button to video. Both only post an
        // event and rely on AlertDialog's default dismiss on click, while the neutral button
        // dismisses explicitly.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.upload_capture_dialog_title))
                .setMessage(getString(R.string.upload_capture_dialog_content))
                .setNeutralButton(getString(R.string.upload_capture_dialog_dismiss), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.upload_capture_dialog_picture), (dialog, which) -> {
                    eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.MEDIA_CAPTURE_PICTURE));
                })
                .setPositiveButton(getString(R.string.upload_capture_dialog_video), (dialog, which) -> {
                    eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.MEDIA_CAPTURE_VIDEO));
                })
                .create();
    }

    /**
     * Requires an UploadActivity because the capture path is stored in its upload detail data and
     * the result is delivered to it. Returns without launching when
     * checkOrRequestCameraPermissions returns false, when no app handles the action, when file
     * creation throws, or when no URI can be built.
     */
    public static void startMediaCapture(UploadActivity context, MediaCaptureDialogFragment.MediaType mediaType) {
        if (!AppUtil.checkOrRequestCameraPermissions(context)) {
            return;
        }

        String captureType = determineCaptureType(mediaType);
        Intent capturePictureIntent = new Intent(captureType);

        File mediaCaptureTmpFile = null;
        // resolveActivity returns null when no installed app handles the capture action. In that
        // case no file is created and nothing is launched.
        if (capturePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // A failure here is only logged. The null file is then caught by the fallback
                // check below.
                mediaCaptureTmpFile = getNewTmpFile(context, mediaType, Environment.DIRECTORY_DCIM);
                Log.d(TAG, "Starting capture into: " + mediaCaptureTmpFile.getAbsolutePath());
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                Log.d(TAG, "Error creating tmp media file for capture");
            }

            try {
                // The fallback also runs when a file object came back but does not exist on disk.
                // For example, VIDEO retries in DIRECTORY_MOVIES and IMAGE in DIRECTORY_PICTURES.
                // An IOException from the retry skips the launch.
                if (mediaCaptureTmpFile == null || !mediaCaptureTmpFile.exists()) {
                    // try to use media storage dir as fallback
                    String storageDir;
                    if (mediaType == MediaCaptureDialogFragment.MediaType.VIDEO) {
                        storageDir = Environment.DIRECTORY_MOVIES;
                    } else {
                        storageDir = Environment.DIRECTORY_PICTURES;
                    }
                    mediaCaptureTmpFile = getNewTmpFile(context, mediaType, storageDir);
                    Log.d(TAG, "Starting capture into: " + mediaCaptureTmpFile.getAbsolutePath());
                }

                ExternalUri externalFileUri = getOutputMediaFileUriForExternalUsage(context, mediaCaptureTmpFile);
                if (externalFileUri == null) {
                    return;
                }
                // Saved before launching because the camera app writes through the content URI,
                // while the activity needs the real file path afterwards.
                context.getUploadDetailData().setCurrentCaptureFilePath(mediaCaptureTmpFile.getAbsolutePath());

                // Read and write grants apply to the content URI put into EXTRA_OUTPUT, so the
                // receiving camera app may write the capture into that file.
                capturePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                capturePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, externalFileUri.sharedUri);
                // Additional extras for the current media type
                putMediaTypeDependentExtrasToCaptureIntent(capturePictureIntent, mediaType);
                // Start the appropriate type of image capture
                context.startActivityForResult(capturePictureIntent, determineCaptureRequestCode(mediaType));
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                Log.d(TAG, "Error creating tmp media file for capture");
            }
        }
    }

    /**
     * Builds a content URI for other apps and a file URI for the same file. Returns null when
     * either is null. Any exception, including a file outside the paths the FileProvider covers,
     * is logged and swallowed.
     */
    public static ExternalUri getOutputMediaFileUriForExternalUsage(Context context, File mediaCaptureTmpFile) {
        try {
            Uri sharedUri = FileProvider.getUriForFile(
                    context, AUTHORITY, mediaCaptureTmpFile);

            Uri localUri = Uri.fromFile(mediaCaptureTmpFile);
            if (localUri != null && sharedUri != null)
                return new ExternalUri(localUri, sharedUri);
            else
                throw new Exception("Local or shared URI was null");
        } catch (Exception e)
        {
            Log.e(TAG, "Error in getOutputMediaFileUriForExternalUsage:", e);
        }

        return null;
    }

    /**
     * IMAGE gets no extras. VIDEO gets a duration limit of 60 * 5 = 300 seconds.
     */
    private static void putMediaTypeDependentExtrasToCaptureIntent(Intent capturePictureIntent, MediaCaptureDialogFragment.MediaType mediaType) {
        switch (mediaType)
        {
            case IMAGE:
                break;
            case VIDEO:
                // Set a duration limit for video captures
                int maxCaptureDurationInSeconds = 60 * 5;
                capturePictureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxCaptureDurationInSeconds);
                break;
        }
    }

    /**
     * storageDirName is an Environment directory name, not a MIME type.
     */
    private static File getNewTmpFile(Context context, MediaCaptureDialogFragment.MediaType mediaType, String storageDirName) throws IOException {
        // VIDEO uses FileUtil.createVideoFile. IMAGE and any other value fall through to
        // createImageFile, so a new MediaType constant would be captured into an image file.
        File mediaCaptureTmpFile = null;
        switch (mediaType)
        {
            case VIDEO:
                mediaCaptureTmpFile = FileUtil.createVideoFile(context, storageDirName);
                break;
            case IMAGE:
            default:
                mediaCaptureTmpFile = FileUtil.createImageFile(context, storageDirName);
                break;
        }
        return mediaCaptureTmpFile;
    }

    private static String determineCaptureType(MediaCaptureDialogFragment.MediaType mediaType) {
        // VIDEO maps to ACTION_VIDEO_CAPTURE and anything else to ACTION_IMAGE_CAPTURE, matching
        // getNewTmpFile's default.
        String captureType = null;
        switch (mediaType)
        {
            case VIDEO:
                captureType = MediaStore.ACTION_VIDEO_CAPTURE;
                break;
            case IMAGE:
            default:
                captureType = MediaStore.ACTION_IMAGE_CAPTURE;
                break;
        }
        return captureType;
    }

    private static int determineCaptureRequestCode(MediaCaptureDialogFragment.MediaType mediaType) {
        // Starts at the photo code, so any type other than VIDEO yields 2, and VIDEO yields 1.
        int captureType = REQUEST_PHOTO_CAPTURE;
        switch (mediaType)
        {
            case VIDEO:
                captureType = REQUEST_VIDEO_CAPTURE;
                break;
            case IMAGE:
            default:
                captureType = REQUEST_PHOTO_CAPTURE;
                break;
        }
        return captureType;
    }

    /**
     * Pairs the file URI with the FileProvider content URI for the same file. startMediaCapture
     * passes only sharedUri to the camera app.
     */
    private static final class ExternalUri {
        Uri localUri;
        Uri sharedUri;

        public ExternalUri(Uri localUri, Uri sharedUri) {
            this.localUri = localUri;
            this.sharedUri = sharedUri;
        }
    }

    /**
     * Drives the action, file creator, fallback directory, extras and request code chosen in
     * startMediaCapture.
     */
    public static enum MediaType {
        IMAGE, VIDEO
    }
}
