package com.elbefen.familyapp.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the given action when the animation ends (also after a cancel, which ends it too).
 */
public class OnAnimationEndListener extends AnimatorListenerAdapter {

    private final Runnable onEnd;

    /**
     * onEnd must not be null. It runs every time the animator ends, also when the animator is
     * reused.
     */
    public OnAnimationEndListener(Runnable onEnd) {
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        onEnd.run();
    }
}
