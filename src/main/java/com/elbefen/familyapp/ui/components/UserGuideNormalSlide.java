/*
 * Guide slide made of an image view and a text view, whose content comes from XML attributes read
 * after the layout is inflated and its two views bound.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

public class UserGuideNormalSlide extends FrameLayout {
    @BindView(R.id.user_guide_slide_drawable)
    protected ImageView drawableView;
    @BindView(R.id.user_guide_slide_text)
    protected TextView textView;

    public UserGuideNormalSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_user_guide_normal_slide, this);
        ButterKnife.bind(this);

        if (attrs != null) {
            initAttrs(context, attrs);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserGuideNormalSlide);

        // Index 1 holds the drawable and index 0 the text; an absent attribute returns null and
        // leaves the layout's own content in place.
        Drawable drawable = ta.getDrawable(1);
        if (drawable != null) {
            drawableView.setImageDrawable(drawable);
        }
        String text = ta.getString(0);
        if (text != null) {
            textView.setText(text);
        }

        // Recycling hands the TypedArray back for reuse, so it must not be read afterwards.
        ta.recycle();
    }
}
