/*
 * Supplies ChangePasswordActivity with its injected fields in the Dagger 1 graph. attach fetches
 * the bindings for the user controller and notifier, plus a members-only binding for BaseActivity.
 * injectMembers fills the two fields declared on ChangePasswordActivity, then passes the same
 * object to the BaseActivity binding so the inherited injected fields are filled too. get creates
 * an activity with the no-argument constructor and injects it, and attach must have run first.
 */
package com.elbefen.familyapp.ui.profile;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ChangePasswordActivity$$InjectAdapter extends Binding<ChangePasswordActivity> {
  private Binding<UserController> userController;

  private Binding<Notifier> notifier;

  private Binding<BaseActivity> supertype;

  public ChangePasswordActivity$$InjectAdapter() {
    super("com.elbefen.familyapp.ui.profile.ChangePasswordActivity", "members/com.elbefen.familyapp.ui.profile.ChangePasswordActivity", false, ChangePasswordActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", ChangePasswordActivity.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", ChangePasswordActivity.class, getClass().getClassLoader());
    // The members/ key asks only for injection of BaseActivity's fields, not for a way to
    // construct a BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", ChangePasswordActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangePasswordActivity get() {
    ChangePasswordActivity result = new ChangePasswordActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangePasswordActivity object) {
    object.userController = userController.get();
    object.notifier = notifier.get();
    supertype.injectMembers(object);
  }

}
