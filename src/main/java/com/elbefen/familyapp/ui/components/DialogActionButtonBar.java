/*
 * Builds a bottom bar of dialog buttons from a layout resource. The constructor inflates the
 * layout into itself, gives the bar a fixed id and binds the button fields through ButterKnife.
 * Only then does it read the XML attributes, because setting the texts needs the bound buttons.
 * The action button text and an optional middle button text come from the DialogActionButtonBar
 * styleable. Callers can later read or change the action button and show or hide the cancel
 * button.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

public class DialogActionButtonBar extends LinearLayout {

    @BindView(R.id.dialog_action_btn)
    protected Button actionBtn;

    @BindView(R.id.dialog_cancel_btn)
    protected Button cancelButton;

    @BindView(R.id.dialog_middle_btn)
    protected Button middleBtn;

    public DialogActionButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.dialog_bottom_button_bar, this);
        // The bar always takes this id, replacing any android:id given in XML, which the super
        // constructor has already applied.
        setId(R.id.bottom_button_bar);
        ButterKnife.bind(this);
        handleAttributes(context, attrs);
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled only after both handlers have read from it, so it is passed
        // to them rather than obtained again.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialogActionButtonBar);
        handleActionButtonStyles(a);
        handleMiddleButtonStyles(a);
        a.recycle();
    }

    private void handleActionButtonStyles(TypedArray a) {
        // Index 0 of the styleable; without the attribute getString returns null, and the button
        // shows no text.
        String actionText = a.getString(0);
        actionBtn.setText(actionText);
    }

    // The middle button is only shown when a text is given for it
    private void handleMiddleButtonStyles(TypedArray a) {
        String middleText = a.getString(1);
        if(middleText != null) {
            middleBtn.setVisibility(VISIBLE);
            middleBtn.setText(middleText);
        }
    }

    public String getActionButtonText() {
        return actionBtn.getText().toString();
    }

    public void setActionButtonEnabled(boolean enabled) {
        actionBtn.setEnabled(enabled);
    }

    public void setActionButtonText(int resId) {
        actionBtn.setText(resId);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden cancel button also gives up its space in the bar.
     */
    public void setCancelButtonVisible(boolean visible) {
        if(visible) {
            cancelButton.setVisibility(VISIBLE);
        } else {
            cancelButton.setVisibility(GONE);
        }
    }
}
