/*
 * Supplies CallClientActivity instances and fills their injected fields for Dagger's runtime
 * graph. attach resolves one binding per injected field plus the BaseActivity members binding.
 * getDependencies reports those bindings so the graph can link them. get and injectMembers then
 * read values from them. attach must run before get or injectMembers, since the binding fields
 * stay null until then.
 */
package com.elbefen.familyapp.ui.callclient;

import com.elbefen.familyapp.data.controller.UserController;
import com.elbefen.familyapp.data.prefs.StringPreference;
import com.elbefen.familyapp.service.ProximitySensorManager;
import com.elbefen.familyapp.ui.base.activity.BaseActivity;
import com.elbefen.familyapp.util.NotificationUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CallClientActivity>} implementation which satisfies Dagger's infrastructure
 * requirements including:
 * <ul>
 *     <li>Linking {@code @Inject} annotated fields.
 *     <li>Delegating injections to the super class.
 * </ul>
 */
public final class CallClientActivity$$InjectAdapter extends Binding<CallClientActivity> {

    /**
     * Each field holds a provider, not a value, and its get() call produces the object assigned to
     * the activity field of the same name.
     */
    private Binding<UserController> userController;
    private Binding<NotificationUtil> notificationUtil;
    private Binding<StringPreference> reasonCode;
    private Binding<ProximitySensorManager> psm;
    private Binding<BaseActivity> supertype;

    public CallClientActivity$$InjectAdapter() {
        // The first key is the provision key and the second the members-injection key, so this
        // adapter serves both lookups for the activity.
        super("com.elbefen.familyapp.ui.callclient.CallClientActivity", "members/com.elbefen.familyapp.ui.callclient.CallClientActivity", false, CallClientActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        userController = (Binding<UserController>) linker.requestBinding("com.elbefen.familyapp.data.controller.UserController", CallClientActivity.class, getClass().getClassLoader());
        notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil", CallClientActivity.class, getClass().getClassLoader());
        // The qualifier annotation is prefixed to the key, so only the StringPreference bound
        // under CallLastEndReasonCode satisfies this request.
        reasonCode = (Binding<StringPreference>) linker.requestBinding("@com.elbefen.familyapp.data.prefs.qualifiers.CallLastEndReasonCode()/com.elbefen.familyapp.data.prefs.StringPreference", CallClientActivity.class, getClass().getClassLoader());
        psm = (Binding<ProximitySensorManager>) linker.requestBinding("com.elbefen.familyapp.service.ProximitySensorManager", CallClientActivity.class, getClass().getClassLoader());
        // This is a members-only binding of BaseActivity, used to fill the superclass fields
        // rather than to construct a BaseActivity.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.activity.BaseActivity", CallClientActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because the
        // activity is built with its no-argument constructor.
        injectMembersBindings.add(userController);
        injectMembersBindings.add(notificationUtil);
        injectMembersBindings.add(reasonCode);
        injectMembersBindings.add(psm);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CallClientActivity get() {
        CallClientActivity result = new CallClientActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CallClientActivity object) {
        object.userController = userController.get();
        object.notificationUtil = notificationUtil.get();
        object.reasonCode = reasonCode.get();
        object.psm = psm.get();
        // The superclass fields are filled last, after this class's four fields have been
        // assigned.
        supertype.injectMembers(object);
    }

}
