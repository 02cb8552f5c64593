package com.elbefen.familyapp.ui.profile;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ProfileEditActivity>} implementation which injects the
 * annotated fields.
 */
public final class ProfileEditActivity$$InjectAdapter extends Binding<ProfileEditActivity> {
  private Binding<UserController> userController;
  private Binding<Notifier> notifier;
  private Binding<BaseActivity> supertype;

  public ProfileEditActivity$$InjectAdapter() {
    // The first key is the provided type and the second the members-injection key. false means the
    // binding is not a singleton.
    super("com.elbefen.familyapp.ui.profile.ProfileEditActivity", "members/com.elbefen.familyapp.ui.profile.ProfileEditActivity", false, ProfileEditActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", ProfileEditActivity.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", ProfileEditActivity.class, getClass().getClassLoader());
    // Requested by members key, so the fields declared in BaseActivity are injected too.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", ProfileEditActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies for a given binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed, because this class has no constructor
    // dependencies.
    injectMembersBindings.add(userController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance.
   */
  @Override
  public ProfileEditActivity get() {
    ProfileEditActivity result = new ProfileEditActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(ProfileEditActivity object) {
    object.userController = userController.get();
    object.notifier = notifier.get();
    // This class's fields are set first, then the supertype binding fills the BaseActivity fields
    // on the same instance.
    supertype.injectMembers(object);
  }

}
