/*
 * Builds and positions the two WebRTC renderers for a call: the remote video fills the container
 * and the local preview sits in a small corner rect, each inside a PercentFrameLayout placed by
 * percentages. The constructor computes the preview rect from the gravity, then initVideoView
 * creates both renderers on the shared EGL context and adds them to the container. setContainer
 * moves the layouts to another container and setPreviewGravity moves the preview, and both end in
 * updateVideoView. showVideoView and initVideoView together decide when the listener receives
 * onEglContextReady, and clear releases the renderers.
 */
package com.elbefen.callclientcommon.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.elbefen.callclientcommon.model.PreviewGravity;
import com.elbefen.callclientcommon.rtc.RtcSettings;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

public class CallVideoView {

    private static final String TAG = CallVideoView.class.getSimpleName();

    /**
     * Preview size in percent of the container, which spans 0 to 100 on both axes.
     */
    private static final int PREVIEW_W = 20;
    private static final int PREVIEW_H = 20;

    private Context ctx;
    private ViewGroup videoView;
    private VideoViewListener listener;

    private boolean isEglVisible = false;
    private boolean isEglContextReady = false;
    /**
     * Set when showVideoView ran before the renderers were ready or while no listener was set, so
     * initVideoView can notify the listener later.
     */
    private boolean loadEglContext = false;

    private SurfaceViewRenderer localRender;
    private SurfaceViewRenderer remoteRender;
    private EglBase eglBase;
    private PercentFrameLayout localRenderLayout;
    private PercentFrameLayout remoteRenderLayout;

    private int previewGravity = Gravity.RIGHT | Gravity.TOP;
    private Rect containerRect = new Rect(0, 0, 100, 100);
    private Rect previewRect = new Rect();

    /**
     * Constructor
     *
     * @param ctx
     */
    public CallVideoView(Context ctx, ViewGroup videoView, EglBase eglBase) {
        this.ctx = ctx;
        this.videoView = videoView;
        this.eglBase = eglBase;
        // Computes previewRect inside containerRect for the default top-right gravity before any
        // layout uses it.
        PreviewGravity.apply(previewGravity, PREVIEW_W, PREVIEW_H, containerRect, previewRect, 2, 4);
        initVideoView();
    }

    public void setListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setContainer(ViewGroup container, boolean isInvisible) {
        // A null container empties and drops the current one; if no container was held, null is
        // simply stored below.
        if (container == null && this.videoView != null) {
            this.videoView.removeAllViews();
            this.videoView = null;
            return;
        }

        if (this.videoView != null && this.videoView != container) {
            this.videoView.removeView(localRenderLayout);
            this.videoView.removeView(remoteRenderLayout);
        }
        this.videoView = container;
        if (this.videoView != null) {
            // The renderers stay hidden in the new container until showVideoView, which sets
            // isEglVisible back to true.
            localRender.setVisibility(View.INVISIBLE);
            remoteRender.setVisibility(View.INVISIBLE);
            isEglVisible = false;
            this.videoView.removeAllViews();
            this.videoView.addView(localRenderLayout);
            this.videoView.addView(remoteRenderLayout);

            // Passing the current gravity always returns false, so updateVideoView runs here to
            // reapply the positions.
            if (!setPreviewGravity(previewGravity)) {
                updateVideoView();
            }
        }
    }

    public boolean setPreviewGravity(int gravity) {
        // Returns false without a new layout when the gravity is unchanged; callers use that to
        // decide whether to update themselves.
        if (previewGravity == gravity)
            return false;

        previewGravity = gravity;
        PreviewGravity.apply(previewGravity, PREVIEW_W, PREVIEW_H, containerRect, previewRect, 2, 4);
        updateVideoView();
        return true;
    }

    /**
     * Update local and remote video views
     **/
    private void updateVideoView() {
        Log.d(TAG, "updateVideoView()");
        remoteRenderLayout.setPosition(containerRect.left, containerRect.top, containerRect.width(), containerRect.height());
        remoteRender.setScalingType(RtcSettings.REMOTE_SCALING_TYPE);
        remoteRender.setMirror(false);

        localRenderLayout.setPosition(previewRect.left, previewRect.top, previewRect.width(), previewRect.height());
        localRender.setScalingType(RtcSettings.LOCAL_SCALING_TYPE);
        // Only the local preview is mirrored; the remote image is drawn unflipped.
        localRender.setMirror(true);

        localRender.requestLayout();
        remoteRender.requestLayout();
    }

    /**
     * Init VideoView
     */
    public void initVideoView() {
        Log.d(TAG, "initVideoView");

        localRenderLayout = new PercentFrameLayout(ctx.getApplicationContext());
        localRenderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        localRender = new CallSurfaceViewRenderer(ctx.getApplicationContext(), true);
        localRender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        localRenderLayout.addView(localRender);

        remoteRenderLayout = new PercentFrameLayout(ctx.getApplicationContext());
        remoteRenderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        remoteRender = new CallSurfaceViewRenderer(ctx.getApplicationContext(), false);
        remoteRender.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        remoteRenderLayout.addView(remoteRender);

        // Both renderers draw with the one EGL context passed to the constructor.
        localRender.init(eglBase.getEglBaseContext(), null);
        remoteRender.init(eglBase.getEglBaseContext(), null);
        // Puts the local surface above the remote one, so the preview shows on top even though
        // both layouts fill the container.
        localRender.setZOrderMediaOverlay(true);
        localRender.setEnableHardwareScaler(true /* enabled */);
        remoteRender.setEnableHardwareScaler(true /* enabled */);
        // videoView must not be null here; in the constructor it is the container passed in.
        videoView.addView(localRenderLayout);
        videoView.addView(remoteRenderLayout);
        updateVideoView();
        isEglContextReady = true;
        Log.d(TAG, "isEglContextReady = true (onEglContextReady)");
        // Delivers a notification that showVideoView deferred because the renderers were not
        // ready.
        if (loadEglContext && listener != null) {
            listener.onEglContextReady();
        }
    }

    public void onPause() {
    }

    public void showVideoView() {
        localRender.setVisibility(View.VISIBLE);
        localRender.clearImage();
        remoteRender.setVisibility(View.VISIBLE);
        remoteRender.clearImage();
        isEglVisible = true;
        // If the renderers are ready and a listener exists, it is notified now; otherwise the
        // request is remembered so initVideoView can deliver it.
        if (isEglContextReady && listener != null) {
            listener.onEglContextReady();
            loadEglContext = false;
        } else
            loadEglContext = true;
    }

    public void clear() {
        Log.d(TAG, "VideoView: clear");
        // After this the getters return null, and methods that use the renderers or the container
        // must not be called.
        if (localRender != null) {
            localRender.release();
            localRender = null;
        }
        if (remoteRender != null) {
            remoteRender.release();
            remoteRender = null;
        }
        if (videoView != null) {
            videoView.removeAllViews();
        }
        videoView = null;
    }

    // ================== Getters/Setters ==================
    public void setInvisible(boolean invisible) {
        Log.d(TAG, "setInvisible: " + invisible);
        // Needs a container, so it fails after clear or setContainer(null).
        videoView.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }

    public Context getContext() {
        return ctx;
    }

    public boolean isEglVisible() {
        return isEglVisible;
    }

    protected VideoViewListener getListener() {
        return listener;
    }

    public SurfaceViewRenderer getLocalRenderer() {
        return localRender;
    }

    public SurfaceViewRenderer getRemoteRenderer() {
        return remoteRender;
    }

    // ================== Inner interfaces ==================

    public interface VideoViewListener {
        void onEglContextReady();
    }
}
