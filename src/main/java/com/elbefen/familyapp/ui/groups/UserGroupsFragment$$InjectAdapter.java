/*
 * Dagger binding that creates a UserGroupsFragment and fills its injected fields. attach resolves
 * bindings for the group controller, Picasso and the members binding of
 * BaseSearchRecyclerViewFragment, and getDependencies reports all three as members dependencies.
 * get builds the fragment with its no-argument constructor and then injects it, so attach must
 * have run before get or injectMembers.
 */
package com.elbefen.familyapp.ui.groups;

import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserGroupsFragment$$InjectAdapter extends Binding<UserGroupsFragment> {
    private Binding<UserGroupController> userGroupController;
    private Binding<Picasso> picasso;
    private Binding<BaseSearchRecyclerViewFragment> supertype;

    public UserGroupsFragment$$InjectAdapter() {
        super("com.elbefen.familyapp.ui.groups.UserGroupsFragment", "members/com.elbefen.familyapp.ui.groups.UserGroupsFragment", false, UserGroupsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        userGroupController = (Binding<UserGroupController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController", UserGroupsFragment.class, getClass().getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", UserGroupsFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseSearchRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment", UserGroupsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userGroupController);
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(supertype);
    }

    @Override
    public UserGroupsFragment get() {
        UserGroupsFragment result = new UserGroupsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UserGroupsFragment object) {
        object.userGroupController = userGroupController.get();
        object.picasso = picasso.get();
        // The fragment's own fields are set first, then the superclass's fields through its
        // members binding, so one call injects the whole hierarchy.
        supertype.injectMembers(object);
    }

}
