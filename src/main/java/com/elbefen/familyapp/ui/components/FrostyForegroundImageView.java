/*
 * Draws the tint from ForegroundImageView.createForeground over whatever FrostyImageView draws.
 * The constructor creates the drawable and registers this view as its callback. Each state change
 * passes the view's drawable state on to it. Each draw stretches it over the whole view.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * FrostyImageView drawing the same state foreground as ForegroundImageView.
 */
public class FrostyForegroundImageView extends FrostyImageView {

    private final Drawable foreground;

    public FrostyForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        foreground = ForegroundImageView.createForeground(context);
        foreground.setCallback(this);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The super constructor already calls this, before the foreground exists.
        if (foreground != null) {
            foreground.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Claiming the foreground here lets its own invalidation requests redraw this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are reset on every draw, so the tint follows any size change without a separate
        // size hook.
        foreground.setBounds(0, 0, getWidth(), getHeight());
        foreground.draw(canvas);
    }
}
