/*
 * Fills the injected members of a CallClientView through Dagger's runtime binding graph. attach
 * looks up the LogUtil and EndpointPicasso bindings by key through the Linker, getDependencies
 * reports both as member-injection dependencies, and injectMembers writes each binding's get()
 * result into the view's fields. attach has to run before injectMembers, because the binding
 * fields stay null until then.
 */
package com.elbefen.familyapp.ui.callclient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for com.elbefen.familyapp.ui.callclient.CallClientView
 *
 */
public final class CallClientView$$InjectAdapter extends Binding<com.elbefen.familyapp.ui.callclient.CallClientView> {
  private Binding<com.elbefen.familyapp.util.LogUtil> logUtil;
  private Binding<com.elbefen.familyapp.data.api.EndpointPicasso> picasso;

  public CallClientView$$InjectAdapter() {
    // A null provide key means this binding can only inject members of an existing view, not
    // create one; false marks it as not a singleton.
    super(null, "members/com.elbefen.familyapp.ui.callclient.CallClientView", false, com.elbefen.familyapp.ui.callclient.CallClientView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    logUtil = (Binding<com.elbefen.familyapp.util.LogUtil>) linker.requestBinding("com.elbefen.familyapp.util.LogUtil", com.elbefen.familyapp.ui.callclient.CallClientView.class, getClass().getClassLoader());
    picasso = (Binding<com.elbefen.familyapp.data.api.EndpointPicasso>) linker.requestBinding("com.elbefen.familyapp.data.api.EndpointPicasso", com.elbefen.familyapp.ui.callclient.CallClientView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(logUtil);
    injectMembersBindings.add(picasso);
  }

  @Override
  public void injectMembers(com.elbefen.familyapp.ui.callclient.CallClientView object) {
    object.logUtil = logUtil.get();
    object.picasso = picasso.get();
  }
}
