/*
 * Hosts the contact search screen. onCreate places a ContactSearchFragment into the
 * contact_search_fragment container, and the remaining overrides give BaseActivity the layout, the
 * analytics screen name and the title, with no subtitle.
 */
package com.elbefen.familyapp.ui.contacts.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * Logic + UI for searching for friends and connections.
 */

public class ContactSearchActivity extends BaseActivity {
    private static final String TAG = ContactSearchActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragment(R.id.contact_search_fragment, ContactSearchFragment.newInstance(), ContactSearchFragment.TAG);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected int getMenuResId() {
        // -1 is not a resource id, so no menu resource is named for this screen.
        return -1;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getApplicationContext().getResources().getString(R.string.google_analytics_contacts_search_view);
    }

    @Override
    protected String getActionBarTitle() {
        // Both the title and the analytics name are read from application resources, not from the
        // activity.
        return getApplicationContext().getResources().getString(R.string.contact_search_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        return null;
    }

    /**
     * Static launcher. It takes any Context and adds no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ContactSearchActivity.class);
        context.startActivity(intent);
    }
}
