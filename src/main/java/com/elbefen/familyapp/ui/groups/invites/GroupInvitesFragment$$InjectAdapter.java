/*
 * Creates and fills GroupInvitesFragment instances for the dependency graph. attach must run
 * first. It asks the linker for bindings of both controllers, Picasso and the members binding of
 * BaseRecyclerViewFragment, and getDependencies reports all four. get builds a fragment with the
 * no-argument constructor and passes it to injectMembers. injectMembers fills the three fields,
 * then lets the superclass binding fill the inherited ones.
 */
package com.elbefen.familyapp.ui.groups.invites;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for fields annotated with @Inject.
 */
public final class GroupInvitesFragment$$InjectAdapter extends Binding<GroupInvitesFragment>{

	private Binding<UserGroupController> userGroupController;
	private Binding<UserController> userController;
	private Binding<Picasso> picasso;
	private Binding<BaseRecyclerViewFragment> supertype;
	
	
	public GroupInvitesFragment$$InjectAdapter() {
		// The first key provides instances and the second, prefixed with "members/", injects
		// fields; false marks the binding as not singleton, so each get creates a new fragment.
		super("com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment", "members/com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment", false, com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment.class);
	}
	
	
    @SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		userGroupController = (Binding<UserGroupController>)linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController", com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment.class, getClass().getClassLoader());
		userController = (Binding<UserController>)linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment.class, getClass().getClassLoader());
		picasso = (Binding<Picasso>)linker.requestBinding("com.squareup.picasso.Picasso", com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment.class, getClass().getClassLoader());
		// The superclass is requested by its members key with mustHaveInjections false and library
		// true, unlike the three plain field dependencies.
		supertype = (Binding<BaseRecyclerViewFragment>)linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", com.elbefen.familyapp.ui.groups.invites.GroupInvitesFragment.class, getClass().getClassLoader(), false, true);
	}
	

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four bindings count as members dependencies and none as get dependencies, because
		// they fill fields rather than constructor arguments.
		injectMembersBindings.add(userGroupController);
		injectMembersBindings.add(userController);
		injectMembersBindings.add(picasso);
		injectMembersBindings.add(supertype);
	}


	@Override
	public GroupInvitesFragment get() {
		GroupInvitesFragment result = new GroupInvitesFragment();
		injectMembers(result);
		return result;
	}
	
	
	@Override
	public void injectMembers(GroupInvitesFragment object) {
		// This class's fields are set first, then the superclass binding injects the inherited
		// fields into the same object.
		object.userGroupController = userGroupController.get();
		object.userController = userController.get();
		object.picasso = picasso.get();
		supertype.injectMembers(object);
	}
	

}
