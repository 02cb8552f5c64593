package com.elbefen.familyapp.ui.components;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition where the leaving page fades out and shrinks into the background while the next
 * page slides over it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            // off screen
            page.setAlpha(0f);
        } else if (position <= 0) {
            // the page moving to the left slides as usual
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // the page on the right stays in place (cancelling the slide), fading and shrinking
            page.setAlpha(1 - position);
            // Shifting by -position * width cancels the pager's slide, e.g. -540 px at position
            // 0.5 on a 1080 px page.
            page.setTranslationX(page.getWidth() * -position);
            // Scale runs from 0.75 at position 1 to 1 at position 0; at 0.5 it is 0.875.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
