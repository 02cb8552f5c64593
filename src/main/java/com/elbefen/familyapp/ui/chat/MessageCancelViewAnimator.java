/*
 * Moves views with a held finger as it slides left, and cancels the gesture once it has slid far
 * enough. onActionDown records the down points and the cancel view's resting Y. onActionMove
 * shifts one view left with the finger and moves the cancel view and the other views in
 * proportion; past 60 percent it dispatches a cancel to the main view and vibrates for 50 ms. Up
 * and cancel both restore every translation.
 */
package com.elbefen.familyapp.ui.chat;

import android.content.Context;
import android.graphics.PointF;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.elbefen.familyapp.util.UiUtil;

import java.util.Arrays;
import java.util.List;

public class MessageCancelViewAnimator {

    private static final float CANCEL_PERCENT = 0.6f;

    private final View slidingLeftView;
    private final View cancelView;
    private final List<View> slidingDownViews;

    private PointF rawDownPoint;
    private PointF downPoint;
    private PointF lastMovementPoint;
    private float cancelViewTranslationY;
    /**
     * Set once a cancel fires, so further moves in the same gesture are ignored until the next
     * down.
     */
    private boolean isCanceled;
    private int activePointerId;

    public MessageCancelViewAnimator(View cancelView, View slidingLeftView, View... slidingDownViews) {
        this.slidingLeftView = slidingLeftView;
        this.cancelView = cancelView;
        this.slidingDownViews = Arrays.asList(slidingDownViews);
        this.cancelViewTranslationY = cancelView.getTranslationY();
    }

    public void onActionDown(MotionEvent event) {
        this.isCanceled = false;
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        rawDownPoint = new PointF(rawX, rawY);
        downPoint = new PointF(event.getX(), event.getY());
        lastMovementPoint = downPoint;
        activePointerId = event.getPointerId(0);
        // Rereads the resting Y on each down, so restoreViews returns the cancel view to it.
        cancelViewTranslationY = cancelView.getTranslationY();
    }

    public void onActionUp() {
        restoreViews();
    }

    public void onActionCancel() {
        this.isCanceled = true;
        restoreViews();
    }

    private void restoreViews() {
        slidingLeftView.setTranslationX(0);
        cancelView.setTranslationY(cancelViewTranslationY);
        ButterKnife.apply(slidingDownViews, UiUtil.TRANSLATION_Y, 0f);
    }

    public void onActionMove(View mainView, MotionEvent event) {
        if (!isCanceled) {
            int activePointerIndex = event.findPointerIndex(activePointerId);

            try {
                // Horizontal travel from the down point divided by the raw down x. For example,
                // down at local 300 and raw 400 with the finger at 150 gives 0.375.
                float percentMoved = Math.abs((event.getX(activePointerIndex) - downPoint.x) / rawDownPoint.x);
                if (percentMoved < CANCEL_PERCENT) {
                    handleMove(event, activePointerIndex, percentMoved);
                } else {
                    handleCancel(mainView);
                }
            } catch (IllegalArgumentException e) {
                handleCancel(mainView);
            }
        }
    }

    private void handleMove(MotionEvent event, int activePointerIndex, float percentMoved) {
        PointF moveCoordsPoint = new PointF(event.getX(activePointerIndex), event.getY(activePointerIndex));
        // Only movement left of the down point moves the views; a finger to the right of it leaves
        // them where they are.
        if (moveCoordsPoint.x <= downPoint.x) {
            // Uses only the change since the last handled point, so the view follows the finger
            // step by step.
            float recordingFixMoveDistance = moveCoordsPoint.x - lastMovementPoint.x;

            UiUtil.addToX(slidingLeftView, recordingFixMoveDistance);

            // Scales with progress toward the cancel point. For example, 0.375 of 0.6 with a
            // resting Y of 80 gives 50, placing the cancel view at 30 and the other views at -50.
            float translationY = (percentMoved / CANCEL_PERCENT) * cancelViewTranslationY;
            cancelView.setTranslationY(cancelViewTranslationY - translationY);
            ButterKnife.apply(slidingDownViews, UiUtil.TRANSLATION_Y, -translationY);

            lastMovementPoint = moveCoordsPoint;

            slidingLeftView.invalidate();
        }
    }

    private void handleCancel(View receivingTouchView) {
        isCanceled = true;
        UiUtil.dispatchTouchEvent(receivingTouchView, MotionEvent.ACTION_CANCEL);
        Vibrator vibrator = (Vibrator) receivingTouchView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }
}
