/*
 * Lists the friends who can be invited to one group, filtered by the search text and loaded a page
 * at a time through getDataObservable. The ids of checked users are kept in userSelected, which
 * UserSelectionAdapter reads when binding rows and changes on checkbox clicks. When the complete
 * menu item is tapped and the title is the invite string, the selected ids are sent to
 * UserGroupController and the screen closes. An empty list, including an empty search, shows a "no
 * content" placeholder row.
 */
package com.elbefen.familyapp.ui.contacts.selection;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.elbefen.common.model.User;
import com.elbefen.common.model.UserGroup;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.GenericBaseEntityAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class UserSelectionFragment extends BaseSearchRecyclerViewFragment<User> {


    public static final String TAG = "UserSelectionFragment";

    @Inject
    protected UserGroupController userGroupController;

    @Inject
    protected UserController userController;

    @Inject
    protected Picasso picasso;

    /**
     * userGroup and titleResId are set only by newInstance.
     */
    protected UserGroup userGroup;
    protected int titleResId;

    /**
     * Holds user ids; it stays empty until the user checks a row.
     */
    private List<Long> userSelected = new ArrayList<>();

    @Override
    public BaseRecyclerViewAdapter<User> initDataAdapter(List<User> test) {
        return new UserSelectionAdapter(titleResId, test, getActivity(), this.logUtil, userController, this.userSession, this.picasso, this);
    }

    @Override
    public Observable<List<User>> getDataObservable(boolean reload) {
        // The cutoff is created only while null, so later pages reuse the first load's cutoff.
        if (createdFilter == null) {
            createdFilter = new Date();
        }
        // userGroup must be non-null here. When no text has been entered, null is passed as the
        // filter.
        return userController.findFriendsForGroupInviteFiltered(userGroup.getId(), currentSearchText != null ? currentSearchText.trim() : null, paging.getStartPos(reload), paging.getPageSize(), createdFilter.getTime());
    }

    @Override
    public int[] getMenuItemsHiddenDuringSearch() {
        // The complete action is hidden while a search is in progress.
        return new int[]{R.id.action_complete_user_selection};
    }

    @Override
    protected boolean isCacheSupported() {
        return false;
    }

    @Override
    protected boolean isEmptySearchSupported() {
        // Loads still run with empty text, listing every eligible friend.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureSearchView(menu, R.id.action_filter_contacts, R.string.contact_search_hint, false, false, null);
    }


    public static UserSelectionFragment newInstance(int titleResId, UserGroup userGroup) {
        UserSelectionFragment newFragment = new UserSelectionFragment();
        newFragment.userGroup = userGroup;
        newFragment.titleResId = titleResId;
        return newFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete_user_selection) {
            UserSelectionAdapter userAdapter = ((UserSelectionAdapter) this.dataAdapter);

            if (userSelected.size() > 0) {

                // Only the invite title triggers an action. With a selection and any other title,
                // nothing is sent and the screen stays open; with no selection, the screen just
                // closes.
                switch (titleResId) {
                    case R.string.user_group_members_invite:
                        userGroupController.invite(userGroup.getId(), userSelected);
                        // onBackPressed is called only while the hosting BaseActivity reports it
                        // is running.
                        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isRunning()) {
                            getActivity().onBackPressed();
                        }
                        break;
                }

            } else {
                if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isRunning()) {
                    getActivity().onBackPressed();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Renders custom layout when no data could be loaded.
     */
    @Override
    protected void onEmptyList() {
        // The placeholder is always NO_CONTENT_ID, whether or not search text was entered.
        super.onEmptyList();
        logUtil.logSystemDebug(TAG, "Trigger no content rendering.");
        addEmptyListItem(GenericBaseEntityAdapter.NO_CONTENT_ID);
    }

    private void addEmptyListItem(Long id) {
        dataAdapter = initDataAdapter(new ArrayList<User>());
        recyclerView.setAdapter(dataAdapter);
        // The placeholder is a User that carries only the marker id.
        User container = new User(id);
        ((BaseRecyclerViewAdapter<User>) dataAdapter).addLast(container);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so changes made by the adapter are what onOptionsItemSelected
     * sends.
     */
    public List<Long> getUserSelected() {
        return userSelected;
    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.user_selection_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.user_selection_swipe_refresh_layout;
    }

    @Override
    public int getMenuResId() {
        return R.menu.user_selection_menu;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_user_selection;
    }
}
