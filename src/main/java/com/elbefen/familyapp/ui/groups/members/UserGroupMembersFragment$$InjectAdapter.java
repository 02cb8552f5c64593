/*
 * Lets the dependency injection framework build and populate UserGroupMembersFragment. attach asks
 * the linker for bindings of the three injected fields, plus the members binding of
 * BaseRecyclerViewFragment. getDependencies reports all four bindings as member-injection
 * dependencies, and injectMembers copies each binding's value into the fragment's fields before
 * passing the object to the superclass binding. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.elbefen.familyapp.ui.groups.members;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for the user group members fragment.
 */
public final class UserGroupMembersFragment$$InjectAdapter extends Binding<UserGroupMembersFragment> {
  private Binding<UserGroupController> userGroupController;
  private Binding<UserController> userController;
  private Binding<Picasso> picasso;
  private Binding<BaseRecyclerViewFragment> supertype;

  public UserGroupMembersFragment$$InjectAdapter() {
    // The first key is used to provide instances and the second to inject members into existing
    // ones; false marks the binding as not a singleton, and the class is recorded as what requires
    // it.
    super("com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment", "members/com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment", false, com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment.class);
  }

  /**
   * Attach to linker.
   *
   * @param linker the linker
   */
  @Override
  public void attach(Linker linker) {
    userGroupController = (Binding<UserGroupController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController", com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment.class, getClass().getClassLoader());
    // Uses the members/ key, so this binding injects the base class's fields into an existing
    // fragment instead of constructing one.
    supertype = (Binding<BaseRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Provide dependence.
   *
   * @param getBindings the bindings
   * @param injectMembersBindings the injection members bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes to injectMembersBindings and none to getBindings, since the fragment is
    // built with its no-argument constructor and only receives field injection.
    injectMembersBindings.add(userGroupController);
    injectMembersBindings.add(userController);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  /**
   * Gets the new UI object.
   *
   * @return the UI object
   */
  @Override
  public com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment get() {
    com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment result = new com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment();
    // Builds with the no-argument constructor and injects straight away, so a fragment returned
    // from get already has its fields filled.
    injectMembers(result);
    return result;
  }

  /**
   * Injects values.
   *
   * @param object the UI object
   */
  @Override
  public void injectMembers(com.elbefen.familyapp.ui.groups.members.UserGroupMembersFragment object) {
    object.userGroupController = userGroupController.get();
    object.userController = userController.get();
    object.picasso = picasso.get();
    // The superclass fields are injected after this class's own three fields.
    supertype.injectMembers(object);
  }
}
