/*
 * Lets the Dagger linker supply a singleton RestErrorHandler by constructor injection alone.
 * attach looks up bindings for FamilyApp, LogUtil, Notifier and Cookies. getDependencies lists all
 * four as get-time dependencies and adds nothing for member injection. get passes each resolved
 * instance to the constructor in that order. attach must run before get, since the binding fields
 * are null until then.
 */
package com.elbefen.familyapp.data.api;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.util.LogUtil;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding is a container for getting and setting the various
 * dependencies and members of an instance of RestErrorHandler for Dependency Injection
 */
public final class RestErrorHandler$$InjectAdapter extends Binding<RestErrorHandler> {
    private Binding<FamilyApp> app;
    private Binding<LogUtil> logUtil;
    private Binding<Notifier> notifier;
    private Binding<Cookies> cookies;

    public RestErrorHandler$$InjectAdapter() {
        // Arguments are the provide key, the members key, the singleton flag set to true, and the
        // requiring class.
        super("com.elbefen.familyapp.data.api.RestErrorHandler", "members/com.elbefen.familyapp.data.api.RestErrorHandler", true, RestErrorHandler.class);
    }

    @Override
    public void attach(Linker linker) {
        app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", RestErrorHandler.class, getClass().getClassLoader());
        logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", RestErrorHandler.class, getClass().getClassLoader());
        notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", RestErrorHandler.class, getClass().getClassLoader());
        cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", RestErrorHandler.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(app);
        getBindings.add(logUtil);
        getBindings.add(notifier);
        getBindings.add(cookies);
    }

    @Override
    public RestErrorHandler get() {
        // Construction is the whole of the work; no member injection follows.
        return new RestErrorHandler(app.get(), logUtil.get(), notifier.get(), cookies.get());
    }
}
