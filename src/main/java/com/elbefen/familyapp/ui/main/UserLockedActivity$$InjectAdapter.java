/*
 * Dagger binding that constructs UserLockedActivity and fills its injected fields. attach must run
 * first, because it asks the linker for the UserController, Notifier and BaseActivity-members
 * bindings that get and injectMembers later read.
 */
package com.elbefen.familyapp.ui.main;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserLockedActivity$$InjectAdapter extends Binding<UserLockedActivity> {
  private Binding<UserController> userController;

  private Binding<Notifier> notifier;

  private Binding<BaseActivity> supertype;

  public UserLockedActivity$$InjectAdapter() {
    // The provider key is the class name and the members key adds the members/ prefix. The false
    // marks this binding as not a singleton.
    super("com.elbefen.familyapp.ui.main.UserLockedActivity", "members/com.elbefen.familyapp.ui.main.UserLockedActivity", false, UserLockedActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", UserLockedActivity.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", UserLockedActivity.class, getClass().getClassLoader());
    // BaseActivity's own injections come through its members binding, so this adapter only sets
    // the two fields its class declares.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", UserLockedActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as members dependencies, since get does its work only through
    // injectMembers.
    injectMembersBindings.add(userController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserLockedActivity get() {
    UserLockedActivity result = new UserLockedActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserLockedActivity object) {
    object.userController = userController.get();
    object.notifier = notifier.get();
    // Superclass fields are injected after this class's two fields.
    supertype.injectMembers(object);
  }
}
