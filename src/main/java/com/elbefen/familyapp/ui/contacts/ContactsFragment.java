/*
 * Lists the friends of a user page by page, narrowed by the action-bar search text. The base
 * search fragment drives loading: it asks getDataObservable for each page and hands results to the
 * adapter from initDataAdapter. When a load comes back empty, onEmptyList swaps in a fresh adapter
 * holding one placeholder row. Tapping a friend marks that user selected in UserController and
 * opens their profile.
 */
package com.elbefen.familyapp.ui.contacts;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.elbefen.familyapp.ui.contacts.components.ContactBaseAdapter;
import com.elbefen.familyapp.ui.profile.ProfileViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Paged friend list of one user, filtered by the search text; a row opens the friend's profile.
 */
public class ContactsFragment extends BaseSearchRecyclerViewFragment<User> {

    public static final String TAG = "ContactsFragment";
    private static final String USER = "USER";

    @Inject
    protected UserController userController;

    @Inject
    protected Picasso picasso;

    private User user;

    /**
     * The user goes into the arguments, so a fragment recreated by the system lists the same user.
     */
    public static ContactsFragment newInstance(User user) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void processArgs(Bundle args) {
        // A missing USER entry leaves user null, and getUser then falls back to the signed-in
        // user.
        user = (User) args.getSerializable(USER);
    }

    /**
     * The user whose friends are listed; the signed-in user when none was given.
     */
    @Override
    protected User getUser() {
        return user != null ? user : super.getUser();
    }

    @Override
    public BaseRecyclerViewAdapter<User> initDataAdapter(List<User> dataList) {
        return new ContactsAdapter(dataList);
    }

    @Override
    public Observable<List<User>> getDataObservable(boolean reload) {
        // While isSearchTextEmpty holds, the filter is sent as null; otherwise the text is
        // trimmed, so " Ann " queries "Ann". Start position and page size come from paging, with
        // reload passed through.
        return userController.findFriendsFiltered(getUser().getId(), isSearchTextEmpty() ? null : currentSearchText.trim(),
                paging.getStartPos(reload), paging.getPageSize());
    }

    @Override
    protected boolean isEmptySearchSupported() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        configureSearchView(menu, R.id.action_search_using_actionbar, R.string.chat_search_hint, false, false, null);
    }

    /**
     * Shows the "no contacts" row for the signed-in user's unfiltered list, the "no results" row
     * otherwise.
     */
    @Override
    protected void onEmptyList() {
        super.onEmptyList();
        // A new adapter over an empty list replaces the old one, so no rows from an earlier page
        // or search stay beside the placeholder.
        dataAdapter = initDataAdapter(new ArrayList<>());
        recyclerView.setAdapter(dataAdapter);
        // The placeholder is a User carrying only a marker id from ContactBaseAdapter. isMySearch
        // together with the search text picks which marker applies.
        dataAdapter.addLast(new User(isSearchTextEmpty() && isMySearch() ? ContactBaseAdapter.NO_CONTENT_ID : ContactBaseAdapter.NO_RESULTS_ID));
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public int getMenuResId() {
        return R.menu.contact_search_menu;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_contact_search;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.contact_search_container;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.contacts_search_swipe_refresh_layout;
    }

    private class ContactsAdapter extends ContactBaseAdapter<User> {

        ContactsAdapter(List<User> dataSet) {
            // Hands the fragment's own log utility, session and injected Picasso to the adapter
            // rather than keeping separate copies.
            super(dataSet, getActivity(), ContactsFragment.this.logUtil, ContactsFragment.this.userSession, ContactsFragment.this.picasso);
        }

        @Override
        protected void onBindItemViewHolder(User contact, RecyclerView.ViewHolder holder, User previousContact) {
            ContactItemViewHolder contactHolder = (ContactItemViewHolder) holder;
            renderContactName(contact, contactHolder);
            renderPicture(contact, contactHolder);
            // Cleared on every bind because view holders are reused, and a holder last bound
            // elsewhere could still show old status text.
            contactHolder.statusText.setText(null);
            addItemOnClickListener(contact, contactHolder);
        }

        @Override
        public void onItemSelected(User contact) {
            // The tapped contact is stored as selected first; the profile screen is started second
            // with the same object.
            userController.selectUser(contact);
            ProfileViewActivity.startActivity(context, contact);
        }
    }
}
