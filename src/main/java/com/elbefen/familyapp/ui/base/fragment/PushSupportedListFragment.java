package com.elbefen.familyapp.ui.base.fragment;

import android.widget.ListView;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.data.enums.ContentSelection;
import com.elbefen.familyapp.data.model.push.ContentPushMessage;
import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;
import com.elbefen.familyapp.ui.base.components.BaseCursorAdapter;

/**
 * This is the base class for handling push messages in list fragments
 */
public abstract class PushSupportedListFragment<T extends BaseAppAdapter, DataReturnType> extends LoadingProgressSupportedListFragment<T, DataReturnType> implements BaseCursorAdapter.ListParent {
    private static final String TAG = PushSupportedListFragment.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();

        // getSelectedUser must not return null by onResume, or dismissing notifications throws.
        User selectedUser = getSelectedUser();
        ContentSelection contentSelection = getContentSelection();

        // Clear any notifications that may be outstanding
        notificationUtil.dismissUserNotifications(selectedUser.getId(), contentSelection);
    }

    /**
     * A new push message has been delivered, use it to refresh the displayed data.
     *
     * @param pushMessage the message
     */
    protected void handleNewPushMessage(ContentPushMessage pushMessage)
    {
        getLogUtil().logNotificationDebug(TAG, "Handling push message %s", pushMessage);

        // Notifications are dismissed only when the user can see the list and the push is for the
        // selected user.
        if (isFragmentVisible()) {
            // Clear any notifications that may be outstanding AND we are displaying for the current user.
            if (getSelectedUser().getId().equals(pushMessage.getFriendUserId())) {
                notificationUtil.dismissUserNotifications(getSelectedUser().getId(), getContentSelection());
            }
        }

        // Update the adapter.
        BaseAppAdapter adapter = getDataAdapter();
        adapter.refreshData();
    }

    /**
     * If pushes arrive while we are on the screen we need to make sure the adapter view
     * is updated and set to the bottom of the list.
     */
    @Override
    public final void scrollToBottom(final int position) {
        ListView listView = getListView();
        // setSelection jumps without animation to the given position.
        listView.setSelection(position);
    }

    /**
     * Give subclasses a way of checking.
     *
     * @return true if the data reload handler is loading data.
     */
    @Override
    public boolean isDataLoading() {
        return dataReloadHandler.isLoading();
    }

    /**
     * Get the content selection relating to the content being shown/edited.
     *
     * @return content selection
     */
    protected abstract ContentSelection getContentSelection();

    /**
     * Get the user selected via this fragment.
     *
     * @return Selected user
     */
    protected abstract User getSelectedUser();
}
