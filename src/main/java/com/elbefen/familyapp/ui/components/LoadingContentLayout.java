/*
 * Switches, through setLoading, between a content child declared in XML and a loading view it adds
 * itself. After inflation it records the id of the first child as the content. It then appends the
 * loading layout under the fixed loading_view id, setting its text from the loadingText attribute
 * when one is given. setLoading passes one of these two ids to setDisplayedChildId.
 */
package com.elbefen.familyapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elbefen.familyapp.R;

public class LoadingContentLayout extends BetterViewAnimator {

    private String loadingText;
    private int contentViewId;

    public LoadingContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleAttributes(context, attrs);
    }

    private void handleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingContentLayout);
        loadingText = a.getString(0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        determineContentView();
        addLoadingView();
    }

    private void determineContentView() {
        View content = getChildAt(0);
        if(content == null) throw new RuntimeException("Layout must contain one intermediate child");
        // The first child needs its own id for setLoading(false) to display it again.
        contentViewId = content.getId();
    }

    private void addLoadingView() {
        // The view is inflated without a parent, so addView gives it this layout's default layout
        // params.
        View loadingView = inflate(getContext(), R.layout.dialog_loading_content, null);
        if(loadingText != null) {
            TextView loadingTextView = ButterKnife.findById(loadingView, R.id.loading_text_view);
            loadingTextView.setText(loadingText);
        }
        loadingView.setId(R.id.loading_view);
        addView(loadingView);
    }

    public void setLoading(boolean isLoading) {
        if(isLoading) {
            setDisplayedChildId(R.id.loading_view);
        } else {
            setDisplayedChildId(contentViewId);
        }
    }

}
