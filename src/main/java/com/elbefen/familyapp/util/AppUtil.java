package com.elbefen.familyapp.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.elbefen.familyapp.BuildConfig;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.ui.main.LoadingActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide helper for runtime permissions, launching activities and the version check. The request
 * codes are the ones handled in CallHandler and MainActivity.onRequestPermissionsResult.
 */
@Singleton
public class AppUtil {

    /**
     * Each request code must match a case in the onRequestPermissionsResult handlers, so change
     * both together.
     */
    private static final int REQUEST_MAKE_CALL_PERMISSIONS = 3;
    private static final int REQUEST_ENABLE_CALL_PERMISSIONS = 4;
    private static final int REQUEST_MIC_PERMISSIONS = 5;
    private static final int REQUEST_CAMERA_PERMISSIONS = 6;
    private static final int REQUEST_MEDIA_SCAN_AND_CALL_PERMISSIONS = 7;

    /**
     * MEDIA_SCAN_AND_CALL_PERMISSIONS repeats these three after READ_EXTERNAL_STORAGE, so a call
     * permission added here belongs there too.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};
    private static final String[] MEDIA_SCAN_AND_CALL_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

    /**
     * An activity that can ask the user for permissions; the result arrives in its
     * onRequestPermissionsResult.
     */
    public interface PermissionsRequester {
        /**
         * Must return an Activity, as checkOrRequestPermissions casts it when something is not yet
         * granted.
         */
        Context getContext();
    }

    @Inject
    public AppUtil() {
    }

    /**
     * Compares the installed version name with the given one part by part, e.g. 1.20.5.04 is lower
     * than 1.20.10 and not lower than 1.20.5.
     */
    public boolean isAppVersionLowerThan(String version) {
        // No version to compare against counts as not lower.
        if (version == null) {
            return false;
        }
        // Every part must be a plain number; "1.2-beta" or an empty part as in "1..2" makes
        // parseInt throw NumberFormatException.
        String[] installed = BuildConfig.VERSION_NAME.split("\\.");
        String[] other = version.trim().split("\\.");
        for (int i = 0; i < Math.max(installed.length, other.length); i++) {
            // Missing parts count as 0, so 1.20 and 1.20.0 are equal and the result is false.
            int installedPart = i < installed.length ? Integer.parseInt(installed[i]) : 0;
            int otherPart = i < other.length ? Integer.parseInt(other[i]) : 0;
            if (installedPart != otherPart) {
                return installedPart < otherPart;
            }
        }
        return false;
    }

    /**
     * Starts the activity from any context (e.g. the application), in a new task when needed.
     */
    public void launchActivityFromAnywhere(Context context, Class<?> activityClass, Bundle extras, int intentFlags) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(intentFlags);
        launchActivityFromAnywhere(context, intent, extras);
    }

    public void launchActivityFromAnywhere(Context context, Intent intent, Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Added on every call, as starting from a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Intent for the launcher activity that then shows the given content; the id is the user whose
     * chat is opened for {@link ContentSelection#CHAT}.
     */
    public static Intent getLaunchMainActivityIntent(Context context, ContentSelection selection, Long id) {
        Intent intent = new Intent(context, LoadingActivity.class);
        // These extra names are what the receiving side reads; "user_id" is absent rather than set
        // when id is null.
        intent.putExtra("select_content", selection);
        if (id != null) {
            intent.putExtra("user_id", id.longValue());
        }
        // With CLEAR_TOP, activities above an existing LoadingActivity in the task are closed and
        // that instance gets the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Starts the activity and finishes the calling one.
     */
    public static void launchActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
        // Finished after starting so Back does not return to it.
        activity.finish();
    }

    public static void removeExtraFromActivityIntent(String key, Intent intent, Activity activity) {
        intent.removeExtra(key);
        // getIntent returns this intent from now on, so later reads no longer find the extra.
        activity.setIntent(intent);
    }

    public static void showMarketUpdateActivity(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * True if granted; otherwise asks the user with request code 3 for a call or 4 for enabling
     * calls, and returns false.
     */
    public static boolean checkOrRequestCallPermissions(PermissionsRequester requester, boolean isMakeCall) {
        return checkOrRequestPermissions(requester.getContext(),
                isMakeCall ? REQUEST_MAKE_CALL_PERMISSIONS : REQUEST_ENABLE_CALL_PERMISSIONS, CALL_PERMISSIONS);
    }

    public static boolean checkOrRequestMicPermissions(PermissionsRequester requester) {
        return checkOrRequestPermissions(requester.getContext(), REQUEST_MIC_PERMISSIONS,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Camera plus storage, as the captured media is written to a shared folder.
     */
    public static boolean checkOrRequestCameraPermissions(Activity activity) {
        return checkOrRequestPermissions(activity, REQUEST_CAMERA_PERMISSIONS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkOrRequestMediaScanAndCallPermissions(PermissionsRequester requester) {
        return checkOrRequestPermissions(requester.getContext(), REQUEST_MEDIA_SCAN_AND_CALL_PERMISSIONS,
                MEDIA_SCAN_AND_CALL_PERMISSIONS);
    }

    public static boolean arePermissionsGranted(int[] grantResults) {
        // An empty result array means the request was cancelled, which counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no permissions given this returns true.
     */
    public static boolean checkIfPermissionsGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The context must be an activity, which receives the request result.
     */
    private static boolean checkOrRequestPermissions(Context context, int requestCode, String... permissions) {
        if (checkIfPermissionsGranted(context, permissions)) {
            return true;
        }
        // The request covers the whole list, granted ones included; the answer comes later to the
        // activity with requestCode.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        return false;
    }
}
