/*
 * Dagger members-injection binding that fills the eight injected protected fields of
 * BaseListFragment. attach resolves one binding per dependency by its key string. getDependencies
 * reports those bindings so the graph can be checked. injectMembers copies each resolved instance
 * into the fragment. attach must run before the other two methods, because until then every
 * binding field is null. Injection is what restores eventBus after unregisterEventBus has set it
 * to null.
 */
package com.elbefen.familyapp.ui.base.fragment;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.ActivityController;
import com.elbefen.familyapp.util.DataUtil;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.NotificationUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} for the class {@link BaseListFragment}. This class injects the
 * dependencies shared by all subclasses of {@link BaseListFragment}.
 *
 */
public final class BaseListFragment$$InjectAdapter extends Binding<BaseListFragment> {

    private Binding<DataUtil> dataUtil;
    private Binding<FamilyApp> app;
    private Binding<Bus> eventBus;
    private Binding<LogUtil> logUtil;
    private Binding<NotificationUtil> notificationUtil;
    private Binding<ActivityController> activityController;
    private Binding<Notifier> notifier;
    private Binding<UserSession> userSession;

    public BaseListFragment$$InjectAdapter() {
        // The key starts with "members/" because this binding only injects fields into an existing
        // object: there is no provider key, it is not a singleton, and its scope is
        // BaseListFragment.
        super(null, "members/com.elbefen.familyapp.ui.base.fragment.BaseListFragment", false, BaseListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified type name, so it must match exactly the key under which
        // a module provides that type, or linking fails.
        this.dataUtil = (Binding<DataUtil>) linker.requestBinding("com.elbefen.familyapp.util.DataUtil",
                BaseListFragment.class, getClass().getClassLoader());
        this.app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp",
                BaseListFragment.class, getClass().getClassLoader());
        this.eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
                BaseListFragment.class, getClass().getClassLoader());
        this.logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil",
                BaseListFragment.class, getClass().getClassLoader());
        this.notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil",
                BaseListFragment.class, getClass().getClassLoader());
        this.activityController = (Binding<ActivityController>) linker.requestBinding(
                "com.elbefen.familyapp.ui.ActivityController", BaseListFragment.class,
                getClass().getClassLoader());
        this.notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier",
                BaseListFragment.class, getClass().getClassLoader());
        this.userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession",
                BaseListFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        // All eight go into injectBindings and none into getBindings, since this binding never
        // constructs a fragment and only sets its fields.
        injectBindings.add(dataUtil);
        injectBindings.add(app);
        injectBindings.add(eventBus);
        injectBindings.add(logUtil);
        injectBindings.add(notificationUtil);
        injectBindings.add(activityController);
        injectBindings.add(notifier);
        injectBindings.add(userSession);
    }

    @Override
    public void injectMembers(BaseListFragment object) {
        // Each call to get() asks the graph again, so a fragment injected a second time, as
        // happens in every onActivityCreated, gets its fields reassigned.
        object.dataUtil = dataUtil.get();
        object.app = app.get();
        object.eventBus = eventBus.get();
        object.logUtil = logUtil.get();
        object.notificationUtil = notificationUtil.get();
        object.activityController = activityController.get();
        object.notifier = notifier.get();
        object.userSession = userSession.get();
    }
}
