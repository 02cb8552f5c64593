/*
 * Form row for one family invitation, with a name field, an email field and a remove button inside
 * a content wrapper. Construction inflates the row layout, binds the child views, then applies XML
 * attributes that can hide the remove button and set whether the wrapper's background transition
 * animates. Callers add rows with inflateTo and read each row with getData, which yields an
 * invitation or null. Removal slides the wrapper and spins the button, then detaches the row from
 * its parent once the spin ends.
 */
package com.elbefen.familyapp.ui.components;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbefen.common.model.FamilyInvitation;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.animations.OnAnimationEndListener;
import com.elbefen.familyapp.util.StringUtil;
import com.elbefen.familyapp.util.UiUtil;

public class UserDataView extends LinearLayout {
    @BindView(R.id.user_data_name)
    protected EditText nameView;
    @BindView(R.id.user_data_email)
    protected EditText emailView;
    @BindView(R.id.invite_remove_btn)
    protected ImageButton removeView;
    @BindView(R.id.user_data_content_wrapper)
    protected LinearLayout contentWrapper;

    public UserDataView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The children must exist before binding, so inflation comes first; binding must come
        // before handleAttributes, which uses removeView and contentWrapper.
        inflate(context, R.layout.view_user_data, this);

        ButterKnife.bind(this);

        handleAttributes(context, attrs);
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.UserDataView);

        // Index 0 of the styleable is read as the remove flag and index 1 as the animation flag;
        // both default to true when the attribute is absent.
        boolean isRemoveAllowed = ta.getBoolean(0, true);
        if (!isRemoveAllowed) {
            removeView.setVisibility(GONE);
        }

        boolean isAnimated = ta.getBoolean(1, true);
        int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // A duration of 0 makes the background jump straight to its final layer instead of fading.
        animateBackground(isAnimated ? duration : 0);

        ta.recycle();
    }

    /**
     * Requires a container that already has a LayoutTransition; rows appear and vanish at once,
     * while siblings closing the gap after a removal move over 200 ms.
     */
    public static void modifyContainerAnimations(ViewGroup container) {
        LayoutTransition transition = container.getLayoutTransition();
        transition.setDuration(LayoutTransition.APPEARING, 0);
        transition.setDuration(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setDuration(LayoutTransition.DISAPPEARING, 0);
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 200);
    }

    @OnClick(R.id.invite_remove_btn)
    protected void onRemoveClick() {
        // Confirmation is asked only when the row holds non-blank text; the context must be an
        // Activity for the dialog cast to succeed.
        if (isAnythingFilled()) {
            UiUtil.showConfirmationDialog(
                    (Activity) getContext(),
                    R.string.user_data_remove_title,
                    R.string.user_data_remove_msg,
                    (dialog, which) -> animateViewRemove()
            );
        } else {
            animateViewRemove();
        }
    }

    private void animateViewRemove() {
        // The target x puts the wrapper's left edge at the remove button's centre: with width 400,
        // button width 48 and right margin 16 it is 400 - 24 - 16 = 360. The cast requires the
        // button to use RelativeLayout parameters.
        int translationX =
                getWidth()
                        - removeView.getWidth() / 2
                        - ((RelativeLayout.LayoutParams) removeView.getLayoutParams()).rightMargin;

        // The parent is captured now because the listener runs after the animation and removes
        // this row through it.
        final ViewGroup parent = (ViewGroup) getParent();
        final UserDataView view = this;

        contentWrapper.animate().setDuration(150).x(translationX);
        removeView.animate().setDuration(150).rotationBy(-180f)
                .setListener(new OnAnimationEndListener(() -> {
                    parent.removeView(view);
                    int width = removeView.getWidth();
                    removeView.animate().setDuration(50).xBy(width);
                    contentWrapper.animate().setDuration(50).xBy(width);
                }));
    }

    private void animateBackground(int duration) {
        ((TransitionDrawable) contentWrapper.getBackground()).startTransition(duration);
    }

    /**
     * Old errors are cleared first; because of the &&, an empty name stops the email from being
     * checked, so it gets no error in that case.
     */
    public FamilyInvitation getData() {
        resetErrors();

        String name = nameView.getText().toString();
        String email = emailView.getText().toString();

        return isNameValid(name) && isEmailValid(email) ? new FamilyInvitation(name, email) : null;
    }

    private void resetErrors() {
        nameView.setError(null);
        emailView.setError(null);
    }

    private boolean isAnythingFilled() {
        return UiUtil.isTextViewNotBlank(emailView) || UiUtil.isTextViewNotBlank(nameView);
    }

    private boolean isEmailValid(String email) {
        if (!TextUtils.isEmpty(email) && StringUtil.isEmailValid(email)) {
            return true;
        } else {
            emailView.setError(getContext().getString(R.string.error_invalid_email));
            return false;
        }
    }

    private boolean isNameValid(String name) {
        if (name.isEmpty()) {
            nameView.setError(getContext().getString(R.string.invite_name_empty_error));
            return false;
        } else {
            return true;
        }
    }

    public static void inflateTo(ViewGroup container) {
        Context context = container.getContext();
        UserDataView element = new UserDataView(context);
        container.addView(element);
    }
}
