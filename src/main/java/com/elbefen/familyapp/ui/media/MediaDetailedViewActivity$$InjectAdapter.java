/*
 * Provides and injects the media detail activity. attach resolves the qualified IntegerPreference
 * and the parent activity's member injector by key string. get() can construct the activity
 * itself, and injectMembers fills the preference field before handing inherited fields to the
 * supertype.
 */
package com.elbefen.familyapp.ui.media;

import com.elbefen.familyapp.data.prefs.IntegerPreference;
import com.elbefen.familyapp.ui.main.ActionBarSupportedActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MediaDetailedViewActivity$$InjectAdapter extends Binding<MediaDetailedViewActivity> {
  private Binding<IntegerPreference> activeMediaDetailsSelection;
  private Binding<ActionBarSupportedActivity> supertype;

  public MediaDetailedViewActivity$$InjectAdapter() {
    // Unlike the fragment's adapter, this one passes a provide key as well as a members key, so
    // the activity can be both created and injected through this binding.
    super("com.elbefen.familyapp.ui.media.MediaDetailedViewActivity", "members/com.elbefen.familyapp.ui.media.MediaDetailedViewActivity", false, MediaDetailedViewActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key string combines the ActiveMediaDetailsSelection qualifier with the IntegerPreference
    // type. Only a binding registered under that exact qualified key matches, not any
    // IntegerPreference.
    activeMediaDetailsSelection = (Binding<IntegerPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.ActiveMediaDetailsSelection()/com.elbefen.familyapp.data.prefs.IntegerPreference", MediaDetailedViewActivity.class, getClass().getClassLoader());
    supertype = (Binding<ActionBarSupportedActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.main.ActionBarSupportedActivity", MediaDetailedViewActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(activeMediaDetailsSelection);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MediaDetailedViewActivity get() {
    MediaDetailedViewActivity result = new MediaDetailedViewActivity();
    // A new instance is always created, with no caching, which matches the false singleton flag
    // passed to the constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MediaDetailedViewActivity object) {
    object.activeMediaDetailsSelection = activeMediaDetailsSelection.get();
    // The supertype injection runs last, after this class's own field is set.
    supertype.injectMembers(object);
  }

}
