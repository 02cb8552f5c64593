/*
 * A Butter Knife action that slides each view that is not gone to a translationY from
 * getTranslationY, over the platform's short animation time. Here that target is the view's own
 * height, for example 120 px for a view 120 px high, which moves it down out of place. Subclasses
 * override getTranslationY to pick a different target.
 */
package com.elbefen.familyapp.ui.animations;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

/**
 * Class used by {@link ButterKnife} to implement apply in bulk form to provide
 * animation functionality, hiding views by y position.
 */
public class AnimateViewGoneByY implements ButterKnife.Action<View> {

    private int animationDuration;

    private static final int HEIGHT_TAG_KEY = R.id.height_tag_key;

    public AnimateViewGoneByY(Context context) {
        animationDuration = context.getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public void apply(View view, int index) {
        // Views that are already GONE are left untouched.
        if (view.getVisibility() != View.GONE) {
            setViewHeightTag(view);
            int translationY = getTranslationY(view);
            view.animate().translationY(translationY).setDuration(animationDuration);
        }
    }

    protected Integer getViewHeightTag(View view) {
        return (Integer) view.getTag(HEIGHT_TAG_KEY);
    }

    protected void setViewHeightTag(View view) {
        int measuredHeight = view.getHeight();
        // A height of 0, as on a view that is not laid out, does not overwrite the tag, so the
        // last measured height is kept.
        if(measuredHeight != 0) {
            view.setTag(HEIGHT_TAG_KEY, measuredHeight);
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    protected int getTranslationY(View view) {
        return getViewHeightTag(view);
    }
}
