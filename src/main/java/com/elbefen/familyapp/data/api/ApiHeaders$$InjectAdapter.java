/*
 * Lets Dagger create ApiHeaders: attach looks up the Cookies binding, getDependencies reports it
 * to the graph, and get passes the resolved Cookies to the ApiHeaders constructor.
 */
package com.elbefen.familyapp.data.api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Singleton {@code Binding<ApiHeaders>} that builds {@link ApiHeaders} through its
 * injectable constructor.
 */
public final class ApiHeaders$$InjectAdapter extends Binding<ApiHeaders> {
  private Binding<Cookies> cookies;

  public ApiHeaders$$InjectAdapter() {
    super("com.elbefen.familyapp.data.api.ApiHeaders", "members/com.elbefen.familyapp.data.api.ApiHeaders", true, ApiHeaders.class);
  }

  @Override public void attach(Linker linker) {
    cookies = (Binding<Cookies>) linker.requestBinding("com.elbefen.familyapp.data.api.Cookies", ApiHeaders.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(cookies);
  }

  @Override public ApiHeaders get() {
    // Each call builds a new instance; the singleton flag set in the constructor makes the graph
    // reuse the first one.
    ApiHeaders result = new ApiHeaders(cookies.get());
    return result;
  }

}
