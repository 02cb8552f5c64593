/*
 * Shows and hides the system UI, the support action bar and any extra views added with addViews,
 * keeping track of whether they are visible. hide dims the system bars to low profile, hides the
 * bar and animates the extra views out; show reverses each step. Both call the visibility
 * listener. With the default listener and auto-hide on, every show schedules a hide 3 seconds
 * later through a single Handler and Runnable, and a newer request replaces any pending one.
 */
package com.elbefen.familyapp.util;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.elbefen.familyapp.ui.animations.AnimateViewGoneByY;
import com.elbefen.familyapp.ui.animations.AnimateViewVisibleByY;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemUiHider {

    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

    /**
     * Re-arms the timer on every show while auto-hide is on, so the UI hides again after
     * AUTO_HIDE_DELAY_MILLIS unless delayedHide is called again.
     */
    private static OnVisibilityChangeListener DEFAULT_LISTENER = (systemUiHider, visible) -> {
        if (visible && systemUiHider.isAutoHide) {
            systemUiHider.delayedHide();
        }
    };

    private final AppCompatActivity activity;
    private final boolean isAutoHide;
    /**
     * Animation actions built once per instance and applied to every extra view through
     * ButterKnife.apply.
     */
    private final AnimateViewGoneByY ANIMATE_VIEW_GONE_BY_Y;
    private final AnimateViewVisibleByY ANIMATE_VIEW_VISIBLE_BY_Y;

    private boolean isVisible = true;
    private List<View> views = new ArrayList<>();
    private Handler hideHandler;
    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending hide.
     */
    private Runnable hideRunnable;
    protected OnVisibilityChangeListener onVisibilityChangeListener = DEFAULT_LISTENER;

    public SystemUiHider(AppCompatActivity activity, boolean isAutoHide) {
        this.activity = activity;
        this.isAutoHide = isAutoHide;

        ANIMATE_VIEW_GONE_BY_Y = new AnimateViewGoneByY(activity);
        ANIMATE_VIEW_VISIBLE_BY_Y = new AnimateViewVisibleByY(activity);

        hideHandler = new Handler();
        hideRunnable = this::hide;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void toggle() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        // 0 clears every system UI flag, including the low-profile flag set by hide.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(0);

        activity.getSupportActionBar().show();
        showExtraViews();
        // The listener runs before isVisible is updated, so isVisible() called from the listener
        // still returns the previous state.
        onVisibilityChangeListener.onVisibilityChange(this, true);
        isVisible = true;
    }

    public void hide() {
        // Low profile only dims the system bars; they stay on screen.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        activity.getSupportActionBar().hide();
        hideExtraViews();
        onVisibilityChangeListener.onVisibilityChange(this, false);
        isVisible = false;
    }

    private void showExtraViews() {
        ButterKnife.apply(views, ANIMATE_VIEW_VISIBLE_BY_Y);
    }

    private void hideExtraViews() {
        ButterKnife.apply(views, ANIMATE_VIEW_GONE_BY_Y);
    }


    public void delayedHide(int delayMillis) {
        // Cancelling first leaves at most one pending hide, so each call restarts the countdown.
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, delayMillis);
    }

    public void delayedHide() {
        delayedHide(AUTO_HIDE_DELAY_MILLIS);
    }

    public void addViews(View... views) {
        // Views are only ever added, and a view passed twice is animated twice.
        this.views.addAll(Arrays.asList(views));
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        // Passing null puts back the default auto-hide listener.
        this.onVisibilityChangeListener = onVisibilityChangeListener != null ? onVisibilityChangeListener : SystemUiHider.DEFAULT_LISTENER;
    }

    public static interface OnVisibilityChangeListener {

        public void onVisibilityChange(SystemUiHider systemUiHider, boolean isVisible);

    }
}
