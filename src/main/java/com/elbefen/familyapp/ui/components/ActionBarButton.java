/*
 * Inflates a layout into this frame and styles its text view from XML attributes: an optional left
 * icon, text and text colour. Each one is applied only when the attribute is present. The enabled
 * state is passed on to the text view so that its drawable and colour states follow the button.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

/**
 * Custom view that works as an action bar button.
 */
public class ActionBarButton extends FrameLayout {

    @BindView(R.id.actionbar_textview)
    protected TextView textView;

    public ActionBarButton(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    private void initView(final Context context, final AttributeSet attributeSet) {
        inflate(context, R.layout.view_action_bar_button, this);
        // Binding has to come after inflation, because textView is looked up among the children
        // that inflate just added.
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ActionBarButton);
        // Attributes are read by index into the ActionBarButton styleable array: index 2 as a
        // drawable, index 1 as a string and index 0 as a colour state list.
        Drawable icon = typedArray.getDrawable(2);
        if (null != icon) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        String text = typedArray.getString(1);
        if (null != text) {
            textView.setText(text);
        }

        ColorStateList textColor = typedArray.getColorStateList(0);
        if (null != textColor) {
            textView.setTextColor(textColor);
        }

        // The TypedArray is released here, so no attribute may be read from it after this line.
        typedArray.recycle();
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // Without this line only the frame's enabled flag would change and the text view would
        // keep its old state.
        textView.setEnabled(enabled);
    }
}
