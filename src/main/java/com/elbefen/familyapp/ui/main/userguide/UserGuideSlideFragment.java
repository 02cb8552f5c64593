/*
 * A single guide page. newInstance stores the layout id in the arguments, onCreate reads it back,
 * and onCreateView inflates that layout. The host BaseActivity injects the completion preference
 * in onActivityCreated. If the inflated layout has a start button, clicking it marks the guide
 * completed and opens LoadingActivity.
 */
package com.elbefen.familyapp.ui.main.userguide;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.data.prefs.qualifiers.UserGuideCompletionStatus;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.main.LoadingActivity;
import com.elbefen.familyapp.util.AppUtil;

import javax.inject.Inject;

public class UserGuideSlideFragment extends Fragment {
    private static final String EXTRA_SLIDE_DATA = "slide_data";
    @Inject
    @UserGuideCompletionStatus
    protected BooleanPreference isUserGuideCompleted;
    private int contentViewResId;

    /**
     * The id goes into the arguments bundle, so it is kept when the system rebuilds the fragment.
     */
    public static UserGuideSlideFragment newInstance(int contentViewResId) {
        UserGuideSlideFragment instance = new UserGuideSlideFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_SLIDE_DATA, contentViewResId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so contentViewResId is set before inflation. Missing arguments
        // fail here.
        processArgs(getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Once super has run, the host activity injects isUserGuideCompleted, which
        // onStartAppClick needs. A host that is not a BaseActivity throws ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).inject(this);
    }

    public int getContentViewResId() {
        return contentViewResId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the page view itself.
        return inflater.inflate(getContentViewResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    protected void processArgs(Bundle args) {
        if (args == null) {
            throw new RuntimeException("User guide slide fragment " +
                    "must be instantiated with newInstance method!");
        }
        // getInt returns 0 if the key is absent.
        contentViewResId = args.getInt(EXTRA_SLIDE_DATA);
    }

    @Optional
    @OnClick(R.id.user_guide_start_btn)
    protected void onStartAppClick() {
        // The completion flag is saved before the next activity is launched.
        isUserGuideCompleted.set(true);
        AppUtil.launchActivity(getActivity(), LoadingActivity.class);
    }
}
