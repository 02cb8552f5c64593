/*
 * Screen whose only action opens the store update page through AppUtil, with its button wired by
 * VersionForcingActivity_ViewBinding. It returns false from both isVersionChecked and
 * isSessionChecked.
 */
package com.elbefen.familyapp.ui.main;

import butterknife.OnClick;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.AppUtil;

public class VersionForcingActivity extends BaseActivity {

    /**
     * Reached through the binding's debounced listener, so a burst of taps opens the update page
     * once.
     */
    @OnClick(R.id.version_forcing_update_btn)
    protected void onUpdateClick() {
            AppUtil.showMarketUpdateActivity(this);
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_version_forcing_view);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_version_forcing;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected boolean isVersionChecked() {
        return false;
    }

    @Override
    protected boolean isSessionChecked() {
        return false;
    }
}
