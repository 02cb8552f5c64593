package com.elbefen.familyapp.ui.login.passwordrecovery;

import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.Notifier;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that creates PasswordRecoveryActivity and fills its fields. Keys are fully
 * qualified class names, and the "members/" prefix marks a members-injection key.
 */
public final class PasswordRecoveryActivity$$InjectAdapter extends Binding<PasswordRecoveryActivity> {
    private Binding<Notifier> notifier;
    private Binding<BaseActivity> supertype;

    public PasswordRecoveryActivity$$InjectAdapter() {
        super("com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryActivity", "members/com.elbefen.familyapp.ui.login.passwordrecovery.PasswordRecoveryActivity", false, PasswordRecoveryActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        notifier = (Binding<Notifier>) linker.requestBinding("com.elbefen.familyapp.util.Notifier", PasswordRecoveryActivity.class, getClass().getClassLoader());
        // BaseActivity is requested as a members binding so that its inherited @Inject fields are
        // filled as well.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", PasswordRecoveryActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into the members set because this class is only field-injected.
        injectMembersBindings.add(notifier);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public PasswordRecoveryActivity get() {
        PasswordRecoveryActivity result = new PasswordRecoveryActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@literal @}{@code Inject} annotated fields in the given instance,
     * as well as any inherited {@literal @}{@code Inject} annotated fields.
     */
    @Override
    public void injectMembers(PasswordRecoveryActivity object) {
        object.notifier = notifier.get();
        // This class's own field is set first, then the inherited fields through the supertype
        // binding.
        supertype.injectMembers(object);
    }
}
