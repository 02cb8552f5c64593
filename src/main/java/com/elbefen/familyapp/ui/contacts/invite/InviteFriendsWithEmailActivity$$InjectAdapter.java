/*
 * Dagger binding that creates an InviteFriendsWithEmailActivity and fills its injected fields.
 * attach asks the linker for bindings for the search controller, the notifier and the members
 * binding of BaseActivity. getDependencies reports all three as members-injection dependencies.
 * injectMembers copies their instances into the activity. attach has to run before get or
 * injectMembers, because the three binding fields stay null until then.
 */
package com.elbefen.familyapp.ui.contacts.invite;

import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * [!] GENERATED
 */
public final class InviteFriendsWithEmailActivity$$InjectAdapter extends Binding<InviteFriendsWithEmailActivity> {
  private Binding<UserSearchController> userSearchController;
  private Binding<Notifier> notifier;
  private Binding<BaseActivity> supertype;

  public InviteFriendsWithEmailActivity$$InjectAdapter() {
    // Passes the provide key, the "members/" key, a false singleton flag and the class that owns
    // the bindings.
    super("com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity", "members/com.elbefen.familyapp.ui.contacts.invite.InviteFriendsWithEmailActivity", false, InviteFriendsWithEmailActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userSearchController = (Binding<UserSearchController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserSearchController", InviteFriendsWithEmailActivity.class, getClass().getClassLoader());
    notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", InviteFriendsWithEmailActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseActivity's field injection, so the fields declared in
    // the superclass are filled by its own binding and not repeated here.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", InviteFriendsWithEmailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userSearchController);
    injectMembersBindings.add(notifier);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InviteFriendsWithEmailActivity get() {
    InviteFriendsWithEmailActivity result = new InviteFriendsWithEmailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InviteFriendsWithEmailActivity object) {
    object.userSearchController = userSearchController.get();
    object.notifier = notifier.get();
    // The fields declared in this class are set first. The inherited fields are then filled by the
    // supertype binding on the same object.
    supertype.injectMembers(object);
  }

}
