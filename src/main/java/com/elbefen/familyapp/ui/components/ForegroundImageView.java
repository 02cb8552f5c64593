package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.elbefen.familyapp.R;

/**
 * Image view drawing a foreground over its image: a brand-coloured tint while selected and a dark
 * one while pressed.
 */
public class ForegroundImageView extends AppCompatImageView {

    private final Drawable foreground;

    public ForegroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        foreground = createForeground(context);
        // Without the callback, changes inside the drawable would never invalidate this view;
        // verifyDrawable must accept it too.
        foreground.setCallback(this);
    }

    /**
     * The state-dependent tint drawn over the image; shared with FrostyForegroundImageView.
     */
    static Drawable createForeground(Context context) {
        // Keeps the brand colour's RGB and sets alpha to 0x80, about half opaque; 0xFF112233
        // becomes 0x80112233.
        int selectedColor = (ContextCompat.getColor(context, R.color.elbefen_main) & 0x00FFFFFF) | 0x80000000;
        // A StateListDrawable uses the first entry whose states all match, so a view both selected
        // and pressed shows the selected tint.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(selectedColor));
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x33000000));
        // An empty state set matches every state, so this transparent fallback must stay the last
        // entry.
        drawable.addState(new int[0], new ColorDrawable(0));
        return drawable;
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
        // Accepting the foreground lets its invalidations redraw this view.
        return super.verifyDrawable(who) || who == foreground;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are set on every draw so the tint covers the view after any resize.
        foreground.setBounds(0, 0, getWidth(), getHeight());
        // Drawn after the image so the tint lies on top of it.
        foreground.draw(canvas);
    }
}
