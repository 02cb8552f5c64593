/*
 * Screen that hosts the upload history list. onCreate adds an UploadHistoryFragment into the
 * layout's container, and the overrides give BaseActivity its layout, title, analytics screen name
 * and menu.
 */
package com.elbefen.familyapp.ui.upload.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

public class UploadHistoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(R.id.upload_history_fragment, UploadHistoryFragment.newInstance(), UploadHistoryFragment.TAG);
    }

    @Override
    protected String getActionBarTitle() {
        return getApplicationContext().getResources().getString(R.string.upload_history_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_upload_history_view);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_upload_history;
    }

    @Override
    protected int getMenuResId() {
        // Returns -1 instead of a menu resource. The clear-history menu belongs to
        // UploadHistoryFragment.
        return -1;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, UploadHistoryActivity.class));
    }
}
