package com.elbefen.familyapp.ui.profile;

import com.elbefen.familyapp.data.controller.ChatController;
import com.elbefen.familyapp.ui.main.CallSupportedActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ProfileViewActivity>} implementation which injects the
 * annotated fields.
 */
public final class ProfileViewActivity$$InjectAdapter extends Binding<ProfileViewActivity> {
  private Binding<ChatController> chatController;
  private Binding<CallSupportedActivity> supertype;

  public ProfileViewActivity$$InjectAdapter() {
    // false means the binding is not a singleton. The second key is used when only members are
    // injected.
    super("com.elbefen.familyapp.ui.profile.ProfileViewActivity", "members/com.elbefen.familyapp.ui.profile.ProfileViewActivity", false, ProfileViewActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    chatController = (Binding<ChatController>) linker.requestBinding("com.elbefen.familyapp.data.controller.ChatController", ProfileViewActivity.class, getClass().getClassLoader());
    // Requested by members key, so the fields of CallSupportedActivity and its parents are
    // injected too.
    supertype = (Binding<CallSupportedActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.main.CallSupportedActivity", ProfileViewActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies for a given binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(chatController);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance.
   */
  @Override
  public ProfileViewActivity get() {
    ProfileViewActivity result = new ProfileViewActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ProfileViewActivity object) {
    object.chatController = chatController.get();
    // chatController is set before the supertype fills the inherited fields on the same instance.
    supertype.injectMembers(object);
  }

}
