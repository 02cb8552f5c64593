/*
 * Dagger binding that builds Notifier instances and fills their app field. attach must run first
 * to look up the FamilyApp binding; injectMembers then copies its value, and get creates a
 * Notifier and injects it the same way.
 */
package com.elbefen.familyapp.util;

import com.elbefen.familyapp.FamilyApp;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Notifier$$InjectAdapter extends Binding<Notifier> {
  private Binding<FamilyApp> app;

  public Notifier$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching Notifier's @Singleton.
    super("com.elbefen.familyapp.util.Notifier", "members/com.elbefen.familyapp.util.Notifier", true, Notifier.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", Notifier.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(app);
  }

  @Override
  public Notifier get() {
    Notifier result = new Notifier();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Notifier object) {
    object.app = app.get();
  }

}
