/*
 * Opens the detailed view of one event group. startActivity passes the group under the
 * "SELECTED_GROUP" extra, and the overrides give the base UserGroupDetailedViewActivity the event
 * layout, the analytics screen name and the fragment placed in its content container.
 */
package com.elbefen.familyapp.ui.events.detailed;

import android.content.Context;
import android.content.Intent;

import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.ui.groups.detailed.UserGroupDetailedViewActivity;
import com.squareup.otto.Subscribe;

public class EventDetailedViewActivity extends UserGroupDetailedViewActivity {


    @Override
    protected void initContentFragment() {
        // The fragment is created and added only when none is held yet, so a second call does not
        // stack another EventDetailedViewFragment in the container.
        if(userGroupFragment == null) {
            userGroupFragment = EventDetailedViewFragment.newInstance(selectedGroup);
            addFragment(R.id.user_group_event_content, userGroupFragment, EventDetailedViewFragment.TAG);
        }
    }

    @Override
    protected String getScreenNameForGoogleAnalytics() {
        return getResources().getString(R.string.google_analytics_events_detailed_view_name);
    }


    public static void startActivity(final Context context, final UserGroup selectedGroup) {
        Intent intent = new Intent(context, EventDetailedViewActivity.class);
        intent.putExtra("SELECTED_GROUP", selectedGroup);
        context.startActivity(intent);
    }

    @Subscribe
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        super.consumeBusEvents(userActionEvent);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_user_group_event_detailed_view;
    }
}
