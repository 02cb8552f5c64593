/*
 * Lets the Dagger linker supply a singleton Cookies. attach looks up bindings for
 * SharedPreferences, LogUtil and the member injector of StringPreference, and getDependencies
 * reports them to the linker. get builds Cookies from the first two bindings, then injects the
 * superclass members. attach has to run before get or injectMembers, because the three binding
 * fields stay null until it does.
 */
package com.elbefen.familyapp.data.api;

import android.content.SharedPreferences;

import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.util.LogUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding is a container for getting and setting the various
 * dependencies and members of an instance of Cookies for Dependency Injection
 */
public final class Cookies$$InjectAdapter extends Binding<Cookies> {
    private Binding<SharedPreferences> preferences;
    private Binding<LogUtil> logUtil;
    private Binding<StringPreference> supertype;

    public Cookies$$InjectAdapter() {
        // Arguments are the provide key, the members-injection key, the singleton flag set to
        // true, and the class that requires it.
        super("com.elbefen.familyapp.data.api.Cookies", "members/com.elbefen.familyapp.data.api.Cookies", true, Cookies.class);
    }

    @Override
    public void attach(Linker linker) {
        preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", Cookies.class, getClass().getClassLoader());
        logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", Cookies.class, getClass().getClassLoader());
        // The members/ key asks for the binding that injects StringPreference's fields rather than
        // one that constructs an instance.
        supertype = (Binding<StringPreference>) linker.requestBinding("members/com.elbefen.familyapp.data.prefs.StringPreference", Cookies.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(preferences);
        getBindings.add(logUtil);
        injectMembersBindings.add(supertype);
    }

    @Override
    public Cookies get() {
        Cookies result = new Cookies(preferences.get(), logUtil.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(Cookies object) {
        supertype.injectMembers(object);
    }
}
