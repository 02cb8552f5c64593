/*
 * Shows a user's profile as a pull-to-refresh list: two header rows (a profile summary backed by a
 * shared ProfileNumbers holder, then a post carousel) followed by pages of that user's feed from
 * feedController. Profile counts come from a separate userController request whose results are
 * copied into the same holder, after which the adapter is notified so the header redraws. The
 * options menu opens settings, profile editing, password change or logout. Logout runs through a
 * confirmation dialog, a loading dialog and an async call. Edit, removal and logout results
 * arriving on the event bus update single rows or reload the list.
 */
package com.elbefen.familyapp.ui.profile;

import android.app.AlertDialog;
import android.view.MenuItem;

import com.elbefen.common.model.ProfileNumbers;
import com.elbefen.common.model.User;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.controller.FeedController;
import com.elbefen.familyapp.data.controller.PostController;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.db.CacheDao;
import com.elbefen.familyapp.data.db.MediaFileDao;
import com.elbefen.familyapp.data.db.UploadHistoryDao;
import com.elbefen.familyapp.data.enums.FeedItemType;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.model.FeedItem;
import com.elbefen.familyapp.data.model.PostCarousel;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.rx.EndlessObserver;
import com.elbefen.familyapp.data.rx.SimpleEndObserver;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseRecyclerViewAdapter;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.elbefen.familyapp.ui.feed.adapter.FeedAdapter;
import com.elbefen.familyapp.ui.feed.adapter.UserFeedAdapter;
import com.elbefen.familyapp.ui.settings.SettingsActivity;
import com.elbefen.familyapp.util.BroadcastUtil;
import com.elbefen.familyapp.util.UiUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MyProfileViewFragment extends BaseRecyclerViewFragment<FeedItem> {
    public static final String TAG = "MyProfileViewFragment";
    @Inject
    protected Picasso picasso;
    @Inject
    protected PostController postController;
    @Inject
    protected FeedController feedController;
    @Inject
    protected UserController userController;
    @Inject
    protected UserSession userSession;
    @Inject
    protected Bus eventBus;
    @Inject
    protected UploadHistoryDao uploadHistoryDao;
    @Inject
    protected MediaFileDao mediaFileDao;
    @Inject
    protected CacheDao cacheDao;

    /**
     * Created lazily by initProfileNumbers and referenced by the header FeedItem, so
     * fetchProfileNumbers updates its fields in place rather than replacing it; a new object would
     * not reach the existing header row.
     */
    protected ProfileNumbers profileNumbers;
    /**
     * Tracks the in-flight counts request so that it can be cancelled on reload or destroy, and so
     * that onResume does not start a second one.
     */
    private Subscription profileNumbersSubscription;

    /* logout dialogs */
    private AlertDialog loggingOutDialog;
    /**
     * Null whenever no confirmation dialog is open; the confirm, cancel and negative paths all
     * clear it through markLogoutDialogDismissed.
     */
    private AlertDialog logoutConfirmDialog;

    public static MyProfileViewFragment newInstance() {
        final MyProfileViewFragment result = new MyProfileViewFragment();
        return result;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_profile_view;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.profile_recycler_view;
    }

    @Override
    protected int getSwipeRefreshLayoutId() {
        return R.id.profile_swipe_refresh_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fetch starts only while focused and when none is active, so repeated resumes do not
        // stack requests.
        if (isFragmentFocused() && (profileNumbersSubscription == null || profileNumbersSubscription.isUnsubscribed())) {
            profileNumbersSubscription = fetchProfileNumbers();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops a late onNext from touching the adapter and the activity after the
        // fragment is gone.
        if (profileNumbersSubscription != null && !profileNumbersSubscription.isUnsubscribed()) {
            profileNumbersSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void reloadCustomDataLoaders() {
        super.reloadCustomDataLoaders();
        // Unlike onResume, a reload cancels any running fetch and always starts a new one, so a
        // refresh gets fresh counts.
        if (isFragmentFocused()) {
            if (profileNumbersSubscription != null && !profileNumbersSubscription.isUnsubscribed()) {
                profileNumbersSubscription.unsubscribe();
            }
            profileNumbersSubscription = fetchProfileNumbers();
        }
    }

    /**
     * Returns the subscription so callers can store and cancel it.
     */
    public Subscription fetchProfileNumbers() {
        return userController.getProfileNumbers(getUser().getId())
                .subscribe(new EndlessObserver<ProfileNumbers>() {
                    @Override
                    public void onNext(final ProfileNumbers pn) {
                        logUtil.logSystemDebug(TAG, "Received user profile numbers");
                        // The holder may still be null if the counts arrive before initDataAdapter
                        // has run; creating it here lets the adapter pick up the filled holder
                        // later, since initProfileNumbers never replaces an existing one.
                        initProfileNumbers();
                        profileNumbers.setContactCount(pn.getContactCount());
                        profileNumbers.setPostCount(pn.getPostCount());
                        profileNumbers.setGroupCount(pn.getGroupCount());
                        profileNumbers.setFriend(pn.isFriend());
                        profileNumbers.setReceivedFriendRequestId(pn.getReceivedFriendRequestId());
                        profileNumbers.setSentFriendRequestId(pn.getSentFriendRequestId());
                        User loadedUser = pn.getUser();
                        profileNumbers.setUser(loadedUser);
                        // Only when the loaded profile belongs to the logged-in user are the
                        // session and the user store refreshed with it.
                        if (userSession.getUserId().equals(loadedUser.getId())) {
                            if (loadedUser.getPhoneNumber() == null && userSession.getUser().getPhoneNumber() != null) {
                                // keep the locally known phone number when the response lacks it
                                loadedUser.setPhoneNumber(userSession.getUser().getPhoneNumber());
                            }
                            userSession.updateUser(loadedUser);
                            userController.updateUser(loadedUser);
                        }
                        // The adapter may not exist yet; the holder is still filled and is shown
                        // once initDataAdapter builds the list.
                        if (dataAdapter != null) {
                            dataAdapter.notifyDataSetChanged();
                        }
                        logUtil.logSystemDebug(TAG, "Invalidate options menu");
                        getActivity().invalidateOptionsMenu();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The base handling runs first; the stack trace is then printed as well.
                        super.onError(e);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public BaseRecyclerViewAdapter<FeedItem> initDataAdapter(final List<FeedItem> dataset) {
        // Wraps the loaded feed with two leading rows: with 10 posts the adapter gets 12 items,
        // the profile header at 0, the carousel at 1 and the posts at 2 to 11.
        List<FeedItem> newDataset = new ArrayList<>();
        initProfileNumbers();
        newDataset.add(new FeedItem(FeedItemType.FEED_ITEM_USER_PROFILE, profileNumbers));
        // The carousel is stamped with the current time each time the adapter is built.
        newDataset.add(new FeedItem(FeedItemType.FEED_ITEM_POST_CAROUSEL, new PostCarousel(getUser(), null, System.currentTimeMillis())));
        newDataset.addAll(dataset);
        return new UserFeedAdapter(getUser(), null, newDataset, (BaseActivity) getActivity(), picasso, logUtil, notifier, feedController, postController, userSession, app, this, eventBus, uploadHistoryDao, mediaFileDao);
    }

    public void initProfileNumbers() {
        // initiate profile numbers data holder if it was not created yet
        if (profileNumbers == null) {
            profileNumbers = new ProfileNumbers();
            profileNumbers.setUser(getUser());
        }
    }

    @Override
    public Observable<List<FeedItem>> getDataObservable(final boolean reload) {
        // Paging state supplies the anchor post id, the page size and the start offset; reload is
        // passed only to getStartPos, which decides where the page begins.
        return feedController.getFriendsVisibleFeed(
                getUser().getId(),
                paging.getCurrentFirstPostId(),
                paging.getStartPos(reload),
                paging.getPageSize()
        );
    }


    @Override
    public int getMenuResId() {
        // A result of 0 stands for no menu resource, so the profile menu is only offered while
        // this fragment is focused.
        if (isFragmentFocused()) {
            return R.menu.my_profile_menu;
        } else {
            return 0;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            SettingsActivity.startActivity(activityController.getActivity());
            return true;
        } else if (item.getItemId() == R.id.action_edit_profile) {
            // Editing and password change both need a connection; offline the item is still
            // consumed and a notice is shown.
            if (app.isOnline()) {
                // PROFILE_EDIT_SUCCESS is the event type to post after the edit; consumeBusEvents
                // handles it by redrawing all rows.
                ProfileEditActivity.startActivity(getContext(), userSession.getUser(), UserActionEvent.UserActionEventType.PROFILE_EDIT_SUCCESS);
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
            return true;
        } else if (item.getItemId() == R.id.action_change_password) {
            if (app.isOnline()) {
                ChangePasswordActivity.startActivity(getContext(), null);
            } else {
                notifier.notify(R.string.no_internet_connection);
            }
            return true;
        } else if (item.getItemId() == R.id.action_logout) {
            onLogoutClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the logout confirmation dialog
     */
    protected void onLogoutClick() {
        // The positive button shows the loading dialog before closing the confirmation and calling
        // logout, so a dialog stays visible throughout; the negative button and cancelling both
        // just clear the stored reference.
        AlertDialog.Builder dialogBuilder =
                UiUtil.createLogoutDialog(getActivity(), (dialog, which) -> {
                    showLoggingOutDialog();
                    dismissLogoutConfirmDialog();
                    logout();
                }, (dialog, which) -> {
                    markLogoutDialogDismissed();
                    dialog.dismiss();
                });

        dialogBuilder.setOnCancelListener(dialog -> markLogoutDialogDismissed());
        logoutConfirmDialog = dialogBuilder.show();
    }

    private void logout() {
        // Results are observed on the main thread because both branches touch dialogs or UI. A
        // failure goes through the bus as LOGOUT_FAILED, where consumeBusEvents closes the loading
        // dialog and shows the error.
        userController.logout().observeOn(AndroidSchedulers.mainThread()).subscribe
                (new SimpleEndObserver(success -> {
                    if (success) {
                        dismissLoggingOutDialog();
                        BroadcastUtil.sendLogoutFinishedBroadcast(app);
                    } else {
                        eventBus.post(new UserActionEvent(UserActionEvent.UserActionEventType.LOGOUT_FAILED));
                    }
                }));
    }

    private void showLoggingOutDialog() {
        // Kept in a field so that either the success branch or the LOGOUT_FAILED handler can close
        // it.
        loggingOutDialog = UiUtil.showLoadingDialog(getActivity(), R.string.logout_in_action_title);
    }

    private void dismissLoggingOutDialog() {
        if (loggingOutDialog != null) {
            loggingOutDialog.dismiss();
            loggingOutDialog = null;
        }
    }

    private void dismissLogoutConfirmDialog() {
        // Does nothing when no confirmation dialog is open.
        if (logoutConfirmDialog != null) {
            logoutConfirmDialog.dismiss();
            markLogoutDialogDismissed();
        }
    }

    private void markLogoutDialogDismissed() {
        logoutConfirmDialog = null;
    }

    /**
     * Receives UserActionEvents from the Otto bus; a LOGOUT event opens the same confirmation flow
     * as the menu item.
     */
    @Subscribe
    public void consumeBusEvents(UserActionEvent userActionEvent) {
        switch (userActionEvent.getActionEventType()) {
            case LOGOUT:
                onLogoutClick();
                break;
            case LOGOUT_FAILED:
                dismissLoggingOutDialog();
                notifier.notify(R.string.logout_failed);
                break;
            case PROFILE_EDIT_SUCCESS:
                dataAdapter.notifyDataSetChanged();
                break;
            case POST_EDIT_FROM_FEED_SUCCESS:
            case POST_EDIT_ALBUM_SUCCESS:
            case POST_EDIT_PICTURE_SUCCESS:
            case POST_EDIT_VIDEO_SUCCESS:
            case POST_EDIT_NEW_ALBUM_SUCCESS:
                // A row is replaced in place only when the adapter exists, the event carries a
                // position and the adapter accepts the caller; otherwise the whole list is
                // reloaded. The position indexes the adapter's dataset, which includes the two
                // header rows.
                if (dataAdapter != null && userActionEvent.getPosition() != null && ((FeedAdapter) dataAdapter).isValidCaller(userActionEvent)) {
                    dataAdapter.getDataset().get(userActionEvent.getPosition()).setData(userActionEvent.getData());
                    dataAdapter.notifyItemChanged(userActionEvent.getPosition());
                } else {
                    reloadData();
                }
                break;
            case POST_REMOVE_CONFIRMED:
                // removePost returning false means the post could not be removed from the list, so
                // the data is reloaded instead.
                if (!((FeedAdapter) dataAdapter).removePost((Long) userActionEvent.getData())) {
                    reloadData();
                }
                break;
        }
    }

    @Override
    protected boolean isCacheSupported() {
        // Opts this fragment into the base class's cache support for its list data.
        return true;
    }
}
