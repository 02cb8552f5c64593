/*
 * Lets the Dagger 1 object graph build and fill in MediaDetailedViewFragment. attach resolves the
 * qualified tab preference and the superclass members binding through the Linker, and
 * getDependencies reports both as members-injection needs. injectMembers sets the preference
 * field, then hands the same object to the BaseRegularFragment binding for inherited fields.
 * attach must run before get or injectMembers, because both read the bindings it stores.
 */
package com.elbefen.familyapp.ui.media;

import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MediaDetailedViewFragment$$InjectAdapter extends Binding<MediaDetailedViewFragment> {
  private Binding<IntegerPreference> activeMediaDetailsSelection;
  private Binding<BaseRegularFragment> supertype;

  public MediaDetailedViewFragment$$InjectAdapter() {
    // Passes the provide key and the members key; false marks the binding as not a singleton, so
    // each get builds a new fragment.
    super("com.elbefen.familyapp.ui.media.MediaDetailedViewFragment", "members/com.elbefen.familyapp.ui.media.MediaDetailedViewFragment", false, MediaDetailedViewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    activeMediaDetailsSelection = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", MediaDetailedViewFragment.class, getClass().getClassLoader());
    // A key with the members/ prefix asks only for field injection of the superclass, not for a
    // way to construct it.
    supertype = (Binding<BaseRegularFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment", MediaDetailedViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activeMediaDetailsSelection);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MediaDetailedViewFragment get() {
    MediaDetailedViewFragment result = new MediaDetailedViewFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MediaDetailedViewFragment object) {
    object.activeMediaDetailsSelection = activeMediaDetailsSelection.get();
    supertype.injectMembers(object);
  }

}
