/*
 * Injects the input fragment's dependencies through Dagger 1. The fragment's own two fields come
 * from the application and UserController bindings, and inherited fields come from the
 * BaseRegularFragment members binding. attach must run first, because every Binding field stays
 * null until the Linker fills it in.
 */
package com.elbefen.familyapp.ui.login.passwordrecovery;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PasswordRecoveryInputFragment$$InjectAdapter extends Binding<PasswordRecoveryInputFragment> {
    private Binding<FamilyApp> app;
    private Binding<UserController> userController;
    private Binding<BaseRegularFragment> supertype;

    public PasswordRecoveryInputFragment$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, a false singleton flag so
        // that each get() returns a new fragment, and the class that requires these bindings.
        super("com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryInputFragment", "members/com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryInputFragment", false, PasswordRecoveryInputFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Bindings are looked up by their string keys, resolved with this class's class loader.
        app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", PasswordRecoveryInputFragment.class, getClass().getClassLoader());
        userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", PasswordRecoveryInputFragment.class, getClass().getClassLoader());
        // The members/ key asks only for injection into an existing object, which is why this
        // binding is never used to construct a fragment.
        supertype = (Binding<BaseRegularFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment", PasswordRecoveryInputFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set and none into the get set, because the
        // no-argument constructor takes no injected values.
        injectMembersBindings.add(app);
        injectMembersBindings.add(userController);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public PasswordRecoveryInputFragment get() {
        PasswordRecoveryInputFragment result = new PasswordRecoveryInputFragment();
        // A new fragment is created and then filled in through the same path that injectMembers
        // uses for an existing instance.
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@literal @}{@code Inject} annotated fields in the given instance,
     * as well as any inherited {@literal @}{@code Inject} annotated fields.
     */
    @Override
    public void injectMembers(PasswordRecoveryInputFragment object) {
        // The subclass's own fields are set first, and the inherited ones are then injected
        // through the supertype binding.
        object.app = app.get();
        object.userController = userController.get();
        supertype.injectMembers(object);
    }
}
