/*
 * Owns a full-screen RelativeLayout that it adds straight to the WindowManager as a translucent
 * phone-priority overlay window, so video views placed in it show above other apps. The
 * constructor adds the window at once; isVisible guards against adding it twice, and clear removes
 * it and forgets the WindowManager. The screen size is read once and cached.
 */
package com.elbefen.callclientcommon.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Class keeps and manages container, which contains video view.
 */
public class VideoViewContainerHolder {

    private static final String TAG = VideoViewContainerHolder.class.getSimpleName();

    private Context ctx;
    private ViewGroup videoViewContainer;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private Point screenSize;
    /**
     * True while the container is attached to the window manager.
     */
    private boolean isVisible;

    public VideoViewContainerHolder(Context ctx) {
        this.ctx = ctx;
        videoViewContainer = new RelativeLayout(ctx);
        videoViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initVideoViewContainer();
    }

    public ViewGroup getContainer() {
        return videoViewContainer;
    }

    /**
     * Show VideoView on window
     */
    public void initVideoViewContainer() {
        if (isVisible) {
            return;
        }

        Log.d(TAG, "showVideoViewContainer");

        getScreenSize();
        // Not focusable and not touch modal, so key input goes elsewhere and touches outside the
        // window pass to whatever lies beneath.
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 0;
        // Stored so hideVideoView can later remove the window from the same manager.
        windowManager = getWindowManager();
        windowManager.addView(videoViewContainer, params);
        isVisible = true;
    }

    @SuppressLint("NewApi")
    public Point getScreenSize() {
        if (screenSize == null) {
            windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            screenSize = new Point();
            try {
                // getRealSize includes the system bar areas; if it throws, the display metrics
                // size is used instead.
                display.getRealSize(screenSize);
            } catch (Exception e) {
                DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
                screenSize.x = metrics.widthPixels;
                screenSize.y = metrics.heightPixels;
            }
        }
        return screenSize;
    }

    private WindowManager getWindowManager() {
        // Returns the cached manager without storing a new one; only initVideoViewContainer and
        // getScreenSize store it.
        if (windowManager != null)
            return windowManager;
        else
            return (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
    }

    private void hideVideoView() {
        Log.d(TAG, "hideVideoViewContainer");

        // There is nothing to remove if the window was never added or was already removed.
        if (windowManager == null || !isVisible) {
            return;
        }

        try {
            videoViewContainer.removeAllViews();
            windowManager.removeView(videoViewContainer);
            Log.d(TAG, "videoViewContainer removed");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "hideVideoViewContainer IllegalArgumentException", e);
        } catch (Exception e) {
            Log.e(TAG, "hideVideoViewContainer Exception", e);
        }
        // Marked hidden even if removal threw, so a later initVideoViewContainer will try to add
        // the window again.
        isVisible = false;
    }

    // =============== Getters/Setters ===============
    public boolean isVisible() {
        return isVisible;
    }

    public void clear() {
        hideVideoView();
        // Dropped so that a later initVideoViewContainer looks up the manager again.
        windowManager = null;
    }

}
