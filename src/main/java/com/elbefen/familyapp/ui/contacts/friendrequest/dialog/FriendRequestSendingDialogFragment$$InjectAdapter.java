/*
 * Creates FriendRequestSendingDialogFragment instances for Dagger and fills their injected fields.
 * The linker calls attach first, which looks up bindings for UserSearchController, Notifier and
 * FamilyApp by their fully qualified type keys. getDependencies then reports those three so the
 * graph can link them. After that, get builds a new fragment and injectMembers copies one value
 * from each binding into the fragment's fields. Both get and injectMembers depend on attach having
 * run, because the binding fields stay null until then.
 */
package com.elbefen.familyapp.ui.contacts.friendrequest.dialog;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>Binding&lt;T&gt;</code> implementation which is able to inject into
 * <code>T</code>'s members.
 */
public final class FriendRequestSendingDialogFragment$$InjectAdapter extends Binding<FriendRequestSendingDialogFragment> {
  private  Binding<UserSearchController> userSearchController;
  private  Binding<Notifier> notifier;
  private  Binding<FamilyApp> familyApp;

  public FriendRequestSendingDialogFragment$$InjectAdapter() {
    // The plain key lets the graph provide the type itself, and the "members/" key serves
    // injection into a fragment that already exists. false marks the binding as not a singleton,
    // so each get returns a new fragment.
    super(
        "com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestSendingDialogFragment",
        "members/com.elbefen.familyapp.ui.contacts.friendrequest.dialog.FriendRequestSendingDialogFragment",
        false,
        FriendRequestSendingDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userSearchController = (Binding<UserSearchController>)linker.requestBinding("com.elbefen.familyapp.data.controller.UserSearchController", FriendRequestSendingDialogFragment.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>)linker.requestBinding("com.elbefen.familyapp.util.Notifier", FriendRequestSendingDialogFragment.class, getClass().getClassLoader());
    familyApp = (Binding<FamilyApp>)linker.requestBinding("com.elbefen.familyapp.FamilyApp", FriendRequestSendingDialogFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set and none into getBindings, because the fragment
    // receives them through fields, not constructor parameters.
    injectMembersBindings.add(userSearchController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(familyApp);
  }

  @Override
  public FriendRequestSendingDialogFragment get() {
    FriendRequestSendingDialogFragment result = new FriendRequestSendingDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FriendRequestSendingDialogFragment object) {
    object.userSearchController = userSearchController.get();
    object.notifier = notifier.get();
    object.familyApp = familyApp.get();
  }

}
