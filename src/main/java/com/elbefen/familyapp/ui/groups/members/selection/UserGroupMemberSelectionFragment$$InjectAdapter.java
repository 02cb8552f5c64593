/*
 * Supplies the fragment's injected fields to the Dagger object graph. attach looks up bindings by
 * key for UserGroupController, UserController and Picasso, plus the members binding of
 * BaseRecyclerViewFragment. injectMembers copies the three resolved values into the fragment's
 * fields and then lets the supertype binding fill the inherited ones. get builds a fresh fragment
 * with the no-argument constructor and injects it. attach must run first, because until then every
 * binding field is null.
 */
package com.elbefen.familyapp.ui.groups.members.selection;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** 
 * A {@code Binder} of members/com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionFragment
 * and its subclasses.
 * 
 * Note: This class was generated using internal APIs and is an implementation detail.
 * User code should never depend on this class directly.
 */
public final class UserGroupMemberSelectionFragment$$InjectAdapter extends Binding<UserGroupMemberSelectionFragment> {
  private Binding<UserGroupController> userGroupController;
  private Binding<UserController> userController;
  private Binding<Picasso> picasso;
  private Binding<BaseRecyclerViewFragment> supertype;

  public UserGroupMemberSelectionFragment$$InjectAdapter() {
    // Passes the provide key and the members key for the fragment; false marks the binding as not
    // a singleton.
    super("com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionFragment", "members/com.elbefen.familyapp.ui.groups.members.selection.UserGroupMemberSelectionFragment", false, UserGroupMemberSelectionFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userGroupController = (Binding<UserGroupController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController", UserGroupMemberSelectionFragment.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", UserGroupMemberSelectionFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", UserGroupMemberSelectionFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key because only its fields are injected here,
    // never an instance of it.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", UserGroupMemberSelectionFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies; none go in the get set, because get needs
    // nothing beyond the constructor.
    injectMembersBindings.add(userGroupController);
    injectMembersBindings.add(userController);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserGroupMemberSelectionFragment get() {
    UserGroupMemberSelectionFragment result = new UserGroupMemberSelectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserGroupMemberSelectionFragment object) {
    // The fragment's own fields are set first, and then the supertype binding fills the fields
    // declared in BaseRecyclerViewFragment.
    object.userGroupController = userGroupController.get();
    object.userController = userController.get();
    object.picasso = picasso.get();
    supertype.injectMembers(object);
  }

}
