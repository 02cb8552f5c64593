/*
 * Dagger members-injection binding for BaseRegularFragment's five injected fields: the event bus,
 * activity controller, notifier, log utility and user session. attach resolves their bindings by
 * type-name key and must come first. getDependencies lists them as field-injection dependencies.
 * injectMembers assigns each resolved value to the fragment.
 */
package com.elbefen.familyapp.ui.base.fragment;

import com.elbefen.familyapp.data.model.UserSession;
import com.elbefen.familyapp.ui.ActivityController;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} for the class {@link BaseRegularFragment}. This class injects the
 * dependencies shared by all subclasses of {@link BaseRegularFragment}.
 *
 */
public final class BaseRegularFragment$$InjectAdapter extends Binding<BaseRegularFragment> {

    private Binding<Bus> eventBus;
    private Binding<ActivityController> activityController;
    private Binding<Notifier> notifier;
    private Binding<LogUtil> logUtil;
    private Binding<UserSession> userSession;

    public BaseRegularFragment$$InjectAdapter() {
        // A members-only key with no provider key and no singleton, scoped to BaseRegularFragment.
        super(null, "members/com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment", false, BaseRegularFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key strings must equal the provider keys of the modules, or the linker cannot
        // resolve the dependency.
        eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
                BaseRegularFragment.class, getClass().getClassLoader());
        activityController = (Binding<ActivityController>) linker.requestBinding(
                "com.elbefen.familyapp.ui.ActivityController", BaseRegularFragment.class,
                getClass().getClassLoader());
        notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier",
                BaseRegularFragment.class, getClass().getClassLoader());
        logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil",
                BaseRegularFragment.class, getClass().getClassLoader());
        userSession = (Binding<UserSession>) linker.requestBinding("com.elbefen.familyapp.data.model.UserSession",
                BaseRegularFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
        injectBindings.add(eventBus);
        injectBindings.add(activityController);
        injectBindings.add(notifier);
        injectBindings.add(logUtil);
        injectBindings.add(userSession);
    }

    @Override
    public void injectMembers(BaseRegularFragment object) {
        // This also re-fills eventBus, which unregisterEventBus sets to null, so a later
        // registerEventBus has a bus to use.
        object.eventBus = eventBus.get();
        object.activityController = activityController.get();
        object.notifier = notifier.get();
        object.logUtil = logUtil.get();
        object.userSession = userSession.get();
    }
}
