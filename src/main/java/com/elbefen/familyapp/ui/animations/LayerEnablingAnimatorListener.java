package com.elbefen.familyapp.ui.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A class that enables the view layer to HARDWARE prior animation and resets it to its original value
 * once the animation finishes.
 */
public class LayerEnablingAnimatorListener extends AnimatorListenerAdapter {

    private final View targetView;

    private int layerType;

    public LayerEnablingAnimatorListener(View targetView) {
        if (targetView == null) {
            throw new NullPointerException("Target view cannot be null");
        }
        this.targetView = targetView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Saves the current layer type so onAnimationEnd can restore it instead of forcing a fixed
        // value.
        layerType = targetView.getLayerType();
        targetView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Restores whatever type was in place at start; a listener reused across overlapping
        // animations would restore the type saved by the later start.
        targetView.setLayerType(layerType, null);
    }

    public View getTargetView() {
        return targetView;
    }
}
