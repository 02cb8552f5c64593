/*
 * Builds ContactSearchFragment instances for Dagger 1 and fills their injected fields. attach
 * resolves each dependency by its key string through the Linker, and getDependencies reports those
 * bindings to the graph. get creates a fragment and passes it to injectMembers, which sets the
 * controller and Picasso fields and then hands the same object to the superclass binding. The
 * binding fields stay null until attach has run, so the graph must call attach before get or
 * injectMembers.
 */
package com.elbefen.familyapp.ui.contacts.search;

import com.elbefen.familyapp.data.controller.UserSearchController;
import com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of ContactSearchFragment.
 */
public final class ContactSearchFragment$$InjectAdapter extends Binding<ContactSearchFragment> {

    private Binding<UserSearchController> userSearchController;
    private Binding<Picasso> picasso;
    private Binding<BaseSearchRecyclerViewFragment> supertype;


    public ContactSearchFragment$$InjectAdapter() {
        // The first key is the provider key and the "members/" key is for members injection; false
        // marks the binding as not a singleton.
        super("com.elbefen.familyapp.ui.contacts.search.ContactSearchFragment", "members/com.elbefen.familyapp.ui.contacts.search.ContactSearchFragment", false, ContactSearchFragment.class);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        userSearchController = (Binding<UserSearchController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserSearchController", ContactSearchFragment.class, getClass().getClassLoader());
        picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ContactSearchFragment.class, getClass().getClassLoader());
        // The "members/" key asks for the superclass's field-injection binding rather than a
        // provider of BaseSearchRecyclerViewFragment.
        supertype = (Binding<BaseSearchRecyclerViewFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.components.BaseSearchRecyclerViewFragment", ContactSearchFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userSearchController);
        injectMembersBindings.add(picasso);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ContactSearchFragment get() {
        ContactSearchFragment result = new ContactSearchFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ContactSearchFragment object) {
        object.userSearchController = userSearchController.get();
        object.picasso = picasso.get();
        // Superclass fields are filled after this class's own two fields, on the same object.
        supertype.injectMembers(object);
    }

}
