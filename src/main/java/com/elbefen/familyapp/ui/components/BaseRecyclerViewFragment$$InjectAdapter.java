/*
 * Fills the injected fields of an existing BaseRecyclerViewFragment through Dagger's linker.
 * attach resolves bindings for NotificationUtil, FamilyApp and the BaseRegularFragment members by
 * their string keys. getDependencies reports all three as member-injection dependencies.
 * injectMembers sets the two fields and then hands the object to the parent's member injection.
 * attach must run before injectMembers, because the binding fields stay null until it does.
 */
package com.elbefen.familyapp.ui.components;

import com.elbefen.familyapp.FamilyApp;
import com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment;
import com.elbefen.familyapp.util.NotificationUtil;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseRecyclerViewFragment$$InjectAdapter extends Binding<BaseRecyclerViewFragment> {
  private Binding<NotificationUtil> notificationUtil;
  private Binding<FamilyApp> app;
  private Binding<BaseRegularFragment> supertype;

  public BaseRecyclerViewFragment$$InjectAdapter() {
    // No provide key is passed, only the members key, so this binding fills the fields of a
    // fragment that already exists and never constructs one.
    super(null, "members/com.elbefen.familyapp.ui.components.BaseRecyclerViewFragment", false, BaseRecyclerViewFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    notificationUtil = (Binding<NotificationUtil>) linker.requestBinding("com.elbefen.familyapp.util.NotificationUtil", BaseRecyclerViewFragment.class, getClass().getClassLoader());
    app = (Binding<FamilyApp>) linker.requestBinding("com.elbefen.familyapp.FamilyApp", BaseRecyclerViewFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseRegularFragment>) linker.requestBinding("members/com.elbefen.familyapp.ui.base.fragment.BaseRegularFragment", BaseRecyclerViewFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(notificationUtil);
    injectMembersBindings.add(app);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BaseRecyclerViewFragment object) {
    object.notificationUtil = notificationUtil.get();
    object.app = app.get();
    // The parent's fields are filled after this class's own fields, through the members binding
    // requested in attach.
    supertype.injectMembers(object);
  }

}
