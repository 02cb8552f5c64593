/*
 * Fills the @Inject fields of an existing CallSupportedActivity. attach looks up one binding per
 * field by key, getDependencies reports them, and injectMembers copies their values in before
 * handing the same object to the superclass binding. It passes a null provide key and has no
 * get(), so it cannot construct the activity itself.
 */
package com.elbefen.familyapp.ui.main;

import com.elbefen.familyapp.data.prefs.BooleanPreference;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CallSupportedActivity$$InjectAdapter extends Binding<CallSupportedActivity> {
  private Binding<Notifier> notifier;
  private Binding<BooleanPreference> callsEnabled;
  private Binding<ActionBarSupportedActivity> supertype;

  public CallSupportedActivity$$InjectAdapter() {
    super(null, "members/com.elbefen.familyapp.ui.main.CallSupportedActivity", false, CallSupportedActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", CallSupportedActivity.class, getClass().getClassLoader());
    // The key puts the qualifier annotation before the type, so this resolves the @CallsEnabled
    // BooleanPreference rather than an unqualified one.
    callsEnabled = (Binding<BooleanPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.CallsEnabled()/com.elbefen.familyapp.data.prefs.BooleanPreference", CallSupportedActivity.class, getClass().getClassLoader());
    supertype = (Binding<ActionBarSupportedActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.main.ActionBarSupportedActivity", CallSupportedActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(callsEnabled);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CallSupportedActivity object) {
    object.notifier = notifier.get();
    object.callsEnabled = callsEnabled.get();
    // This runs after the two assignments above, so fields declared higher in the hierarchy,
    // starting at ActionBarSupportedActivity, are filled on the same object by that class's own
    // binding.
    supertype.injectMembers(object);
  }

}
