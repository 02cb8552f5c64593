package com.elbefen.familyapp.ui.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.R;
import com.elbefen.familyapp.data.events.UserActionEvent;
import com.elbefen.familyapp.data.events.VersionActionEvent;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.data.prefs.VersionPreference;
import com.elbefen.familyapp.ui.ActivityModules;
import com.elbefen.familyapp.ui.base.fragment.BaseFragment;
import com.elbefen.familyapp.ui.main.VersionForcingActivity;
import com.elbefen.familyapp.ui.main.VersionWarningDialog;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

/**
 * Base of the app's screens. It owns the activity's object graph (the app graph plus
 * ActivityModule), sets the content view, binds views, installs the toolbar as the action bar,
 * inflates the menu, keeps the activity registered on the event bus from onCreate to onDestroy,
 * and on resume checks the session and the app version.
 */
public abstract class BaseActivity extends AppCompatActivity implements InjectorActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Injected at the start of onCreate, so these fields are set in every later lifecycle
     * callback.
     */
    @Inject
    protected FamilyApp app;
    @Inject
    protected LogUtil logUtil;
    @Inject
    protected Bus eventBus;
    @Inject
    protected UserSession userSession;
    @Inject
    protected Notifier notifier;
    @Inject
    protected VersionPreference versionPreference;

    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    private ObjectGraph activityGraph;
    /**
     * Set in onResume and cleared in onPause.
     */
    private boolean isRunning = false;

    /**
     * Otto only sees @Subscribe methods declared on the registered object's own class, so the base
     * class's handlers live in this delegate.
     */
    private final Object baseEventListener = new Object() {
        @Subscribe
        public void consumeUserActionEvent(UserActionEvent event) {
            onUserActionEvent(event);
        }

        @Subscribe
        public void consumeVersionActionEvent(VersionActionEvent event) {
            // Only the screen in front reacts; the others check again when they resume.
            if (isRunning) {
                checkAppVersion();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate, so the fields are set before any restored fragment asks
        // this activity to inject it.
        activityGraph = FamilyApp.get(this).getObjectGraph().plus(ActivityModules.list(this));
        inject(this);
        super.onCreate(savedInstanceState);

        // The content view is set before bind, because ButterKnife looks the views up in the
        // inflated layout.
        setContentView(getContentViewResId());
        ButterKnife.bind(this);
        // Layouts without R.id.toolbar leave the field null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // Registered after the views are bound, so handlers can use them. Both objects are
        // unregistered in onDestroy.
        eventBus.register(this);
        eventBus.register(baseEventListener);
    }

    /**
     * The action bar is configured once the screen's own onCreate has run, so its title and
     * subtitle getters see what it read there.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        configureActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the checks, so a VersionActionEvent arriving from here on is handled by this
        // screen.
        isRunning = true;

        // The session is checked before the version, so a screen without a valid session never
        // opens the version screens.
        if (isSessionChecked() && !userSession.isValid()) {
            logUtil.logSystemDebug(TAG, "No valid user session in %s, redirecting", getClass().getSimpleName());
            // The loading screen restores a stored session or leads to the login.
            app.redirectToLoading();
            // finish followed by return: nothing else runs for a screen that is being left.
            finish();
            return;
        }
        checkAppVersion();
        FamilyApp.updateScreenNameForGoogleAnalytics(getScreenNameForGoogleAnalytics());
    }

    @Override
    protected void onPause() {
        // Cleared before super, so version events arriving while pausing are ignored.
        isRunning = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches an activity that is being
        // destroyed.
        eventBus.unregister(baseEventListener);
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Subclasses without a menu return -1 (or 0).
        if (getMenuResId() > 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int groupId = getMenuGroupId();
        if (groupId != BaseFragment.NO_RES_ID) {
            // Shows or hides every item of the group at once, each time the menu is prepared.
            menu.setGroupVisible(groupId, isMenuGroupDisplayed());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, returning to the previous screen of the stack.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Injects the target from this activity's graph.
     */
    @Override
    public void inject(Object target) {
        // activityGraph is set at the start of onCreate; injecting before that throws a
        // NullPointerException.
        activityGraph.inject(target);
    }

    /**
     * True while the activity is in the foreground (between onResume and onPause), i.e. while it
     * may still navigate or show dialogs.
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Screens with a navigation drawer close it here; the base screens have none.
     */
    public void closeDrawer() {
    }

    /**
     * Whether the title may be changed (through configureActionBar and ActivityController).
     */
    public boolean isSetTitleEnabled() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Adds the fragment to the container, replacing the one shown there (e.g. one restored after
     * recreation).
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        // Must run before onSaveInstanceState, because commit throws IllegalStateException after
        // it. The commit is carried out later, not at once.
        getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, tag)
                .commit();
    }

    /**
     * Shows getActionBarTitle and getActionBarSubtitle; a null title keeps the activity label.
     */
    protected void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        String title = getActionBarTitle();
        if (title != null && isSetTitleEnabled()) {
            // As in ActivityController.setTitle: the window title and the action bar title.
            setTitle(title);
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
        if (actionBar != null) {
            // Set even when null, which clears any subtitle.
            actionBar.setSubtitle(getActionBarSubtitle());
        }
    }

    /**
     * Called for every UserActionEvent on the bus while the activity exists.
     */
    protected void onUserActionEvent(UserActionEvent userActionEvent) {
    }

    protected String getActionBarTitle() {
        return null;
    }

    protected String getActionBarSubtitle() {
        return null;
    }

    /**
     * Screens that may be shown without a signed-in user return false.
     */
    protected boolean isSessionChecked() {
        return true;
    }

    /**
     * Returning false skips checkAppVersion, both on resume and on VersionActionEvent.
     */
    protected boolean isVersionChecked() {
        return true;
    }

    /**
     * The menu group whose visibility isMenuGroupDisplayed decides; NO_RES_ID for none.
     */
    protected int getMenuGroupId() {
        return BaseFragment.NO_RES_ID;
    }

    protected boolean isMenuGroupDisplayed() {
        return true;
    }

    /**
     * An unsupported version replaces this screen with the forcing screen; an outdated one shows
     * the update warning once per version check.
     */
    private void checkAppVersion() {
        if (!isVersionChecked()) {
            return;
        }
        // Forcing takes precedence over the warning.
        if (versionPreference.isVersionForcing()) {
            // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back can't
            // leave the forcing screen for an older one.
            startActivity(new Intent(this, VersionForcingActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else if (versionPreference.isVersionWarning() && !versionPreference.isVersionCheckDone()) {
            // Marked done before the dialog is shown, so a resume or version event while it is
            // open doesn't show a second one.
            versionPreference.setVersionCheckDone(true);
            VersionWarningDialog.newInstance().show(getFragmentManager(), VersionWarningDialog.DIALOG_ID);
        }
    }

    protected abstract int getContentViewResId();

    /**
     * The options menu resource, or -1 for none.
     */
    protected abstract int getMenuResId();

    protected abstract String getScreenNameForGoogleAnalytics();
}
