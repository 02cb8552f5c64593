/*
 * Dagger binding that creates MediaCaptureDialogFragment instances and fills their event bus
 * field. attach must run first to resolve the Bus binding. getDependencies reports that binding
 * for graph validation. get and injectMembers then copy the bus into the fragment, and both read
 * the binding that attach set.
 */
package com.elbefen.familyapp.ui.upload.dialog;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation to inject members of
 * {@link MediaCaptureDialogFragment}.
 */
public final class MediaCaptureDialogFragment$$InjectAdapter extends Binding<MediaCaptureDialogFragment> {
  private Binding<Bus> eventBus;

  public MediaCaptureDialogFragment$$InjectAdapter() {
    // The plain key serves construction through get and the members/ key serves member-only
    // injection. false makes it a non-singleton, so each get returns a new fragment.
    super("com.elbefen.familyapp.ui.upload.dialog.MediaCaptureDialogFragment", "members/com.elbefen.familyapp.ui.upload.dialog.MediaCaptureDialogFragment", false, MediaCaptureDialogFragment.class);
  }

  /**
   * Links {@code eventBus} field to its {@link Bus} binding.
   */
  @Override
  public void attach(Linker linker) {
      eventBus = (Binding<Bus>) linker.requestBinding(
              "com.squareup.otto.Bus", MediaCaptureDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      injectMembersBindings.add(eventBus);
  }

  @Override
  public MediaCaptureDialogFragment get() {
    MediaCaptureDialogFragment result = new MediaCaptureDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MediaCaptureDialogFragment object) {
      object.eventBus = eventBus.get();
  }
}
