/*
 * Does the same as AnimateViewGoneByY, but animates translationY back to 0, returning each view to
 * its laid-out place.
 */
package com.elbefen.familyapp.ui.animations;

import android.content.Context;
import android.view.View;

public class AnimateViewVisibleByY extends AnimateViewGoneByY {

    public AnimateViewVisibleByY(Context context) {
        super(context);
    }

    @Override
    protected int getTranslationY(View view) {
        return 0;
    }
}
