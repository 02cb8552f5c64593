package com.elbefen.familyapp.ui.components;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.elbefen.common.model.BaseEntity;
import com.elbefen.common.model.User;

import java.util.Date;

/**
 * Recycler view fragment with a search box, either the SearchView of a menu item or an external
 * EditText; typed text is debounced into currentSearchText and the list is reloaded with it.
 */
public abstract class BaseSearchRecyclerViewFragment<T extends BaseEntity> extends BaseRecyclerViewFragment<T> {

    /**
     * Typing pause after which the search is run, so not every key stroke queries the server.
     */
    public static final long SEARCH_DELAY_IN_MS = 500L;

    protected String currentSearchText;
    /**
     * Moment the current search started; pages of one search are all queried against it.
     */
    protected Date createdFilter;

    /**
     * Main looper, so the debounced search runs on the UI thread, where it touches views and the
     * adapter.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared runnable, so removeCallbacks cancels the pending search before each
     * reschedule.
     */
    private final Runnable searchRunnable = this::search;
    private String pendingSearchText;
    private EditText externalSearchView;
    private Menu menu;

    /**
     * Wires the search box: the external EditText when given (the menu's search item is then
     * hidden), else the SearchView of the menu item searchMenuItemId. expanded opens the SearchView
     * at once; closeOnCollapse leaves the screen when it is closed.
     */
    public void configureSearchView(Menu menu, @IdRes int searchMenuItemId, @StringRes int hintResId,
                                    boolean expanded, boolean closeOnCollapse, EditText externalSearchView) {
        this.menu = menu;
        // With no menu, only an external view can be wired.
        MenuItem searchItem = menu != null ? menu.findItem(searchMenuItemId) : null;
        if (externalSearchView != null) {
            externalSearchView.setHint(hintResId);
            configureSearchView(externalSearchView);
            if (searchItem != null) {
                searchItem.setVisible(false);
            }
            // Hides the search-time menu items when search text is already set, e.g. when the menu
            // is recreated.
            setMenuItemsHidden(!isSearchTextEmpty());
            return;
        }
        if (searchItem == null) {
            return;
        }
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(hintResId));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting runs the search at once and replaces any pending debounced one.
                searchHandler.removeCallbacks(searchRunnable);
                pendingSearchText = query;
                search();
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onSearchTextChanged(newText);
                return true;
            }
        });
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                setMenuItemsHidden(true);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                setMenuItemsHidden(false);
                // Closing clears the text; when empty search is unsupported, the list is emptied
                // after the delay.
                onSearchTextChanged(null);
                if (closeOnCollapse && getActivity() != null) {
                    getActivity().finish();
                }
                return true;
            }
        });
        // A menu recreated during a search shows the running search again.
        if (expanded || !isSearchTextEmpty()) {
            // Read before expanding; the query set afterwards replaces any text change the
            // expansion reports.
            String text = currentSearchText;
            searchItem.expandActionView();
            searchView.setQuery(text, false);
        }
    }

    /**
     * Searches with the text of an external EditText; a view already wired is not wired twice.
     */
    public void configureSearchView(EditText externalSearchView) {
        if (this.externalSearchView == externalSearchView) {
            return;
        }
        this.externalSearchView = externalSearchView;
        externalSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearchTextChanged(s.toString());
            }
        });
    }

    /**
     * Ids of menu items hidden while a search is open.
     */
    public int[] getMenuItemsHiddenDuringSearch() {
        // None by default; subclasses return their ids.
        return new int[0];
    }

    /**
     * Whether an empty search text is queried (listing everything); otherwise emptying the text
     * empties the list without a query.
     */
    protected boolean isEmptySearchSupported() {
        return false;
    }

    public boolean isSearchTextEmpty() {
        // Blank text counts as empty, so a search for spaces behaves like no search.
        return currentSearchText == null || currentSearchText.trim().isEmpty();
    }

    /**
     * Whether the list searched belongs to the signed-in user rather than to another user.
     */
    public boolean isMySearch() {
        User user = getUser();
        // A null user counts as another user's list.
        return user != null && userSession.getUserId().equals(user.getId());
    }

    private void onSearchTextChanged(String text) {
        // Each change restarts the delay, so only the text standing SEARCH_DELAY_IN_MS after the
        // last change is searched. Typing a, ab and abc within 500 ms searches once, for abc.
        searchHandler.removeCallbacks(searchRunnable);
        pendingSearchText = text;
        searchHandler.postDelayed(searchRunnable, SEARCH_DELAY_IN_MS);
    }

    private void search() {
        // An empty string counts as null, so an emptied box and a collapsed search compare equal.
        String text = pendingSearchText == null || pendingSearchText.isEmpty() ? null : pendingSearchText;
        // Text equal to the running search is not queried again.
        if (text == null ? currentSearchText == null : text.equals(currentSearchText)) {
            return;
        }
        currentSearchText = text;
        // A new search gets a new moment; repeated text returned above, so its pages keep their
        // moment.
        createdFilter = new Date();
        if (externalSearchView != null) {
            setMenuItemsHidden(!isSearchTextEmpty());
        }
        // Before the list exists the first load picks the text up by itself.
        if (recyclerView == null) {
            return;
        }
        if (isSearchTextEmpty() && !isEmptySearchSupported()) {
            // Nothing to search for: the list is emptied without a query.
            if (dataSubscription != null) {
                // Stops a load still running, so its results cannot fill the list after it is
                // emptied.
                dataSubscription.unsubscribe();
            }
            resetAdapter();
            onEmptyList();
            return;
        }
        if (swipeContainer != null) {
            swipeContainer.setRefreshing(true);
        }
        reloadData();
    }

    private void setMenuItemsHidden(boolean hidden) {
        if (menu == null) {
            return;
        }
        for (int id : getMenuItemsHiddenDuringSearch()) {
            MenuItem item = menu.findItem(id);
            if (item != null) {
                item.setVisible(!hidden);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending debounced search from running after the fragment is destroyed.
        searchHandler.removeCallbacks(searchRunnable);
        super.onDestroy();
    }
}
