package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.ActivityController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.ui.base.components.BaseAppAdapter;
import com.elbefen.familyapp.util.DataUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseListFragment<T extends BaseAppAdapter> extends ListFragment implements
        BaseFragment {

    @Inject
    protected ActivityController activityController;
    @Inject
    protected FamilyApp app;
    @Inject
    protected DataUtil dataUtil;
    @Inject
    protected Bus eventBus;
    @Inject
    protected LogUtil logUtil;
    @Inject
    protected NotificationUtil notificationUtil;
    @Inject
    protected Notifier notifier;
    @Inject
    protected UserSession userSession;
    private boolean isFragmentVisible = false;
    // only true when the fragment is created once,
    // otherwise false
    private volatile boolean isFragmentCreatedFirstTime;

    /**
     * Constructor
     */
    public BaseListFragment() {
        // Called from the constructor, so an override of isInstanceRetained must not depend on
        // subclass fields, which are not yet initialised here.
        setRetainInstance(isInstanceRetained());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onCreate sets this flag, and a retained fragment skips onCreate when its activity
        // is recreated, so the adapter is created once per instance and not again on rotation.
        isFragmentCreatedFirstTime = true;
        setHasOptionsMenu(true);

        processArgs(getArguments());
    }

    /**
     * Process given {@link Bundle} (may be {@literal null})
     *
     * @param args
     */
    protected void processArgs(Bundle args) {
    }

    /**
     * Subclasses must create the list adapter
     *
     * @return
     */
    protected abstract T createListAdapter();

    /**
     * Subclasses must return the list adapter
     *
     * @return
     */
    public abstract T getDataAdapter();

    /**
     * Subclasses must set the list adapter
     *
     * @param adapter
     */
    protected abstract void setDataAdapter(T adapter);

    /**
     * Subclasses must return the string res id for the empty text, if no res id return
     * {@link #NO_RES_ID}
     *
     * @return
     */
    protected abstract int getEmptyTextResId();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bus is nulled on unregister, so clearing any earlier registration before injecting
        // avoids a double register, which the Otto bus rejects.
        unregisterEventBus();
        ((BaseActivity) getActivity()).inject(this);
        registerEventBus();
        // override this method in subclasses to register eventbus listeners etc.

        if (getFragmentTitle() != null) {
            activityController.setTitle(getFragmentTitle());
        }

        // Cleared before the adapter is created, so a second onActivityCreated on the same
        // instance reuses the adapter already set.
        if (isFragmentCreatedFirstTime) {
            // only the first time the fragment is created
            isFragmentCreatedFirstTime = false;
            // create and set the list adapter
            setListAdapter((ListAdapter) createListAdapter());
        }

        // Restore runs after the adapter exists, so subclasses may restore state into it.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }

        registerBehaviours();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // add empty text
        int emptyTextResId = getEmptyTextResId();
        if (emptyTextResId != BaseFragment.NO_RES_ID) {
            setEmptyText(getString(emptyTextResId));
        }

        // override this method in subclasses for initial view logic
        modifyListView(getListView());

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Unlike the regular fragment, this applies even when the group id is NO_RES_ID.
        menu.setGroupVisible(getMenuGroupId(), isMenuGroupDisplayed());
    }

    @Override
    public boolean isMenuGroupDisplayed() {
        return true;
    }

    @Override
    public int getMenuGroupId() {
        return NO_RES_ID;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        int resId = getMenuResId();
        if (resId != NO_RES_ID) {
            inflater.inflate(resId, menu);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // activityController may still be null here, because the pager can call this before
        // onActivityCreated has injected dependencies.
        if (isVisibleToUser && getFragmentTitle() != null) {
            if (activityController != null) {
                activityController.setTitle(getFragmentTitle());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Unregisters before the view goes away so bus events no longer reach views that are being
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        // before fragment view is destroyed unregister listeners
        unregisterEventBus();
        super.onDestroyView();
    }

    public void registerEventBus() {
        eventBus.register(BaseListFragment.this);
    }

    public void unregisterEventBus() {
        if (eventBus != null) {
            eventBus.unregister(BaseListFragment.this);
            // Nulling the reference makes a second unregister a no-op; the next injection supplies
            // a new bus before registerEventBus.
            eventBus = null;
        }
    }

    @Override
    public void onDestroy() {
        // close list adapter
        closeListAdapter();
        super.onDestroy();
    }

    protected void closeListAdapter() {
        // The adapter is closed and then cleared even when it is already null, so calling this
        // twice is harmless.
        T adapter = getDataAdapter();
        if (adapter != null) {
            adapter.close();
        }

        setDataAdapter(null);
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public DataUtil getDataUtil() {
        return dataUtil;
    }

    public FamilyApp getApp() {
        return app;
    }

    public Bus getEventBus() {
        return eventBus;
    }

    @Override
    public LogUtil getLogUtil() {
        return logUtil;
    }

    public NotificationUtil getNotificationUtil() {
        return notificationUtil;
    }

    public ActivityController getActivityController() {
        return activityController;
    }

    /**
     * Default is true. Returning false can be seen as State-Less-Components
     */
    public boolean isInstanceRetained() {
        return true;
    }

    @Override
    public Notifier getNotifier() {
        return notifier;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    protected void registerBehaviours() {
    }

    /**
     * Called from {@link #onActivityCreated(Bundle)} when a saved state exists
     *
     * @param restore
     */
    protected void restoreInstanceState(Bundle restore) {
        // override this method to restore the saved instance state
    }

    /**
     * Invoked in {@link #onViewCreated(View, Bundle)}
     *
     * @param listView
     */
    protected void modifyListView(ListView listView) {
        // override this method to modify the list view in the subclass
    }

}
