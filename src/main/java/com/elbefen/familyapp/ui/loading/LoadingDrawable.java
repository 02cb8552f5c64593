/*
 * Adapts GearLoadingRenderer to Drawable and Animatable. Drawing, alpha, color filter, intrinsic
 * size and start/stop are passed on to the renderer. Each animation frame makes the drawable
 * invalidate itself, so its view calls draw again.
 */
package com.elbefen.familyapp.ui.loading;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Animated drawable showing a GearLoadingRenderer. The animation stops by itself once the
 * drawable is no longer attached to a view.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final GearLoadingRenderer renderer;

    public LoadingDrawable(GearLoadingRenderer renderer) {
        this.renderer = renderer;
        // Runs on every frame of the renderer's animator. Without a callback there is nothing to
        // redraw, so the animator is cancelled.
        renderer.setOnFrame(() -> {
            // A view drops its callback when it gets another drawable.
            if (getCallback() == null) {
                stop();
            } else {
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas, getBounds());
    }

    @Override
    public int getIntrinsicWidth() {
        return renderer.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return renderer.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the gear's strokes are painted and the rest of the bounds stays
        // clear.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }
}
