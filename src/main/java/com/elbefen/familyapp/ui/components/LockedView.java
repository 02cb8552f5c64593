/*
 * A RelativeLayout that shows an info text and an optional logout button. It inflates view_locked
 * into itself and binds both views through ButterKnife before applying attributes. Attribute 0
 * gives the info text, which setInfoText can replace later. Attribute 1 decides whether the logout
 * button shows.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

public class LockedView extends RelativeLayout {

    @BindView(R.id.locked_info)
    protected TextView infoView;

    @BindView(R.id.locked_logout_action)
    protected Button logoutBtn;

    public LockedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_locked, this);
        ButterKnife.bind(this);
        handleAttributes(context, attrs);
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockedView);
        final boolean showLogout = a.getBoolean(1, false);
        // The button stays hidden unless the attribute is true, and GONE frees its space in the
        // layout.
        logoutBtn.setVisibility((showLogout) ? VISIBLE : GONE);

        String infoText = a.getString(0);
        infoView.setText(infoText);
        a.recycle();
    }

    public void setInfoText(String text) {
        infoView.setText(text);
    }
}
