/*
 * Wraps a single EditText in a FrameLayout and adds a floating label above it. The label takes the
 * EditText hint as its text, animates in once text is entered and animates out when the text is
 * emptied. The constructor creates the label from attributes. addView catches the EditText as the
 * inflater adds it, places it at the bottom below a top margin for the label, and attaches a
 * TextWatcher and a focus listener. With the clearing attribute set, onFinishInflate adds a clear
 * icon at the end of the field that empties it and is toggled together with the label.
 */
package com.elbefen.familyapp.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbefen.familyapp.R;

public class FloatLabelLayout extends FrameLayout {

    /**
     * Milliseconds, shared by the show and hide animations.
     */
    private static final long ANIMATION_DURATION = 150;
    private static final float DEFAULT_PADDING_LEFT_RIGHT_DP = 12f;

    private TextView mLabel;
    private EditText mEditText;
    private ImageView clearView;
    /**
     * Set once in the constructor; clearView exists only when this is true, so every use of
     * clearView checks it first.
     */
    private final boolean hasClearing;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelLayout);
        // Attribute 0 sets the label's left and right padding; the fallback of 12dp becomes 24 px
        // at density 2.
        int defaultLabelPadding = a.getDimensionPixelSize(0, dipsToPix(DEFAULT_PADDING_LEFT_RIGHT_DP));

        mLabel = new TextView(context);
        mLabel.setPadding(defaultLabelPadding, 0, defaultLabelPadding, 0);
        // The watcher checks this visibility to animate only on the change between empty and
        // non-empty text.
        mLabel.setVisibility(View.INVISIBLE);
        // Attribute 1 is a text appearance resource, falling back to the platform small text
        // style.
        mLabel.setTextAppearance(context, a.getResourceId(1, android.R.style.TextAppearance_Small));
        // This call also passes through the overridden addView, but a TextView that is not an
        // EditText goes straight to the FrameLayout.
        addView(mLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        hasClearing = a.getBoolean(2, false);

        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This runs after all XML children, including the EditText, have been added, so the icon
        // is drawn above the field.
        if(hasClearing) {
            Context context = getContext();
            clearView = new ImageView(context);
            clearView.setImageResource(R.drawable.v_ic_clear);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.END;

            int rightPadding = (int) context.getResources().getDimension(R.dimen.default_margin);
            clearView.setPadding(rightPadding,0,rightPadding,0);
            clearView.setVisibility(GONE);
            // Emptying the text fires the watcher, which hides the label and this icon when the
            // label was showing.
            clearView.setOnClickListener(view -> mEditText.setText(""));
            addView(clearView, params);
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            if (mEditText != null) throw new IllegalArgumentException("We already have an EditText, can only have one");
            // FrameLayout params are needed for gravity and margins; a 14 px label text size
            // leaves a 14 px top margin for the label.
            LayoutParams params2 = new LayoutParams(params);
            params2.gravity = Gravity.BOTTOM;
            params2.topMargin = (int) mLabel.getTextSize();

            setEditText((EditText) child);
            params = params2;
        }

        // Carry on adding the View...
        super.addView(child, index, params);
    }

    private void setEditText(EditText editText) {
        mEditText = editText;

        // Add a TextWatcher so that we know when the text input has changed
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Label and clear icon change only when the text switches between empty and
                // non-empty, not on every keystroke.
                if (TextUtils.isEmpty(s)) {
                    // The text is empty, so hide the mLabel if it is visible
                    if (mLabel.getVisibility() == View.VISIBLE) {
                        hideLabel();
                        hideCLearText();
                    }
                } else {
                    // The text is not empty, so show the mLabel if it is not visible
                    if (mLabel.getVisibility() != View.VISIBLE) {
                        showLabel();
                        showCLearText();
                    }
                    // Any entered text clears a previous error
                    mEditText.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // The label's activated state follows the field's focus, so activated-state styling on the
        // label tracks focus.
        mEditText.setOnFocusChangeListener((view, b) -> mLabel.setActivated(b));

        // The hint is copied once here; a later change to the EditText hint does not update the
        // label.
        mLabel.setText(mEditText.getHint());
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * These delegates need an EditText child to have been added first, since mEditText is set only
     * in addView.
     */
    public Editable getText() {
        return mEditText.getText();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setError(String message) {
        mEditText.setError(message);
    }

    public TextView getLabel() {
        return mLabel;
    }

    private void showLabel() {
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setAlpha(0f);
        // The label starts transparent and one label height lower, then fades in while sliding up
        // to its resting place.
        mLabel.setTranslationY(mLabel.getHeight());
        mLabel.animate().alpha(1f)
                .translationY(0)
                .setDuration(ANIMATION_DURATION)
                .setListener(null)
                .start();
    }

    private void hideLabel() {
        mLabel.setAlpha(1f);
        mLabel.setTranslationY(0);
        mLabel.animate().alpha(0f)
                .translationY(mLabel.getHeight())
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLabel.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    private void showCLearText() {
        if(hasClearing)
            clearView.setVisibility(VISIBLE);
    }

    private void hideCLearText() {
        if(hasClearing)
            clearView.setVisibility(GONE);
    }

    /**
     * Converts dp to pixels and truncates: 12dp at density 1.5 gives 18.
     */
    private int dipsToPix(float dps) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, getResources().getDisplayMetrics());
    }
}
