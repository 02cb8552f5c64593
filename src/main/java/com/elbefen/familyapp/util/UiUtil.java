/*
 * UI helpers shared by activities: ButterKnife actions and setters for view lists, a fixed colour
 * palette picked by id, builders for loading, confirmation and logout dialogs, and helpers for the
 * soft keyboard, screen-on flag, action bar, orientation, fades and cover-image cropping. Window
 * changes for the screen-on flag are posted to the main looper, so they can be requested from any
 * thread. The loading dialogs share createLoadingDialog, and the delayed variants hand its builder
 * to DelayedAlertDialog to show later.
 */
package com.elbefen.familyapp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.components.DelayedAlertDialog;
import com.elbefen.familyapp.ui.components.ExtendedScrollView;

import java.util.Arrays;
import java.util.List;

public class UiUtil {
    private static final String TAG = UiUtil.class.getSimpleName();

    /**
     * Actions for ButterKnife.apply; the index argument is ignored, so every view in a list gets
     * the same change.
     */
    public static final ButterKnife.Action<View> NOT_SELECTED = (view, index) -> view.setSelected(false);

    public static final ButterKnife.Action<View> INVISIBLE = (view, index) -> view.setVisibility(View.INVISIBLE);

    public static final ButterKnife.Action<View> VISIBLE = (view, index) -> view.setVisibility(View.VISIBLE);

    public static final ButterKnife.Action<View> GONE = (view, index) -> view.setVisibility(View.GONE);

    public static final ButterKnife.Setter<View, Float> TRANSLATION_Y = (view, value, index) -> view.setTranslationY(value);

    /**
     * Moves the view relative to its current x rather than to an absolute position.
     */
    public static final ButterKnife.Setter<View, Float> ADD_TO_X = (view, value, index) -> view.setX(view.getX() + value);

    public static final ButterKnife.Setter<ExtendedScrollView, Boolean> SET_SCROLL = (view, value, index) -> view.setScrollable(value);

    /**
     * Sixteen opaque ARGB colours (alpha 0xff) indexed by getPlaceholderColor.
     */
    public static final List<Integer> PLACEHOLDER_COLORS = Arrays.asList(
            0xfff44336,
            0xffe91e63,
            0xff9c27b0,
            0xff673ab7,
            0xff3f51b5,
            0xff2196f3,
            0xff03a9f4,
            0xff00bcd4,
            0xff009688,
            0xff4CAF50,
            0xff8BC34A,
            0xffCDDC39,
            0xffffeb3b,
            0xffffc107,
            0xffff9800,
            0xffff5722
    );

    /**
     * Takes the absolute value, then the remainder by the palette size, e.g. key -37 gives 37, and
     * 37 % 16 = 5 selects 0xff2196f3.
     */
    public static int getPlaceholderColor(Long key) {
        Long id = Math.abs(key);
        int colorKey = (int) (id % PLACEHOLDER_COLORS.size());
        return PLACEHOLDER_COLORS.get(colorKey);
    }

    /**
     * setCancelable(false) is not called here, so the builder stays cancelable and back or an
     * outside tap can cancel the dialog and reach cancelListener.
     */
    public static DelayedAlertDialog showDelayedCancelableLoadingDialog(
            Activity activity,
            @StringRes int loadingMessageId,
            long delay,
            DialogInterface.OnCancelListener cancelListener
    ) {
        AlertDialog.Builder alertDialogBuilder = UiUtil.createLoadingDialog(activity, loadingMessageId);
        DelayedAlertDialog dialog = new DelayedAlertDialog(alertDialogBuilder);
        alertDialogBuilder.setOnCancelListener(cancelListener);
        dialog.showDelayed(delay);
        return dialog;
    }

    /**
     * Not cancelable, so the caller must dismiss it through the returned DelayedAlertDialog.
     */
    public static DelayedAlertDialog showDelayedLoadingDialog(Activity activity, @StringRes int loadingMessageId, long delay) {
        AlertDialog.Builder alertDialogBuilder = UiUtil.createLoadingDialog(activity, loadingMessageId);
        DelayedAlertDialog dialog = new DelayedAlertDialog(alertDialogBuilder);
        alertDialogBuilder.setCancelable(false);
        dialog.showDelayed(delay);
        return dialog;
    }

    /**
     * Shown at once and not cancelable; the caller owns dismissing the returned dialog.
     */
    public static AlertDialog showLoadingDialog(Activity activity, @StringRes int loadingMessageId) {
        AlertDialog.Builder alertDialogBuilder = UiUtil.createLoadingDialog(activity, loadingMessageId);
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.show();
        return alertDialog;
    }

    public static AlertDialog.Builder createLoadingDialog(Activity activity, @StringRes int loadingMessageId) {
        String loadingMessage = activity.getString(loadingMessageId);
        return createLoadingDialog(activity, loadingMessage);
    }

    public static AlertDialog.Builder createLoadingDialog(Activity activity, String loadingMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflated with no parent because the dialog's window becomes its container once setView
        // is applied.
        View view = inflater.inflate(R.layout.dialog_loading_content, null);
        TextView loadingTextView = (TextView) view.findViewById(R.id.loading_text_view);
        loadingTextView.setText(loadingMessage);

        alertDialogBuilder.setView(view);
        return alertDialogBuilder;
    }

    /**
     * The title and message come from the caller, but the button labels are the logout
     * confirmation strings; the negative button only dismisses.
     */
    public static AlertDialog showConfirmationDialog(
            Activity activity,
            @StringRes int title,
            @StringRes int message,
            DialogInterface.OnClickListener posButtonClickListener) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);

        dialogBuilder.setPositiveButton(R.string.logout_confirmation_pos_btn, posButtonClickListener);
        dialogBuilder.setNegativeButton(R.string.logout_confirmation_neg_btn, (dialog, which) -> {
            dialog.dismiss();
        });

        return dialogBuilder.show();
    }

    public static AlertDialog.Builder createLogoutDialog(Activity activity, DialogInterface.OnClickListener posButtonClickListener) {
        return UiUtil.createLogoutDialog(activity, posButtonClickListener, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    /**
     * Returns the builder unshown, so the caller can change it further before calling show.
     */
    public static AlertDialog.Builder createLogoutDialog(
            Activity activity,
            DialogInterface.OnClickListener posButtonClickListener,
            DialogInterface.OnClickListener negButtonClickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle(R.string.logout_confirmation_title);
        dialogBuilder.setMessage(R.string.logout_confirmation_message);
        dialogBuilder.setPositiveButton(R.string.logout_confirmation_pos_btn, posButtonClickListener);
        dialogBuilder.setNegativeButton(R.string.logout_confirmation_neg_btn, negButtonClickListener);
        return dialogBuilder;
    }

    public static boolean isTextViewNotBlank(TextView textView) {
        return StringUtil.isNotBlank(textView.getText().toString());
    }

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps the keyboard open if the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    public static void disableAutoSoftKeyboardPopup(Activity activity) {
        // Combines both hidden states so the keyboard does not open by itself when the window
        // gains focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Posted to the main looper so callers on other threads can use it; the flag only applies
     * while this window is visible.
     */
    public static void keepScreenOn(Activity activity) {
        postToMainThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    public static void removeKeepScreenOn(Activity activity) {
        postToMainThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    /**
     * Sends a synthetic event at the view's (0, 0) with no meta keys, its event time 100 ms after
     * its down time.
     */
    public static void dispatchTouchEvent(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100,
                action,
                0,
                0,
                0
        ));
    }

    public static void addToX(View view, float value) {
        view.setX(view.getX() + value);
    }

    /**
     * A new Handler per call; the runnable runs on a later pass of the main loop, even when called
     * from the main thread.
     */
    public static void postToMainThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper).post(runnable);
    }

    public static View replaceNormalActionBar(AppCompatActivity activity, @LayoutRes int customActionBarLayout) {
        ActionBar actionBar = activity.getSupportActionBar();
        LayoutInflater inflater = (LayoutInflater) actionBar.getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customActionBarView = inflater.inflate(customActionBarLayout, null);
        // The second argument is the mask: custom view on, while home and title are switched off.
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setCustomView(
                customActionBarView,
                new ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        actionBar.setDisplayHomeAsUpEnabled(false);
        return customActionBarView;
    }

    /**
     * Locks the activity to whatever rotation the display has now; unlisted values fall to
     * portrait.
     */
    public static void setRequestedOrientation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Surface.ROTATION_90:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Surface.ROTATION_180:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }
    }

    /**
     * For a show, alpha starts at 0 and fades to toAlpha; for a hide, the view stays VISIBLE while
     * fading to 0 and only gets toVisibility when the animation ends.
     */
    public static void animateView(final View view, final int toVisibility, float toAlpha, int duration) {
        final boolean show = toVisibility == View.VISIBLE;
        if (show) {
            view.setAlpha(0);
        }
        view.setVisibility(View.VISIBLE);
        view.animate()
                .setDuration(duration)
                .alpha(show ? toAlpha : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setVisibility(toVisibility);
                    }
                });
    }

    /**
     * Crops to a centred strip and returns the input unchanged when the crop would not fit.
     */
    public static Bitmap fitCover(Bitmap bitmap) {
        boolean resizeByWidth = bitmap.getWidth() > bitmap.getHeight();
        // Used only for portrait and square images.
        final double COVER_DIMENSIONS_RATIO = 1.34;
        Bitmap result = bitmap;

        if (resizeByWidth) {
            // Wide case: the strip is twice the image height wide, e.g. 1000x300 gives 600 and an
            // offset of 200, passes 200*2+600 <= 1000, and crops x=200, y=1, 600 by 299.
            int height = (int) Math.floor(2 * bitmap.getHeight());
            int y = (int) Math.floor((bitmap.getWidth() - height) / 2);
            Log.d(TAG, "Cover bitmap resize by width: " + height + " " + y);
            if (y >= 1 && y * 2 + height <= bitmap.getWidth()) {
                result = Bitmap.createBitmap(
                        bitmap,
                        y,
                        1,
                        height,
                        bitmap.getHeight() - 1);
            }
        } else {
            // Tall case: the strip height is the width divided by 1.34, e.g. 400x1000 gives 298
            // and an offset of 351, passes 351*2+298 <= 1000, and crops x=1, y=351, 399 by 298.
            int width = (int) Math.floor(bitmap.getWidth() / COVER_DIMENSIONS_RATIO);
            int x = (int) Math.floor((bitmap.getHeight() - width) / 2);
            Log.d(TAG, "Cover bitmap resize by height: " + width + " " + x);
            if (x >= 1 && x * 2 + width <= bitmap.getHeight()) {
                result = Bitmap.createBitmap(
                        bitmap,
                        1,
                        x,
                        bitmap.getWidth() - 1,
                        width);
            }
        }
        return result;
    }
}
