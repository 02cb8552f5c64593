/*
 * Extends WebRTC's SurfaceViewRenderer so that each time its surface is created or resized it logs
 * which side it belongs to and clears the image, so an old frame is not left on the new or resized
 * surface.
 */
package com.elbefen.callclientcommon.view;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;

import org.webrtc.SurfaceViewRenderer;

/**
 * Subclass for SurfaceViewRenderer to add some additional logic
 */
class CallSurfaceViewRenderer extends SurfaceViewRenderer {

    private static final String TAG = CallSurfaceViewRenderer.class.getSimpleName();

    /**
     * Only chooses the log text; rendering is the same for local and remote.
     */
    private boolean local;

    public CallSurfaceViewRenderer(Context context, boolean local) {
        super(context);
        this.local = local;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        Log.d(TAG, local ? "Local surface created. Clear image." : "Remote surface created. Clear image.");
        clearImage();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        Log.d(TAG, local ? "Local surface changed. Clear image." : "Remote surface changed. Clear image.");
        clearImage();
    }
}
