/*
 * Lets Dagger's runtime inject a MessageRecordingSupportingFragment. attach asks the linker for
 * the fragment's three @Inject field bindings and for BaseRecyclerViewFragment's members binding,
 * getDependencies reports all four, and injectMembers copies values into the fields and then lets
 * the superclass binding fill inherited members. The binding fields stay null until attach has
 * run, so it must come before injectMembers.
 */
package com.elbefen.familyapp.ui.chat.detailed;

import com.elbefen.familyapp.data.controller.MessageController;
import com.elbefen.familyapp.data.prefs.LoadingPreference;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MessageRecordingSupportingFragment$$InjectAdapter extends Binding<MessageRecordingSupportingFragment> {
  private Binding<LoadingPreference> isContentLoading;

  private Binding<Long> maxRecordingTime;

  private Binding<MessageController> messageController;

  private Binding<BaseRecyclerViewFragment> supertype;

  public MessageRecordingSupportingFragment$$InjectAdapter() {
    // The provide key is null because this binding only injects fields of an existing instance and
    // never constructs one; false marks it as not a singleton.
    super(null, "members/com.elbefen.familyapp.ui.chat.detailed.MessageRecordingSupportingFragment", false, MessageRecordingSupportingFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key puts its qualifier annotation before the type, so these fields resolve to the
    // qualified bindings rather than to any unqualified Long or LoadingPreference.
    isContentLoading = (Binding<LoadingPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.MessageLoadingInProgress()/com.elbefen.familyapp.data.prefs.LoadingPreference", MessageRecordingSupportingFragment.class, getClass().getClassLoader());
    maxRecordingTime = (Binding<Long>) linker.requestBinding("@com.elbefen.familyapp.data.config.MessageMaxLength()/java.lang.Long", MessageRecordingSupportingFragment.class, getClass().getClassLoader());
    messageController = (Binding<MessageController>) linker.requestBinding("com.elbefen.familyapp.data.controller.MessageController", MessageRecordingSupportingFragment.class, getClass().getClassLoader());
    // The trailing false and true are the mustHaveInjections and library flags, so a superclass
    // without injectable members of its own is still accepted.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", MessageRecordingSupportingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(isContentLoading);
    injectMembersBindings.add(maxRecordingTime);
    injectMembersBindings.add(messageController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(MessageRecordingSupportingFragment object) {
    object.isContentLoading = isContentLoading.get();
    object.maxRecordingTime = maxRecordingTime.get();
    object.messageController = messageController.get();
    // Inherited members are injected after this class's own fields.
    supertype.injectMembers(object);
  }
}
