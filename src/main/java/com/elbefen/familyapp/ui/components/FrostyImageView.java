/*
 * An ImageView that shows a bitmap whose shape does not fit a portrait crop in full, fitted inside
 * the view, over a background made from the same bitmap by RenderScriptManager. setImageDrawable
 * decides for each drawable. A null drawable gets the default background. With frost disabled or
 * below API 17, the image is center-cropped over the default background. Any other drawable goes
 * to loadScaleType, which either crops it or builds the processed background. The setters only
 * change fields read on the next setImageDrawable call, so they take effect for images assigned
 * afterwards.
 */
package com.elbefen.familyapp.ui.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

public class FrostyImageView extends AppCompatImageView{

    public static final String TAG = "FrostyImageView";

    private boolean frostEnabled = true;
    /**
     * Width-to-height ratio up to which an image may be cropped; null skips the ratio test, so
     * every bitmap gets the effect.
     */
    private Float effectCutoffRatio = 3f;
    private Drawable defaultBackground;
    private boolean removeAlpha = true;
    private boolean blur = true;

    public FrostyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FrostyImageView(Context context) {
        this(context, null);
    }

    public FrostyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isFrostEnabled() {
        return frostEnabled;
    }

    public void setFrostEnabled(boolean frostEnabled) {
        this.frostEnabled = frostEnabled;
    }

    public Float getEffectCutoffRatio() {
        return effectCutoffRatio;
    }

    public void setEffectCutoffRatio(Float effectCutoffRatio) {
        this.effectCutoffRatio = effectCutoffRatio;
    }

    public Drawable getDefaultBackground() {
        return defaultBackground;
    }

    public void setDefaultBackground(Drawable defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    public boolean isRemoveAlpha() {
        return removeAlpha;
    }

    public void setRemoveAlpha(boolean removeAlpha) {
        this.removeAlpha = removeAlpha;
    }

    public boolean isBlur() {
        return blur;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if(drawable != null){
            // Only a BitmapDrawable yields a bitmap. For other drawables loadScaleType returns at
            // once, leaving the scale type and background unchanged.
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) bitmap = ((BitmapDrawable) drawable).getBitmap();
            if(!isFrostEnabled() || Build.VERSION.SDK_INT < 17) {
                setScaleType(ScaleType.CENTER_CROP);
                setBackground(defaultBackground);
            }
            else {
                loadScaleType(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmap);
            }
        }
        else {
            setBackground(defaultBackground);
        }

        super.setImageDrawable(drawable);
    }

    @TargetApi(17)
    public void loadScaleType(int width, int height, Bitmap bitmap) {
        if(bitmap == null) return;
        if(effectCutoffRatio != null){
            // A 1000x1200 image has ratio 0.83 and futureHeight 1400, so it is cropped. A
            // 1000x1500 image is taller than 1.4 times its width and gets the effect. So does a
            // 4000x1000 image, whose ratio 4 exceeds the default cutoff of 3.
            float ratio = width / (float)height;
            int futureHeight = (int)Math.floor(width * 1.4);
            // Images close enough to the expected ratio are simply cropped
            if(ratio <= effectCutoffRatio && height < futureHeight) {
                setScaleType(ScaleType.CENTER_CROP);
                setBackground(defaultBackground);
                return;
            }
        }

        // Before layout the view sizes are 0, so the logged measured and view ratios come out as
        // NaN.
        Log.d(TAG, String.format("\ndrawable size: %d/%d=%f"
                +", \nmeasured size: %d/%d=%f"
                +", \nview size: %d/%d=%f"
                , height, width, (float)height/(float)width
                , getMeasuredHeight(), getMeasuredWidth(), (float)getMeasuredHeight()/(float)getMeasuredWidth()
                , getHeight(), getWidth(), (float)getHeight()/(float)getWidth()));

        RenderScriptManager manager = RenderScriptManager.getInstance(getContext().getApplicationContext());
        if(blur) {
            // The processed bitmap fills the view as background, and FIT_CENTER below draws the
            // original over it, leaving the processed version visible in the space the fitted
            // image does not cover.
            Bitmap blurBitmap = manager.blurImage(bitmap, removeAlpha);
            Drawable drawable = new BitmapDrawable(getResources(), blurBitmap);
            setBackground(drawable);
        } else if(removeAlpha) {
            setBackground(defaultBackground);
        }
        setScaleType(ScaleType.FIT_CENTER);
    }
}
