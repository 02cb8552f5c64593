package com.elbefen.familyapp.ui.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Texture view for video playback that sizes itself to the video's aspect ratio and turns the
 * picture by the video's rotation.
 */
public class VideoTextureView extends TextureView {

    /**
     * Width to height ratio of the unrotated video; 0 until known, while the view fills its space.
     */
    private float widthHeightRatio;
    /**
     * Clockwise degrees; 0 when the video gave none.
     */
    private int rotation;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the video's size data on the UI thread of the given activity.
     *
     * @param rotation clockwise rotation in degrees (0, 90, 180, 270), null for none
     */
    public void setVideoData(float widthHeightRatio, Integer rotation, Activity activity) {
        // Measuring and layout read these fields on the UI thread, so they are written there too.
        // Activity.runOnUiThread runs at once when already on that thread.
        activity.runOnUiThread(() -> {
            this.widthHeightRatio = widthHeightRatio;
            this.rotation = rotation != null ? rotation : 0;
            requestLayout();
        });
    }

    private boolean isSideways() {
        // True for 90 and 270, and for -90 as well, because Java's remainder keeps the sign.
        return rotation % 180 != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no known ratio, the size from super is kept.
        if (widthHeightRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A sideways picture shows the inverse ratio; 16:9 turned by 90 degrees fills 9:16.
        float ratio = isSideways() ? 1 / widthHeightRatio : widthHeightRatio;
        // Fit inside the given space: the side that is too long is shortened.
        if (width > height * ratio) {
            // For a 1000x500 space at ratio 1.78: 1000 > 889, so the width becomes 889 and the
            // height stays 500. The cast truncates.
            width = (int) (height * ratio);
        } else {
            height = (int) (width / ratio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Matrix matrix = new Matrix();
        // The matrix starts as identity, so an unrotated video also drops any earlier transform.
        if (rotation != 0) {
            matrix.setRotate(rotation, cx, cy);
        }
        // The size check prevents division by zero before the first layout.
        if (isSideways() && getWidth() > 0 && getHeight() > 0) {
            // The frame is stretched to the view before turning; turned sideways it has the view's
            // sides swapped, so it is stretched back to fit.
            matrix.postScale(getWidth() / (float) getHeight(), getHeight() / (float) getWidth(), cx, cy);
        }
        setTransform(matrix);
    }
}
