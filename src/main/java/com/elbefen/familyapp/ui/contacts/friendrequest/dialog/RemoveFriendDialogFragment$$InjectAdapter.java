/*
 * Creates RemoveFriendDialogFragment instances for Dagger and fills their injected field. attach
 * must run first, because it resolves the UserController binding by its type key. getDependencies
 * reports that binding for members injection. get builds a new fragment, and injectMembers sets
 * its userController field from the binding, which is null until attach has run.
 */
package com.elbefen.familyapp.ui.contacts.friendrequest.dialog;

import com.elbefen.familyapp.data.controller.UserController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>Binding&lt;T&gt;</code> implementation which is able to inject into
 * <code>T</code>'s members.
 */
public final class RemoveFriendDialogFragment$$InjectAdapter extends Binding<RemoveFriendDialogFragment> {
  private  Binding<UserController> userController;

  public RemoveFriendDialogFragment$$InjectAdapter() {
    // The "members/" key serves injection into an existing fragment, and false means each get
    // returns a new instance.
    super(
        "com.elbefen.familyapp.ui.contacts.friendrequest.dialog.RemoveFriendDialogFragment",
        "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.RemoveFriendDialogFragment",
        false,
        RemoveFriendDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userController = (Binding<UserController>)linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", RemoveFriendDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userController);
  }

  @Override
  public RemoveFriendDialogFragment get() {
    RemoveFriendDialogFragment result = new RemoveFriendDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RemoveFriendDialogFragment object) {
    object.userController = userController.get();
  }

}
