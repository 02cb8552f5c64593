/*
 * Slides a toolbar banner up out of view when a list scrolls down, and back when it scrolls up or
 * reaches the top. The banner's background frame shrinks or grows by the same height. Two flags
 * allow one animation at a time. bannerMinimized is set when a hide starts and cleared in the
 * reveal's OnAnimationEndListener callback. bannerMaximized is cleared in the hide's callback and
 * set when a reveal starts. This callback does no first-visible-item tracking.
 */
package com.elbefen.familyapp.ui.main.toolbar.callbacks;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.familyapp.ui.animations.OnAnimationEndListener;
import com.elbefen.familyapp.ui.components.RecyclerViewOnScrollCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerScrollCallback implements RecyclerViewOnScrollCallback {

    private int bannerHeight = 0;
    private AtomicBoolean bannerMinimized = new AtomicBoolean(false);
    private AtomicBoolean bannerMaximized = new AtomicBoolean(true);
    private RelativeLayout toolbarBanner;
    private FrameLayout customToolbarBannerBackground;

    @Override
    public void setFirstVisibleItem(BaseEntity baseEntity, TextView bottomRecyclerStripText, boolean linebrakeUsed) {
    }

    public BannerScrollCallback(RelativeLayout toolbarBanner, FrameLayout customToolbarBannerBackground) {
        this.toolbarBanner = toolbarBanner;
        this.customToolbarBannerBackground = customToolbarBannerBackground;
    }

    @Override
    public boolean hasFirstVisibleItemCheck() {
        return false;
    }

    @Override
    public void onTopReached(int firstVisibleItem) {
        revealBanner();
    }

    @Override
    public void onScroll(int dx, int dy, int firstVisibleItem) {
        // An upward scroll of more than 5 pixels asks for a reveal. A hide needs a downward scroll
        // of more than 5, the list past its first item, and the banner fully shown. Moves of 5
        // pixels or less are ignored.
        if (dy < -5) {
            revealBanner();
        } else if (firstVisibleItem > 0 && dy > 5 && bannerMaximized.get()) {
            // compareAndSet keeps later scroll events from starting a second hide while one is
            // already running.
            if (bannerMinimized.compareAndSet(false, true)) {
                hideBanner();
            }
        }
    }

    private void hideBanner() {
        // The height is measured on the first hide and cached. revealBanner reuses it, which works
        // because a reveal needs bannerMinimized, and only a hide sets that flag.
        if (bannerHeight == 0) {
            bannerHeight = this.toolbarBanner.getMeasuredHeight();
        }

        final BannerScrollCallback callback = this;
        // Example: with a banner height of 120 and a background height of 300, the background
        // shrinks from 300 to 180 while the banner's translation goes from 0 to -120.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, bannerHeight);

        final int orig = this.customToolbarBannerBackground.getLayoutParams().height;
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int animatedValue = (Integer) valueAnimator1.getAnimatedValue();
            ViewGroup.LayoutParams params = callback.customToolbarBannerBackground.getLayoutParams();
            params.height = orig - animatedValue;
            callback.customToolbarBannerBackground.setLayoutParams(params);
            callback.toolbarBanner.setTranslationY(-animatedValue);
        });
        valueAnimator.addListener(new OnAnimationEndListener(() -> callback.bannerMaximized.set(false)));
        valueAnimator.setDuration(250);
        valueAnimator.start();
    }

    private void revealBanner() {
        // Proceeds only from the hidden state. While a hide is still running, bannerMaximized is
        // still true, so the compareAndSet fails and no reveal overlaps the hide.
        if (bannerMinimized.get() && bannerMaximized.compareAndSet(false, true)) {
            final BannerScrollCallback callback = this;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, bannerHeight);
            final int orig = callback.customToolbarBannerBackground.getLayoutParams().height;
            valueAnimator.addUpdateListener(valueAnimator1 -> {
                int animatedValue = (Integer) valueAnimator1.getAnimatedValue();
                ViewGroup.LayoutParams params = callback.customToolbarBannerBackground.getLayoutParams();
                params.height = orig + animatedValue;
                callback.customToolbarBannerBackground.setLayoutParams(params);
                // Reverses the hide: with a height of 120, translation goes from -120 to 0 and the
                // background grows back by 120.
                callback.toolbarBanner.setTranslationY(-(callback.bannerHeight - animatedValue));
            });

            valueAnimator.addListener(new OnAnimationEndListener(() -> callback.bannerMinimized.set(false)));
            valueAnimator.setDuration(250);
            valueAnimator.start();
        }
    }
}
