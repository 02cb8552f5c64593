/*
 * Opens one user's friend list. startActivity packs the user into the intent, and onCreate reads
 * it back and adds a ContactsFragment for that user. The action bar shows the list title over the
 * user's name.
 */
package com.elbefen.familyapp.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;

/**
 * Hosts ContactsFragment for another user's friend list; the user's name is the subtitle.
 */
public class ContactsActivity extends BaseActivity {

    public static final String USER = "USER";

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the user is set before any base-class setup runs.
        user = (User) getIntent().getSerializableExtra(USER);
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it held, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.contact_search_fragment, ContactsFragment.newInstance(user), ContactsFragment.TAG);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected int getMenuResId() {
        return -1;
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getString(R.string.contact_list_title);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.contact_list_title);
    }

    @Override
    protected String getActionBarSubtitle() {
        // Throws when the intent carried no USER extra; start the screen through startActivity.
        return user.getName();
    }

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra(USER, user);
        context.startActivity(intent);
    }
}
