/*
 * Holds the gear's paint, size and angle, plus a ValueAnimator that sweeps the angle from 0 to 360
 * degrees each second without end. Every update stores the angle and runs the frame callback,
 * which its drawable uses to redraw. draw scales the gear to the smaller side of the bounds it is
 * given. Width and height only report the intrinsic size.
 */
package com.elbefen.familyapp.ui.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.view.animation.LinearInterpolator;

/**
 * Draws a gear (a ring with teeth) that turns once a second while running. Drawn by a
 * LoadingDrawable, which it asks to redraw on every animation frame.
 */
public class GearLoadingRenderer {

    private static final long TURN_DURATION_MS = 1000;
    private static final int TEETH_COUNT = 8;
    private static final float DEFAULT_SIZE_DP = 56f;

    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float rotation;
    /**
     * Set by LoadingDrawable's constructor. While it is null, frames only update the angle.
     */
    private Runnable onFrame;

    private GearLoadingRenderer(Builder builder) {
        width = builder.width;
        height = builder.height;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);

        animator.setDuration(TURN_DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            if (onFrame != null) {
                onFrame.run();
            }
        });
    }

    void setOnFrame(Runnable onFrame) {
        this.onFrame = onFrame;
    }

    void draw(Canvas canvas, Rect bounds) {
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        // Sizes follow the smaller side. With 100 by 100 bounds the radius is 50, the stroke 10
        // and the ring radius 25. Each tooth runs from 25 to 45 from the center, and its round cap
        // reaches 50, the edge.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float strokeWidth = radius / 5f;
        paint.setStrokeWidth(strokeWidth);

        // Saving and restoring keeps the rotations from affecting later drawing on the same
        // canvas.
        int saveCount = canvas.save();
        canvas.rotate(rotation, centerX, centerY);
        float ringRadius = radius - 2.5f * strokeWidth;
        canvas.drawCircle(centerX, centerY, ringRadius, paint);
        for (int i = 0; i < TEETH_COUNT; i++) {
            canvas.drawLine(centerX, centerY - ringRadius, centerX, centerY - radius + strokeWidth / 2f, paint);
            // Each tooth is drawn pointing straight up before the canvas turns 45 degrees. Eight
            // turns add up to a full circle.
            canvas.rotate(360f / TEETH_COUNT, centerX, centerY);
        }
        canvas.restoreToCount(saveCount);
    }

    void start() {
        animator.start();
    }

    void stop() {
        animator.cancel();
    }

    boolean isRunning() {
        return animator.isRunning();
    }

    void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    public static class Builder {
        private int width;
        private int height;
        private int color = Color.WHITE;

        public Builder(Context context) {
            // Both sides default to 56 dp in pixels, e.g. 112 at density 2; the color defaults to
            // white.
            width = height = Math.round(DEFAULT_SIZE_DP * context.getResources().getDisplayMetrics().density);
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public GearLoadingRenderer build() {
            return new GearLoadingRenderer(this);
        }
    }
}
