/*
 * Base for layout-based fragments. It inflates the subclass's layout, binds views, injects
 * dependencies, registers with the event bus, sets the activity title and inflates the options
 * menu. Visibility follows onResume and onPause, focus is set from outside, and both flags are
 * saved to and restored from the instance bundle. In onActivityCreated the steps run in order:
 * restore state, inject, register with the bus.
 */
package com.elbefen.familyapp.ui.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.ActivityController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseRegularFragment extends Fragment implements
        BaseFragment {

    /**
     * These bundle keys hold the focus and visibility flags across recreation.
     */
    public final static String EXTRA_IS_FRAGMENT_VISIBLE = "EXTRA_IS_FRAGMENT_VISIBLE";
    public final static String EXTRA_IS_FRAGMENT_FOCUSED = "EXTRA_IS_FRAGMENT_FOCUSED";

    @Inject
    protected ActivityController activityController;
    @Inject
    protected Bus eventBus;
    @Inject
    protected LogUtil logUtil;
    @Inject
    protected Notifier notifier;
    @Inject
    protected UserSession userSession;

    protected View rootView;
    private boolean isFragmentVisible = false;
    /**
     * A fragment counts as focused until setFragmentFocused says otherwise.
     */
    private boolean isFragmentFocused = true;

    public BaseRegularFragment() {
        // This overridable method runs from the constructor, before any subclass field
        // initialisers, so an override must not rely on subclass fields.
        setRetainInstance(isInstanceRetained());
    }

    public Bus getEventBus() {
        return eventBus;
    }

    public ActivityController getActivityController() {
        return activityController;
    }

    @Override
    public Notifier getNotifier() {
        return notifier;
    }

    @Override
    public LogUtil getLogUtil() {
        return logUtil;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean isFragmentFocused() {
        return isFragmentFocused;
    }

    public void setFragmentFocused(boolean isFragmentFocused) {
        this.isFragmentFocused = isFragmentFocused;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // processArgs is skipped when there are no arguments, so overrides never receive null
        // here.
        if (arguments != null) {
            processArgs(arguments);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flags are saved even for retained instances, and restoreInstanceState reads them
        // back in onActivityCreated.
        outState.putBoolean(EXTRA_IS_FRAGMENT_FOCUSED, isFragmentFocused);
        outState.putBoolean(EXTRA_IS_FRAGMENT_VISIBLE, isFragmentVisible);
    }

    /**
     * Default is true. Returning false can be seen as State-Less-Component
     */
    protected boolean isInstanceRetained() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // restore the saved state before calling super
        restoreInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);

        // The bus is unregistered first so a retained instance that is still registered is not
        // registered twice. That call also sets eventBus to null, so injection must happen before
        // registerEventBus, or registering fails on the null field.
        unregisterEventBus();
        ((BaseActivity) getActivity()).inject(this);
        registerEventBus();

        setFragmentTitle();
    }

    protected void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The containsKey checks keep the defaults, focused true and visible false, when a key
            // is missing or the bundle is null.
            if (savedInstanceState.containsKey(EXTRA_IS_FRAGMENT_FOCUSED)) {
                isFragmentFocused = savedInstanceState
                        .getBoolean(EXTRA_IS_FRAGMENT_FOCUSED);
            }
            if (savedInstanceState.containsKey(EXTRA_IS_FRAGMENT_VISIBLE)) {
                isFragmentVisible = savedInstanceState
                        .getBoolean(EXTRA_IS_FRAGMENT_VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater
                .inflate(getContentViewResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ButterKnife fills this fragment's annotated view fields from the inflated layout.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        int groupId = getMenuGroupId();
        // Group visibility is only changed when a subclass supplies a group id; with the default
        // NO_RES_ID, the menu is left as it is.
        if (groupId != BaseFragment.NO_RES_ID) {
            menu.setGroupVisible(groupId, isMenuGroupDisplayed());
        }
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
        // isFragmentVisible is true only between onResume and onPause.
        isFragmentVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getFragmentTitle() != null) {
            // This hint can arrive before injection, when activityController is still null, so the
            // title is then left to onActivityCreated.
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
    public void onDestroyView() {
        super.onDestroyView();
        // After this, eventBus is null and getEventBus returns null until the next
        // onActivityCreated injects it again.
        unregisterEventBus();
    }

    private void setFragmentTitle() {
        String fragmentTitle = getFragmentTitle();
        // Unlike setUserVisibleHint, which only checks for null, this also skips an empty title,
        // so "" never replaces the current one.
        if (fragmentTitle != null && !fragmentTitle.isEmpty()) {
            activityController.setTitle(fragmentTitle);
        }
    }

    @Override
    public boolean isMenuGroupDisplayed() {
        return true;
    }

    @Override
    public int getMenuGroupId() {
        return NO_RES_ID;
    }

    protected void processArgs(Bundle args) {
    }

    protected void registerEventBus() {
        eventBus.register(BaseRegularFragment.this);
    }

    protected void unregisterEventBus() {
        if (eventBus != null) {
            eventBus.unregister(BaseRegularFragment.this);
            eventBus = null;
        }
    }

    /**
     * The layout inflated by onCreateView.
     */
    protected abstract int getContentViewResId();

}
