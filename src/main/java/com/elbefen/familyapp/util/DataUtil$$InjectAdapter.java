/*
 * Lets the dependency graph build DataUtil. attach looks up one binding per constructor argument,
 * getDependencies reports those bindings, and get reads each binding's value and passes them to
 * the DataUtil constructor. attach must run before get, because the binding fields stay null until
 * then.
 */
package com.elbefen.familyapp.util;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.db.DbHelper;
import com.elbefen.familyapp.data.prefs.IntegerPreference;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding represents a single client's access to an object.
 */
public final class DataUtil$$InjectAdapter extends Binding<DataUtil> {
  private Binding<DbHelper> dbHelper;
  private Binding<FamilyApp> app;
  private Binding<IntegerPreference> activeContentSelection;
  private Binding<IntegerPreference> activeMediaDetailsSelection;
  private Binding<LogUtil> logUtil;

  public DataUtil$$InjectAdapter() {
    // The two keys name DataUtil for provision and for member injection, and true marks the
    // binding as a singleton, in line with the @Singleton annotation on DataUtil.
    super("com.elbefen.familyapp.util.DataUtil", "members/com.elbefen.familyapp.util.DataUtil", true, DataUtil.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    dbHelper = (Binding<DbHelper>) linker.requestBinding("com.elbefen.familyapp.data.db.DbHelper", DataUtil.class, getClass().getClassLoader());
    app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", DataUtil.class, getClass().getClassLoader());
    // The two IntegerPreference bindings have the same type, so only the qualifier annotation in
    // the key tells them apart. Swapping the keys would hand each preference to the other
    // constructor parameter.
    activeContentSelection = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveContentSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", DataUtil.class, getClass().getClassLoader());
    activeMediaDetailsSelection = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", DataUtil.class, getClass().getClassLoader());
    logUtil = (Binding<LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", DataUtil.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of an object.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go to getBindings and none go to injectMembersBindings, because DataUtil
    // receives everything through its constructor and has no injected fields.
    getBindings.add(dbHelper);
    getBindings.add(app);
    getBindings.add(activeContentSelection);
    getBindings.add(activeMediaDetailsSelection);
    getBindings.add(logUtil);
  }

  /**
   * Returns a new instance built from the linked dependencies.
   */
  @Override
  public DataUtil get() {
    // The arguments must follow the order of the constructor's parameters.
    return new DataUtil(dbHelper.get(), app.get(), activeContentSelection.get(), activeMediaDetailsSelection.get(), logUtil.get());
  }

}
