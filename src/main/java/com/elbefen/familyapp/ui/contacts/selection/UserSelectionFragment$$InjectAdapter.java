/*
 * Builds UserSelectionFragment instances for Dagger 1 and fills their three injected fields.
 * attach resolves the group controller, the user controller and Picasso by key through the Linker,
 * plus the superclass's members binding, and getDependencies reports all four to the graph. get
 * creates a fragment and passes it to injectMembers, which sets the three fields and then
 * delegates to the superclass binding. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.elbefen.familyapp.ui.contacts.selection;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.controller.UserGroupController;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of UserSelectionFragment.
 */
public final class UserSelectionFragment$$InjectAdapter extends Binding<UserSelectionFragment> {
    private Binding<UserGroupController> userGroupController;
    private Binding<UserController> userController;
    private Binding<Picasso> picasso;
    private Binding<BaseSearchRecyclerViewFragment> supertype;


    public UserSelectionFragment$$InjectAdapter() {
        // The first key is the provider key and the "members/" key is for members injection; false
        // marks the binding as not a singleton.
        super("com.elbefen.familyapp.ui.contacts.selection.UserSelectionFragment", "members/com.elbefen.familyapp.ui.contacts.selection.UserSelectionFragment", false, UserSelectionFragment.class);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        userGroupController = (Binding<UserGroupController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserGroupController", UserSelectionFragment.class, getClass().getClassLoader());
        userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", UserSelectionFragment.class, getClass().getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", UserSelectionFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the superclass's field-injection binding rather than a
        // provider of BaseSearchRecyclerViewFragment.
        supertype = (Binding<BaseSearchRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment", UserSelectionFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userGroupController);
        injectMembersBindings.add(userController);
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(supertype);
    }

    @Override
    public UserSelectionFragment get() {
        UserSelectionFragment result = new UserSelectionFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UserSelectionFragment object) {
        object.userGroupController = userGroupController.get();
        object.userController = userController.get();
        object.picasso = picasso.get();
        // Superclass fields are filled after this class's own three fields, on the same object.
        supertype.injectMembers(object);
    }

}
